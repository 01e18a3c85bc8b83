/*
 * Holds preference keys and helpers for remembered credentials, the long and short tokens, a
 * cached location and search history. Location values go through SPUtils, while tokens,
 * credentials and history go through SPManager, and each key is read through the same helper that
 * writes it. Login state is derived from the two token keys.
 */
package com.melnenix.easypass_library_base.common

import android.text.TextUtils

import com.blankj.utilcode.util.SPUtils
import com.xx.baseutilslibrary.common.SPManager

object SPConstants {
    const val PHONE = "phone"//记住密码的账号
    const val PWD = "pwd"//记住密码的密码
    const val SHORT_TOKEN = "short_token"//短token
    const val LONG_TOKEN = "long_token"//长token
    const val WEICHAT_USER_ID = "wechat_userId"//微信唯一openid

    /**
     * 获取是否定位成功
     */
    val isLocationSuccess: Boolean
        get() = SPUtils.getInstance().getBoolean(KEY_IS_LOCATION, false)

    fun putIsLocationSuccess(isLocationSuccess: Boolean) {
        SPUtils.getInstance().put(KEY_IS_LOCATION, isLocationSuccess)
    }

    /**
     * 获取经纬度
     *
     * @return 以逗号隔开的数组
     */
    val location: Array<String>
        get() {
            val location = SPUtils.getInstance().getString(KEY_SP_LOCATION)
            // With nothing stored, this returns a default latitude, longitude and city. Otherwise
            // it splits the putLocation string on commas, so "31.2,121.5,Shanghai" gives three
            // items, and a city containing a comma yields more than three.
            return if (TextUtils.isEmpty(location)) arrayOf(
                "39.92",
                "116.46",
                "北京"
            ) else location.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        }

    /**
     * 设置经纬度
     *
     * @param latitude
     * @param longitude
     * @param city
     */
    fun putLocation(latitude: Double, longitude: Double, city: String) {
        // The order latitude, longitude, city is what location relies on when splitting.
        SPUtils.getInstance().put(KEY_SP_LOCATION, "$latitude,$longitude,$city")
    }

    /*获取搜索记录*/
    fun getSearchHistory(): String {
        // This returns an empty string when no history has been saved.
        return SPManager[SEARCH_HISTORY, ""] as String
    }

    /*清空搜索记录*/
    fun clearSearchHistory() {
        SPManager.remove(SEARCH_HISTORY)
    }

    /*保存搜索记录*/
    fun setSearchHistory(history: String) {
        SPManager.put(SEARCH_HISTORY, history)
    }

    fun logout() {
        SPManager.remove(LONG_TOKEN)
        SPManager.remove(SHORT_TOKEN)
    }

    /*删除用户名 密码*/
    fun removePwd(){
        SPManager.remove(PHONE)
        SPManager.remove(PWD)
    }

    /*保存用户名 密码*/
    fun rememberPwd(phone: String,pwd: String){
        SPManager.put(PHONE, phone)
        SPManager.put(PWD, pwd)
    }

    fun isLogin(): Boolean {
            // This is true only when both tokens are non-empty, so logout (which removes them) and
            // destoryLogin (which blanks them) both make it false.
            return if ((SPManager[LONG_TOKEN, ""] as String).isNotEmpty()) {
                (SPManager[SHORT_TOKEN, ""] as String).isNotEmpty()
            } else {
                false
            }
        }

    /*销毁登录*/
     fun destoryLogin() {
        SPManager.put(LONG_TOKEN, "")
        SPManager.put(SHORT_TOKEN, "")
    }

    private const val KEY_IS_LOCATION = "isLocationSuccess"
    private const val KEY_SP_LOCATION = "SP_LOCATION"
    private const val SEARCH_HISTORY = "search_history"//搜索记录
}
