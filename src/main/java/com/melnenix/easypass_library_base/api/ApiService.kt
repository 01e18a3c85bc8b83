/*
 * Declares one Retrofit POST endpoint that sends a long token in the longToken header and returns
 * a Call wrapping a login entity response.
 */
package com.melnenix.easypass_library_base.api

import com.melnenix.yiyanmall.ui.login.entity.LoginEntity
import com.xx.baseutilslibrary.entity.BaseResponseEntity

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 公共的接口请求集合
 */
interface ApiService {

    @POST("login/get_short_token")
    fun refreshToken(@Header("longToken") longToken: String): Call<BaseResponseEntity<LoginEntity>>

}
