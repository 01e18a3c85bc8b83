/*
 * One screen serves three phone-based flows, picked by the "type" extra: register, forgot password
 * and bind phone. starter packs the type and three strings into the Intent, and the getters read
 * them back on each access. initView fits the title, button text and name field to the type, and
 * onClick checks password length before calling the presenter method for that type. When the
 * presenter reports a code was sent, a countdown held in countdown locks the get-code button until
 * it ends or onDestroy disposes it.
 */
package com.melnenix.yiyanmall.login

import android.content.Context
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.melnenix.cloudapp.login.mvp.presenter.RegisterPresenter
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.login.entity.LoginEntity
import com.melnenix.yiyanmall.ui.login.mvp.contract.RegisterContract
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import com.xx.baseutilslibrary.common.AppManager
import com.xx.baseutilslibrary.extensions.toast

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

import kotlinx.android.synthetic.main.activity_register.*

import java.util.concurrent.TimeUnit

class RegisterActivity : BaseMvpActivity<RegisterContract.Model, RegisterContract.View,RegisterPresenter>()
        ,RegisterContract.View, View.OnClickListener {
     override fun createPresenter()= RegisterPresenter()
     /**
      * Reads the name field, which initView shows only for TYPE_REGISTER.
      */
     override fun getUserName(): String {
        return et_name.text.toString().trim()
    }

    companion object {
        /***注册*/
        const val TYPE_REGISTER=0
        /***忘记密码*/
        const val TYPE_FORGOT_PWD=1
        /****绑定手机号码*/
        const val TYPE_BIND_PHONE=2
        /**
         * threeId, img and name default to empty strings, so every extra is present when the
         * screen is opened through here.
         */
        fun starter(context: Context, type:Int,threeId:String="",img:String="",name:String="") {
            val intent = Intent(context, RegisterActivity::class.java).putExtra("type",type).putExtra("img",img)
                .putExtra("name",name).putExtra("threeId",threeId)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Each access reads the Intent again; a missing "type" falls back to TYPE_REGISTER.
     */
    private val type: Int
        get() = intent.getIntExtra("type",TYPE_REGISTER)

    private val img: String
        get() = intent.getStringExtra("img")

    private val name: String
        get() = intent.getStringExtra("name")

    private val threeId: String
        get() = intent.getStringExtra("threeId")
    override fun getActivityLayoutId()=R.layout.activity_register
    override fun initData() {
    }
    /**
     * 视图初始化
     */
    override fun initView() {
       // A type that matches no branch keeps the layout's defaults. INVISIBLE keeps the line's
       // space in the layout, while GONE removes the name row entirely.
       when(type){
           TYPE_REGISTER->{
               tv_tab_title.text="注册"
               tv_ok.text="注册"
               view_line.visibility=View.VISIBLE
               tv_name.visibility=View.VISIBLE
               et_name.visibility=View.VISIBLE
           }
           TYPE_FORGOT_PWD->{
               tv_tab_title.text="忘记密码"
               tv_ok.text="确认"
               view_line.visibility=View.INVISIBLE
               tv_name.visibility=View.GONE
               et_name.visibility=View.GONE
           }
           TYPE_BIND_PHONE->{
               tv_tab_title.text="绑定手机号"
               tv_ok.text="绑定"
               view_line.visibility=View.INVISIBLE
               tv_name.visibility=View.GONE
               et_name.visibility=View.GONE
           }
       }
    }
    /**
     * 事件初始化
     */
    override fun initEvent() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_get_code.setOnClickListener(this)
        tv_ok.setOnClickListener(this)
    }

/**=======================点击事件==============================*/
    override fun onClick(v: View?) {
        // initEvent registers only tv_get_code and tv_ok with this listener.
        when(v!!.id){
            // The countdown does not start on the click; it starts only when the presenter calls
            // onGetCodeSuccess.
            R.id.tv_get_code->presenter.getCode(et_phone.text.toString().trim())
            R.id.tv_ok->{
                val phone=et_phone.text.toString().trim()
                val code=et_code.text.toString().trim()
                val pwd=et_pwd.text.toString().trim()
                val confirmPwd=et_confirm_pwd.text.toString().trim()
                // Only length is checked here, after trimming: "12345" is rejected, "123456"
                // passes. Whether the two passwords match is left to the presenter.
                if(pwd.length<6||confirmPwd.length<6){
                    "密码不能少于6位".toast()
                    return
                }
               when(type){
                  TYPE_REGISTER-> presenter.register(phone,pwd,confirmPwd,code)
                  TYPE_FORGOT_PWD->presenter.forgot(phone, pwd, confirmPwd, code)
                  // Unlike register and forgot, the bind call passes code before the two
                  // passwords.
                  TYPE_BIND_PHONE->presenter.bindPhone(threeId,phone,code,pwd,confirmPwd,img,name)
              }
           }
        }
    }
/**=====================倒计时=========================*/

    private var countdown: Disposable? = null

    private fun setSendCodeState() {
        // Counts down from 60 to 0, one tick per second, with the first tick at once; take(61)
        // covers both ends, so the run lasts about 60 seconds. Leaving the screen ends it.
        countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(io.reactivex.functions.Function<Long?,Long> { aLong -> 60 - aLong!! })
                .doOnSubscribe {
                    // Runs on subscribe, before the first tick, so taps during the countdown do
                    // nothing.
                    tv_get_code.isClickable = false
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Long>() {
                    override fun onNext(t: Long) {
                        // Shows "(60s)" on the first tick and "(0s)" on the last.
                        tv_get_code.text = "(" + t + "s)"
                    }

                    override fun onError(e: Throwable) {
                        tv_get_code.isClickable = true
                        tv_get_code.text = "重试"
                    }

                    // Runs after the "(0s)" tick and unlocks the button for another request.
                    override fun onComplete() {
                        tv_get_code.isClickable = true
                        tv_get_code.text = "重新发送"
                    }
                })
    }

    override fun onGetCodeSuccess(code: String?) {
       setSendCodeState()
    }

    override fun onDestroy() {
        // Disposing before super stops any further tick from writing to this screen's views.
        countdown?.dispose()
        super.onDestroy()
    }

    /**
     * Shows the message passed in and closes the screen.
     */
    override fun onRegisterSuccess(msg: String?) {
         showToast(msg)
         finish()
    }
    override fun onBindPhoneSuccess(bean: LoginEntity?) {
        // Closes LoginActivity if it is open. MainActivity is started only when it is not already
        // open, so no second copy is made.
        if (AppManager.getInstance().isOpenActivity(LoginActivity::class.java))
            AppManager.getInstance().finishActivity(LoginActivity::class.java)
        if (!AppManager.getInstance().isOpenActivity(MainActivity::class.java)) {
            startActivity(MainActivity::class.java)
        }
        finish()

    }

}
