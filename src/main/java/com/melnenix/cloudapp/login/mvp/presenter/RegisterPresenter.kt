/*
 * Validates user input for registration, password reset and phone binding, and sends it through
 * the model only when every check passes. Each entry method checks its fields in a fixed order,
 * and the first failure shows a toast and returns before any request is made. Passwords are sent
 * as lowercase MD5 hex strings rather than as typed. Each request's RxHttpObserver shows the
 * loading dialog when loading starts and dismisses it when loading ends. Success either closes the
 * screen or, for phone binding, saves the returned tokens before notifying the view.
 */
package com.melnenix.cloudapp.login.mvp.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.EncryptUtils
import com.melnenix.cloudapp.login.mvp.model.RegisterModel
import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.yiyanmall.ui.login.entity.LoginEntity
import com.melnenix.yiyanmall.ui.login.mvp.contract.RegisterContract
import com.xx.baseuilibrary.mvp.BaseMvpView
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.common.SPManager
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

/**
 * Depends on the view for toasts, the loading dialog and closing the screen, and on the model from
 * createModel for every network call.
 */
class RegisterPresenter : BaseRxMvpPresenter<RegisterContract.Model, RegisterContract.View>(),
    RegisterContract.Presenter {
    /**
     * The model is created here and reached through the base class's model property in each
     * method.
     */
    override fun createModel(): RegisterContract.Model = RegisterModel()

    /**
     * Requests a verification code for one phone number and forwards the server message to the
     * view on success.
     */
    override fun getCode(phone: String?) {
        if (TextUtils.isEmpty(phone)) {
            view?.showToast("请输入手机号")
            return
        }

        // A null phone never gets here because the empty check returned first. Any length other
        // than 11 is rejected; for example, "1380013800" has 10 characters and gets a toast.
        if (phone?.length != 11) {
            view?.showToast("请填写正确的手机号")
            return
        }

        // The non-null assertion holds because the empty check above returned on null.
        model.getCode(phone!!)
            .subscribe(object : RxHttpObserver<Any?>() {
                override fun onLoadingStart() {
                    // The observer is handed to the base presenter before the dialog is shown.
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                // The same server message is both shown as a toast and passed to onGetCodeSuccess.
                override fun onCompleted(msg: String?, entity: Any?) {
                    view?.showToast(msg)
                    view?.onGetCodeSuccess(msg)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

            })
    }

    /**
     * The name comes from the view's getUserName rather than from a parameter, and it is checked
     * before any other field.
     */
    override fun register(phone: String?, password: String?, password_confirmation: String?, verification_code: String?) {
        if (TextUtils.isEmpty(view?.getUserName())) {
            view?.showToast("请输入姓名")
            return
        }

        if (TextUtils.isEmpty(phone)) {
            view?.showToast("请输入手机号")
            return
        }

        if (phone?.length != 11) {
            view?.showToast("请输入正确的手机号")
            return
        }

        if (TextUtils.isEmpty(verification_code)) {
            view?.showToast("请输入验证码")
            return
        }

        if (verification_code?.length != 6) {
            view?.showToast("请输入6位验证码")
            return
        }

        if (TextUtils.isEmpty(password)) {
            view?.showToast("请输入密码")
            return
        }

        // length cannot be null here, because an empty or null password already returned. "abc12"
        // has 5 characters, so it fails this check. Only this lower bound is tested.
        if (password?.length!! < 6) {
            view?.showToast("密码长度6-15")
            return
        }

        if (TextUtils.isEmpty(password_confirmation)) {
            view?.showToast("请再次输入密码")
            return
        }

        // This compares the plain strings, so the two hashes sent later are always identical.
        if (password != password_confirmation) {
            view?.showToast("两次密码不一致")
            return
        }

        // Argument order is name, phone, password hash, code, confirmation hash, which differs
        // from forgot's order.
        model.register(view?.getUserName(), phone!!, EncryptUtils.encryptMD5ToString(password).toLowerCase(), verification_code!!, EncryptUtils.encryptMD5ToString(password_confirmation).toLowerCase())
            .subscribe(object : RxHttpObserver<Any?>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                // On success the toast is shown first, then the view closes itself.
                override fun onCompleted(msg: String?, entity: Any?) {
                    view?.showToast(msg)
                    view?.finishActivity()
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }

    /**
     * Runs the same phone, code and password checks as register, without the name check.
     */
    override fun forgot(phone: String?, password: String?, password_confirmation: String?, verification_code: String?) {
        if (TextUtils.isEmpty(phone)) {
            view?.showToast("请输入手机号")
            return
        }

        if (phone?.length != 11) {
            view?.showToast("请填写正确的手机号")
            return
        }

        if (TextUtils.isEmpty(verification_code)) {
            view?.showToast("请输入验证码")
            return
        }

        if (verification_code?.length != 6) {
            view?.showToast("请输入6位验证码")
            return
        }

        if (TextUtils.isEmpty(password)) {
            view?.showToast("请输入密码")
            return
        }

        if (password?.length!! < 6) {
            view?.showToast("密码长度6-15")
            return
        }

        if (TextUtils.isEmpty(password_confirmation)) {
            view?.showToast("请再次输入密码")
            return
        }

        if (password != password_confirmation) {
            view?.showToast("两次密码不一致")
            return
        }

        // Argument order here is phone, password hash, confirmation hash, code.
        model.forgot(phone!!, EncryptUtils.encryptMD5ToString(password).toLowerCase(), EncryptUtils.encryptMD5ToString(password_confirmation).toLowerCase(), verification_code!!)
            .subscribe(object : RxHttpObserver<Any?>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: Any?) {
                    view?.showToast(msg)
                    view?.finishActivity()
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })
    }

    /**
     * Binds a phone number to an account identified by openid, using the same field checks as
     * forgot, and stores the returned tokens.
     */
    override fun bindPhone(openid: String?, user_phone: String?, code: String?, user_pwd: String?, confirm_pwd: String?, head_img: String?, user_name: String?) {
        if (TextUtils.isEmpty(user_phone)) {
            view?.showToast("请输入手机号")
            return
        }

        if (user_phone?.length != 11) {
            view?.showToast("请填写正确的手机号")
            return
        }

        if (TextUtils.isEmpty(code)) {
            view?.showToast("请输入验证码")
            return
        }

        if (code?.length != 6) {
            view?.showToast("请输入6位验证码")
            return
        }

        if (TextUtils.isEmpty(user_pwd)) {
            view?.showToast("请输入密码")
            return
        }

        if (user_pwd?.length!! < 6) {
            view?.showToast("密码长度6-15")
            return
        }

        if (TextUtils.isEmpty(confirm_pwd)) {
            view?.showToast("请再次输入密码")
            return
        }

        if (user_pwd != confirm_pwd) {
            view?.showToast("两次密码不一致")
            return
        }

        // The map keys are sent exactly as written, and the code is sent under "verify_code".
        val hashMap = hashMapOf<String,Any>()
        // The openid, head_img and user_name fields are not checked above, so callers must pass
        // non-null values.
        hashMap["openid"] = openid!!
        hashMap["user_phone"] = user_phone!!
        hashMap["verify_code"] = code!!
        hashMap["head_img"] = head_img!!
        hashMap["user_name"] = user_name!!
        // encryptMD5ToString returns uppercase hex, so it is lowercased to give 32 lowercase hex
        // characters.
        hashMap["user_pwd"] = EncryptUtils.encryptMD5ToString(user_pwd).toLowerCase()
        hashMap["confirm_pwd"] = EncryptUtils.encryptMD5ToString(confirm_pwd).toLowerCase()

        model.bindPhone(hashMap)
            .subscribe(object : RxHttpObserver<LoginEntity?>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                // Both tokens are written to SPManager before the view receives the entity.
                override fun onCompleted(msg: String?, entity: LoginEntity?) {
                    SPManager.put(SPConstants.LONG_TOKEN, entity!!.long_token)
                    SPManager.put(SPConstants.SHORT_TOKEN, entity.short_token)
                    view?.onBindPhoneSuccess(entity)
                }

                // Unlike the other error handlers, this one also dismisses the loading dialog
                // after showing the error.
                override fun onError(error: String?) {
                    view?.showToast(error)
                    view?.dismissLoadingDialog()
                }
            })
    }
}
