package com.melnenix.easypass_library_base.entity

import com.google.gson.annotations.SerializedName
import com.xx.baseutilslibrary.entity.BaseGsonEntity

/**
 * 登录返回
 */
data class LoginResultEntity(

    @SerializedName("sign_login")
    var signLogin: String = "",

    @SerializedName("sign_api")
    var signApi: String = ""
) : BaseGsonEntity()
