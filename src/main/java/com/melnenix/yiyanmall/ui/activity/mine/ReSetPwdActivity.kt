/*
 * Sets or changes the transaction password, which needs a verification code sent to a phone
 * number. The number comes from the "phone" extra, or from the presenter's user info when the
 * extra is null or empty. Tapping the code button asks the presenter for a code, and only
 * onGetCodeSuccess starts the 60-second countdown that locks the button. Submitting checks that
 * the trimmed password has at least 6 characters before calling resetPayPwd with the entered code.
 * On success the screen toasts and closes, and onDestroy disposes any running countdown.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.UserInfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ReSetPayPwdContract
import com.melnenix.yiyanmall.ui.mvp.presenter.ResetPayPwdPresenter
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import com.xx.baseutilslibrary.extensions.toast

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_resetpwd.*

class ReSetPwdActivity : BaseMvpActivity<ReSetPayPwdContract.Model, ReSetPayPwdContract.View, ResetPayPwdPresenter>(),
    ReSetPayPwdContract.View {
    // Only reached through loadUserInfo, which runs when no phone was passed in; the account's
    // phone then replaces the null or empty value.
    override fun getInfoSuccess(data: UserInfoEntity?) {
        phone = data!!.user.user_phone
    }

    companion object {
        fun starter(context: Context, phone: String?) {
            context.startActivity(
                Intent(context, ReSetPwdActivity::class.java)
                    .putExtra("phone", phone)
            )
        }
    }

    private var phone: String? = null
    override fun createPresenter() = ResetPayPwdPresenter()
    override fun initView() {
        super.initView()
        tv_tab_title.text = "设置/修改交易密码"
    }

    override fun initData() {
        phone = intent.getStringExtra("phone")
        // Until getInfoSuccess arrives, phone is still null or empty, and a tap on the code button
        // sends that value to getCode.
        if(TextUtils.isEmpty(phone)){
            presenter.loadUserInfo()
        }
    }

    override fun onGetCodeSuccess(code: String?) {
        setSendCodeState()
    }

    private var countdown: Disposable? = null

    // Runs only after the presenter reports the code was sent, so a failed request leaves the
    // button clickable with its old label.
    private fun setSendCodeState() {
        // The code button stays unclickable from subscription until onComplete or onError turns it
        // back on, so it cannot be tapped again mid-countdown. Leaving the screen ends it.
        countdown = Observable.interval(0, 1, TimeUnit.SECONDS)//每间隔一秒发一个数，也就是一秒回调一次
            .take(61)//共取61个数，从60倒数到0
            .map { 60 - it }
            .doOnSubscribe { tv_get_code.isClickable = false }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<Long>() {
                // The interval has a zero initial delay, so "(60s)" shows at once, and the last
                // tick shows "(0s)" before onComplete replaces it.
                override fun onNext(t: Long) {
                    tv_get_code.text = "(${t}s)"
                }

                override fun onError(e: Throwable) {
                    tv_get_code.isClickable = true
                    tv_get_code.text = "重试"
                }

                override fun onComplete() {
                    tv_get_code.isClickable = true
                    tv_get_code.text = "重新发送"
                }

            })
    }

    override fun initEvent() {
        iv_back.setOnClickListener { finish() }
        tv_get_code.setOnClickListener {
            presenter.getCode(phone)
        }
        tv_ok.setOnClickListener {
            // The length check applies to the trimmed text, so "  12345 " counts as 5 characters
            // and is rejected; the code field is sent untrimmed.
            val pwd = et_pwd.text.toString().trim()
            if (pwd.length>=6){
                presenter.resetPayPwd(et_code.text.toString(), pwd)
            }else{
                toast("密码不能少于6位")
            }
        }
    }

    override fun resetPayPwdSucc() {
        toast("重新设置密码成功")
        finishActivity()
    }

    override fun onDestroy() {
        // Disposing before super stops later ticks from writing to tv_get_code after the screen is
        // gone.
        countdown?.dispose()
        super.onDestroy()
    }

    override fun getActivityLayoutId() = R.layout.activity_resetpwd

}
