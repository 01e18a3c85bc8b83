/*
 * Drives the pay-password reset screen: it loads the user info, requests a verification code for a
 * phone number and submits a new six-digit pay password together with that code. getCode and
 * resetPayPwd check their inputs locally and stop with a toast before any request is made, so the
 * model only receives non-empty values of the expected length. Each request shows the loading
 * dialog at start and dismisses it at finish.
 */
package com.melnenix.yiyanmall.ui.mvp.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.EncryptUtils
import com.melnenix.yiyanmall.ui.entity.UserInfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ReSetPayPwdContract
import com.melnenix.yiyanmall.ui.mvp.model.ResetPayPwdModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class ResetPayPwdPresenter : BaseRxMvpPresenter<ReSetPayPwdContract.Model, ReSetPayPwdContract.View>(),
    ReSetPayPwdContract.Presenter {

    override fun loadUserInfo() {
        model.loadUserInfo()
            .subscribe(object : RxHttpObserver<UserInfoEntity>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view!!.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view!!.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: UserInfoEntity?) {
                    view?.getInfoSuccess(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

            })
    }

    override fun createModel(): ReSetPayPwdContract.Model {
        return ResetPayPwdModel()
    }

    override fun getCode(phone: String?) {
        // TextUtils.isEmpty is true for both null and "", so past this check phone is non-null and
        // the !! below cannot throw.
        if (TextUtils.isEmpty(phone)) {
            view?.showToast("请输入手机号")
            return
        }
        // Exactly 11 characters are required, so a 10- or 12-character entry is rejected with a
        // toast; the characters themselves are not checked to be digits.
        if (phone!!.length != 11) {
            view?.showToast("请填写正确的手机号")
            return
        }

        model.getCode(phone)
            .subscribe(object : RxHttpObserver<Any>() {
                // The server's message is both shown as a toast and passed on to onGetCodeSuccess.
                override fun onCompleted(msg: String?, entity: Any?) {

                    view?.showToast(msg)
                    view?.onGetCodeSuccess(msg)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })

    }

    override fun resetPayPwd(verify_code: String?, pay_pwd: String?) {
        if (TextUtils.isEmpty(verify_code)) {
            view?.showToast("请输入验证码")
            return
        }
        // The checks run in order, code first and then password, so only the first problem is
        // reported; each value must be exactly six characters long.
        if (verify_code!!.length != 6) {
            view?.showToast("请输入6位验证码")
            return
        }
        if (TextUtils.isEmpty(pay_pwd)) {
            view?.showToast("请输入密码")
            return
        }
        if (pay_pwd!!.length != 6) {
            view?.showToast("请输入六位数的密码")
            return
        }


        // The password is sent only as its MD5 hex digest, lowercased because EncryptUtils returns
        // uppercase hex; the verify code is sent as typed.
        model.resetPayPwd(verify_code, EncryptUtils.encryptMD5ToString(pay_pwd).toLowerCase())
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view!!.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view!!.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: Any?) {
                    view!!.resetPayPwdSucc()
                }

                override fun onError(error: String?) {
                    // The server's error text is ignored here; the user always sees the same fixed
                    // failure message.
                    view!!.showToast("设置失败")

                }

            })
    }

}
