package com.melnenix.easypass_library_base

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.melnenix.easypass_library_base.interceptor.EpSignInterceptor
import com.melnenix.easypass_library_base.interceptor.TokenInterceptor
import com.xx.baseutilslibrary.network.gson.XxGsonConverterFactory
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

class AppApi {
    companion object {
        private var appApi: AppApi? = null
        val instance: AppApi get() {
            if (appApi == null) {
                appApi = AppApi()
            }
            return appApi!!
        }
    }

    /**
     * Constructing an instance replaces the shared Retrofit2Manager's client and retrofit.
     */
    init {
        initData()
    }

    fun <T> createApi(service: Class<T>): T {
        return Retrofit2Manager.getInstance().createApi(service)
    }

    /**
     * Extends the manager's existing client and keeps its settings. Interceptors run in the order
     * added, so the body logger sees the apitoken header; it logs only when the config provider
     * says debug. Throws if okHttpClient or apiConfigProvider is still null.
     */
    private fun initData() {
        //设置自己的okhttpclient
        val client: OkHttpClient = Retrofit2Manager.getInstance().okHttpClient!!
            .newBuilder()
            .addInterceptor(EpSignInterceptor())
            .addInterceptor(TokenInterceptor())//token接口回调
            .addInterceptor(HttpLoggingInterceptor().setLevel(if (Retrofit2Manager.getInstance().apiConfigProvider!!.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
            .build()
        // From here on, anything reading the manager's okHttpClient gets this client with the
        // interceptors.
        Retrofit2Manager.getInstance().okHttpClient = client
        //设置自己的retrofit
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(Retrofit2Manager.getInstance().apiConfigProvider!!.apiBaseUrl)
            .client(client)
            .addConverterFactory(XxGsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        Retrofit2Manager.getInstance().retrofit = retrofit
    }
}
