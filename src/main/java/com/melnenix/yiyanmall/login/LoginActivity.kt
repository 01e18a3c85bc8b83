/*
 * Login screen that forwards trimmed credentials to LoginPresenter only while the agreement toggle
 * is selected, and that also opens registration, password recovery or WeChat authorization.
 * Presenter results come back through the LoginContract.View callbacks. The agreement HTML opens
 * in a web view. A successful third-party authorization is passed back to presenter.otherLogin. A
 * third-party account that still needs a phone number is sent to the bind-phone registration
 * screen. A successful login ends this activity.
 */
package com.melnenix.yiyanmall.login

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform

import com.blankj.utilcode.util.ToastUtils
import com.melnenix.cloudapp.login.mvp.presenter.LoginPresenter
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.login.mvp.contract.LoginContract
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import com.xx.baseutilslibrary.common.AppManager

class LoginActivity : BaseMvpActivity<LoginContract.Model, LoginContract.View, LoginPresenter>(), LoginContract.View {

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {

    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun initView() {
        super.initView()
        // The toggle starts selected, so login is allowed unless the user deselects it.
        findViewById<ImageView>(R.id.iv_agreement).isSelected=true
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_agreement).setOnClickListener {
            // Each tap flips the selection state, which the tv_login handler reads as the user's
            // consent.
            findViewById<ImageView>(R.id.iv_agreement).isSelected=!findViewById<ImageView>(R.id.iv_agreement).isSelected
        }
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            presenter.getUserAgreement()
        }
        findViewById<TextView>(R.id.tv_forgot_pwd).setOnClickListener {
            RegisterActivity.starter(mContext, RegisterActivity.TYPE_FORGOT_PWD)
        }
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            if(!findViewById<ImageView>(R.id.iv_agreement).isSelected){
                ToastUtils.showShort("请先同意用户协议")
                return@setOnClickListener
            }
            // Both values are trimmed, but empty strings are passed on, since nothing here checks
            // them.
            presenter.login(
                findViewById<EditText>(R.id.et_user_id).text.toString().trim(),
                findViewById<EditText>(R.id.et_pwd).text.toString().trim()
            )
        }
        findViewById<TextView>(R.id.tv_wx_login).setOnClickListener {
            presenter.otherLoginAuthor()
        }
        findViewById<TextView>(R.id.tv_register).setOnClickListener {
            RegisterActivity.starter(mContext, RegisterActivity.TYPE_REGISTER)
        }
    }

    override fun getUserAgreementSuccess(html: String?) {
        // html is asserted non-null, so a null result from the presenter throws
        // NullPointerException.
        WebViewActivity.starter(mContext,"",html!!,"用户协议")

    }

    override fun onWechatAuthorSuccess(platform: Platform?) {
        presenter.otherLogin(platform)
    }

    override fun bindPhone(platform: Platform?) {
        // Hands the third-party user id, icon and name to the registration screen; a null platform
        // or userId throws here.
        RegisterActivity.starter(mContext, RegisterActivity.TYPE_BIND_PHONE, platform!!.db.userId!!, platform.db.userIcon, platform.db.userName)
    }

    override fun onLoginSuccess(msg: String?) {
        loginSuccess()
    }

    /**
     * 登录成功后操作
     */
    private fun loginSuccess() {
        // Starts MainActivity only when AppManager reports none open, so returning from login does
        // not stack a second copy; this activity finishes in both cases.
        if (!AppManager.getInstance().isOpenActivity(MainActivity::class.java)) {
            startActivity(MainActivity::class.java)
        }
        finish()
    }

}
