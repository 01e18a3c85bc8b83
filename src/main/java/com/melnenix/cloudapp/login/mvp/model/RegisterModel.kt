/*
 * Wraps the phone-binding, password-reset, verification-code and registration endpoints of Api.
 * Each method builds the service through AppApi.instance, makes one call and composes
 * RxHelper.io_main() onto the Observable it returns.
 */
package com.melnenix.cloudapp.login.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.login.entity.LoginEntity
import com.melnenix.yiyanmall.ui.login.mvp.contract.RegisterContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class RegisterModel : RegisterContract.Model {
    override fun bindPhone(map: HashMap<String, Any>?): Observable<BaseResponseEntity<LoginEntity>> {
        return AppApi.instance.createApi(Api::class.java)
            .bindPhone(map!!)
            .compose(RxHelper.io_main())
    }

    override fun forgot(
        phone: String?,
        password: String?,
        password_confirmation: String?,
        verification_code: String?
    ): Observable<BaseResponseEntity<Any>> {
        // Arguments reach Api.forgot in the order phone, password_confirmation, password,
        // verification_code, which is not this method's parameter order. All four must be
        // non-null.
        return AppApi.instance.createApi(Api::class.java)
            .forgot(phone!!, password_confirmation!!, password!!, verification_code!!)
            .compose(RxHelper.io_main())
    }

    override fun getCode(phone: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.instance.createApi(Api::class.java)
            .getCode(phone!!)
            .compose(RxHelper.io_main())
    }

    override fun register(
        name: String?,
        phone: String?,
        password: String?,
        verification_code: String?,
        confirm_pwd: String?
    ): Observable<BaseResponseEntity<Any>> {
        // confirm_pwd is the only argument passed without a non-null assertion, so it may be null;
        // the other four throw on null.
        return AppApi.instance.createApi(Api::class.java)
            .register(name!!, phone!!, password!!, verification_code!!, confirm_pwd)
            .compose(RxHelper.io_main())
    }

}
