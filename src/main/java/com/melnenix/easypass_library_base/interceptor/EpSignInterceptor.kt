/*
 * Adds the short token stored under SHORT_TOKEN as an apitoken header on each outgoing request.
 * When none is stored, the header is sent with an empty value.
 */
package com.melnenix.easypass_library_base.interceptor

import com.melnenix.easypass_library_base.common.SPConstants
import com.xx.baseutilslibrary.common.SPManager

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class EpSignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request().newBuilder()
        val shortToken =
            SPManager[SPConstants.SHORT_TOKEN, ""] as String
        val request: Request = builder.addHeader("apitoken", shortToken).build()
        return chain.proceed(request)
    }

}
