/*
 * Handles the login screen's actions: password login, WeChat authorization and login, and fetching
 * the user agreement. Each network call goes through the model and is handled by an RxHttpObserver
 * that calls attachObserver when loading starts, shows and hides the loading dialog, and sends
 * results or error text to the view. Successful logins save the long and short tokens through
 * SPManager before calling onLoginSuccess. WeChat login takes two calls: otherLoginAuthor
 * authorizes through ShareSDK and hands the platform to the view, and otherLogin sends that
 * platform's user id to the server.
 */
package com.melnenix.cloudapp.login.mvp.presenter

import android.text.TextUtils
import android.util.Log
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.blankj.utilcode.util.EncryptUtils
import com.melnenix.cloudapp.login.mvp.model.LoginModel
import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.login.entity.LoginEntity
import com.melnenix.yiyanmall.ui.login.mvp.contract.LoginContract
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.common.SPManager
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class LoginPresenter: BaseRxMvpPresenter<LoginContract.Model, LoginContract.View>(),
    LoginContract.Presenter {


    override fun getUserAgreement() {
        model.getUserAgreement().subscribe(object : RxHttpObserver<ConfigEntity>() {
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: ConfigEntity?) {
                // Only the protocol field of the config is passed on, and a null entity throws.
                view?.getUserAgreementSuccess(entity!!.protocol)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

        })
    }

    override fun otherLogin(platform: Platform?) {

        // The server is queried with the user id from the platform's db, and a null platform
        // throws here.
        model.otherLogin(platform!!.db.userId)
            .subscribe(object : RxHttpObserver<LoginEntity>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: LoginEntity?) {
                    // Any non-empty is_bind goes to binding without saving tokens. A null or empty
                    // is_bind counts as bound, so is_bind = "" takes the else branch.
                    if (entity!!.is_bind != null && entity.is_bind!!.isNotEmpty()) {
                        //未找到关联的手机号码，跳转到绑定页面

                        view?.bindPhone(platform)

                    } else {
                        SPManager.put(SPConstants.LONG_TOKEN, entity.long_token!!)
                        SPManager.put(SPConstants.SHORT_TOKEN, entity.short_token!!)

                        // Only this branch saves the WeChat user id alongside the tokens.
                        SPManager.put(SPConstants.WEICHAT_USER_ID, platform.db.userId)

                        view?.onLoginSuccess("")
                    }
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

            })
    }

    override fun otherLoginAuthor() {


        // This dialog is dismissed here only on error or cancel; onComplete leaves it shown.
        view?.showLoadingDialog("正在等待授权")

        // Platform setup and the authorization request run on a new thread rather than on the
        // caller's thread.
        Thread(Runnable {
            val platform = ShareSDK.getPlatform(Wechat.NAME)
            platform!!.SSOSetting(true)
            platform.platformActionListener = object : PlatformActionListener {

                override fun onComplete(
                    platform: Platform?,
                    i: Int,
                    hashMap: HashMap<String, Any>?
                ) {
                    Log.i(
                        "WXLogin",
                        "${platform!!.name}    ${platform.sortId}    ${platform.version}    ${platform.id}"
                    )
                    val db = platform.db
                    Log.i(
                        "PlatformDb",
                        "${db.userId}    ${db.userName}    ${db.userIcon}    ${db.userGender}"
                    )

                    view?.onWechatAuthorSuccess(platform)
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    view?.showToast("授权失败")
                    view?.dismissLoadingDialog()
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    view?.showToast("授权已取消")
                    view?.dismissLoadingDialog()
                }
            }
            // showUser(null) starts authorization, and its outcome arrives through the listener
            // set above, so the listener must be attached before this call.
            platform.showUser(null)
            platform.removeAccount(true)
        }).start()
    }


    /**
     * The checks run in this order, and the first failure shows a toast and returns without a
     * request: empty phone, phone not exactly 11 characters, empty password, password under 6
     * characters. For example, phone "1380013800" has 10 digits and stops at the length check.
     */
    override fun login(phone: String?, pwd: String?) {
        if (TextUtils.isEmpty(phone)) {
            view?.showToast("请输入手机号")
            return
        }

        if (phone!!.length != 11) {
            view?.showToast("请填写正确的手机号")
            return
        }

        if (TextUtils.isEmpty(pwd)) {
            view?.showToast("请输入密码")
            return
        }

        if (pwd!!.length < 6) {
            view?.showToast("密码长度6-15")
            return
        }

        // Only the lowercase hex MD5 digest of the password is sent, never the typed text.
        model.login(phone, EncryptUtils.encryptMD5ToString(pwd).toLowerCase())
            .subscribe(object : RxHttpObserver<LoginEntity>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                // A null entity or long_token throws before anything is saved. A null short_token
                // throws after long_token is already stored.
                override fun onCompleted(msg: String?, entity: LoginEntity?) {
                    SPManager.put(SPConstants.LONG_TOKEN, entity!!.long_token!!)
                    SPManager.put(SPConstants.SHORT_TOKEN, entity.short_token!!)

                    view?.onLoginSuccess("")
                }

                // Unlike the other error handlers in this class, this one also dismisses the
                // loading dialog.
                override fun onError(error: String?) {
                    view?.showToast(error)
                    view?.dismissLoadingDialog()
                }
            })

    }

    /**
     * Returns a new LoginModel on every call.
     */
    override fun createModel(): LoginContract.Model = LoginModel()

}
