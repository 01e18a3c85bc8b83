/*
 * Backs the pay-password reset flow with three requests: sending a verification code to a phone,
 * submitting a new pay password with that code, and loading user info. Each method builds the Api
 * service and passes its request through RxHelper.io_main.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.UserInfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ReSetPayPwdContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class ResetPayPwdModel : ReSetPayPwdContract.Model {
    /**
     * Both values go to Api.resetPwd unchanged and in this order, and the response body is untyped
     * Any.
     */
    override fun resetPayPwd(verify_code: String, pay_pwd: String): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .resetPwd(verify_code, pay_pwd)
                .compose(RxHelper.io_main<BaseResponseEntity<Any>>())
    }

    /**
     * A new Api instance is requested from AppApi on every call, and nothing is cached in this
     * class.
     */
    override fun loadUserInfo(): Observable<BaseResponseEntity<UserInfoEntity>> {
        return AppApi.instance.createApi(Api::class.java)
                .getUserInfo()
                .compose(RxHelper.io_main<BaseResponseEntity<UserInfoEntity>>())
    }

    /**
     * phone is nullable in the contract but asserted with !!, so a null throws
     * NullPointerException before any request is built.
     */
    override fun getCode(phone: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
                .getCode(phone!!)
                .compose(RxHelper.io_main<BaseResponseEntity<Any>>())
    }
}
