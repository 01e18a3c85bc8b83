/*
 * Retries a request once with a new short token when its response carries code 401. The body is
 * only peeked for the code. On 401, the stored long token goes to refreshToken, the new short
 * token is saved through SPManager, and the first request is sent again with it in the apitoken
 * header. The first response comes back untouched in three cases: a code other than 401, a body
 * that fails to parse, or a refresh reply without code 200 and a short_token.
 */
package com.melnenix.easypass_library_base.interceptor

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.melnenix.easypass_library_base.api.ApiService
import com.melnenix.easypass_library_base.common.SPConstants
import com.xx.baseutilslibrary.common.SPManager
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.gson.XxGsonConverterFactory
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

import okhttp3.Interceptor
import okhttp3.Response

import retrofit2.Retrofit

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Code 401 in the envelope means the short token has expired.
        val code = try {
            // peekBody copies up to 1 MiB without consuming the body, so a response returned
            // unchanged can still be read; a body cut off at that limit fails to parse and leaves
            // code null.
            Gson().fromJson(response.peekBody(1024 * 1024).string(), BaseResponseEntity::class.java)?.code
        } catch (e: JsonParseException) {
            null
        }
        if (code != 401) {
            return response
        }
        // A plain client, so the refresh call does not come through this interceptor again.
        val apiService = Retrofit.Builder()
            .baseUrl(Retrofit2Manager.getInstance().apiConfigProvider!!.apiBaseUrl)
            .addConverterFactory(XxGsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        // execute() blocks on the interceptor's thread; an IOException from it leaves intercept
        // before any retry.
        val refresh = apiService.refreshToken(SPManager[SPConstants.LONG_TOKEN, ""] as String).execute().body()
        val shortToken = refresh?.takeIf { it.code == 200 }?.data?.short_token ?: return response
        SPManager.put(SPConstants.SHORT_TOKEN, shortToken)
        // OkHttp refuses a second proceed while the earlier response is still open, so it is
        // closed once the retry is certain.
        response.close()
        // header() replaces any apitoken already set; the retried response is returned without
        // another 401 check, so each call refreshes at most once.
        return chain.proceed(request.newBuilder().header("apitoken", shortToken).build())
    }
}
