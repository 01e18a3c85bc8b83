/*
 * Wraps the login-related endpoints of Api for the login presenter. Each method gets the Api
 * service from AppApi.instance, calls one endpoint and composes RxHelper.io_main() onto the
 * Observable it returns to the caller.
 */
package com.melnenix.cloudapp.login.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.login.entity.LoginEntity
import com.melnenix.yiyanmall.ui.login.mvp.contract.LoginContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class LoginModel : LoginContract.Model {
    override fun otherLogin(id: String): Observable<BaseResponseEntity<LoginEntity>> {
        return AppApi.instance.createApi(Api::class.java)
            .otherLogin(id)
            .compose(RxHelper.io_main())
    }

    override fun getUserAgreement(): Observable<BaseResponseEntity<ConfigEntity>> {
        return AppApi.instance.createApi(Api::class.java)
            .getAgreement()
            .compose(RxHelper.io_main())
    }

    override fun login(
        phone: String?,
        password: String?
    ): Observable<BaseResponseEntity<LoginEntity>> {
        // Both arguments must be non-null, and a null throws before any request is built.
        // LoginPresenter passes the lowercase hex MD5 of the password here.
        return AppApi.instance.createApi(Api::class.java)
            .login(phone!!, password!!)
            .compose(RxHelper.io_main())
    }

}
