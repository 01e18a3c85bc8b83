/*
 * Runs a balance screen in one of two modes, chosen by the "type" extra: recharge and withdrawal.
 * In recharge mode, the entered amount and the chosen channel go to PayPresenter. Its wxPaySuccess
 * or aliPaySuccess callback then passes the returned order to XxAnyPay, and a paid order ends in
 * paySucc. In withdrawal mode, the WeChat path first authorizes through ShareSDK on a worker
 * thread, then calls apply_withdraw with the WeChat user id. The Alipay path hands the amount to
 * RechargeAliActivity for result. Every success sets result code 1 before closing, so a caller
 * waiting for a result can tell something changed.
 */
package com.melnenix.yiyanmall.ui.activity.mine.balance

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.dialog.ListDialog
import com.melnenix.yiyanmall.ui.entity.WxPayEntity
import com.melnenix.yiyanmall.ui.mvp.contract.PayContract
import com.melnenix.yiyanmall.ui.mvp.presenter.PayPresenter
import com.xx.anypay.XxAnyPay
import com.xx.anypay.XxAnyPayResultCallBack
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import com.xx.baseutilslibrary.common.EditTextUtil
import com.xx.baseutilslibrary.extensions.toast

import kotlinx.android.synthetic.main.activity_balance_recharge.*

class RechargeActivity : BaseMvpActivity<PayContract.Model, PayContract.View, PayPresenter>(), PayContract.View {

    override fun createPresenter(): PayPresenter {

        return PayPresenter()
    }

    // Read from the intent on every access and defaults to TYPE_RECHARGE when the extra is
    // missing. initData treats any value other than TYPE_RECHARGE (for example 3) as withdrawal,
    // but the record link opens only for exactly TYPE_WITHDRAW.
    private val type: Int
        get() = intent.getIntExtra("type", TYPE_RECHARGE)

    companion object {
        const val TYPE_RECHARGE = 1
        const val TYPE_WITHDRAW = 2

        // Sent to apply_withdraw as strings, "1" or "2", and also used by RechargeAliActivity for
        // the Alipay account step.
        const val WITHDRAW_MODEL_WEIXIN = 1
        const val WITHDRAW_MODEL_ZHIFUBAO = 2


        // Uses startActivity, so the result code 1 this screen sets on success reaches no caller
        // through this entry point.
        fun starter(context: Context, type: Int) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    // Presenter callback after apply_withdraw succeeds on the WeChat path.
    override fun withdrawSucc(msg: String?) {
        showToast(msg)
        setResult(1)
        finishActivity()
    }

    override fun wxPaySuccess(data: WxPayEntity?) {
        // The whole entity is serialized to JSON for openWxPay. On failure only a toast is shown
        // and the screen stays open, so the user can choose again.
        XxAnyPay.getIntance().openWxPay(Gson().toJson(data), object : XxAnyPayResultCallBack {
            override fun onPayFiale(error: String?) {

                ToastUtils.showShort("充值失败")
            }

            override fun onPaySuccess() {
                paySucc()
            }

        })

    }

    // Shared success path for both the WeChat and the Alipay recharge callbacks.
    fun paySucc() {
        ToastUtils.showShort("充值成功")
        setResult(1)
        finish()
    }

    override fun aliPaySuccess(data: WxPayEntity?) {
        // Only the sign field is passed to Alipay; data!! throws a NullPointerException if the
        // presenter delivers null.
        XxAnyPay.getIntance().openAliPay(data!!.sign, object : XxAnyPayResultCallBack {
            override fun onPayFiale(error: String?) {

                ToastUtils.showShort("充值失败")
            }

            override fun onPaySuccess() {
                paySucc()
            }

        })

    }

    override fun initData() {

        // Only withdrawal mode shows tv_right, which links to the withdrawal records.
        if (type == TYPE_RECHARGE) {
            tv_tab_title.text = "余额充值"
            tv_label.text = "充值金额"

        } else {
            tv_tab_title.text = "余额提现"
            tv_right.text = "提现记录"
            tv_label.text = "提现金额"

            tv_right.visibility = View.VISIBLE

        }


        // Initialized here, before any tap can reach wxPaySuccess or aliPaySuccess and open a
        // payment.
        XxAnyPay.getIntance().init(this)
        EditTextUtil.setPricePoint(et_money)

        et_money.requestFocus()
        et_money.requestFocusFromTouch()

    }

    override fun initEvent() {
        iv_back.setOnClickListener { finish() }
        tv_right.setOnClickListener {
            if (type == TYPE_WITHDRAW) {
                startActivity(WithdrawRecordActivity::class.java)

            }
        }

        tv_ok.setOnClickListener {


            // Only emptiness is checked here; any other text in the field is passed to the
            // presenter unchanged.
            val money = et_money.text.toString()
            if (TextUtils.isEmpty(money)) {
                toast("请输入金额")
                return@setOnClickListener
            }


            if (type == TYPE_RECHARGE) {


                ListDialog(mContext, arrayListOf("微信支付", "支付宝"), object : ListDialog.OnSelectListener {
                    override fun onSelect(string: String, position: Int) {


                        // Position 0 is the first list entry, WeChat; any other position takes the
                        // Alipay request.
                        if (position == 0) {

                            // Re-reads the field when the user selects a channel, not the value
                            // captured when tv_ok was tapped.
                            presenter.getWxPay("", et_money.text.toString(), 1)

                        } else {

                            presenter.getAliPay("", et_money.text.toString(), 1)

                        }
                    }

                })

            } else {


                ListDialog(mContext, arrayListOf("微信", "支付宝"), object : ListDialog.OnSelectListener {
                    override fun onSelect(string: String, position: Int) {


                        if (position == 0) {


                            // Only onCancel and onError below dismiss this dialog.
                            showLoadingDialog("正在等待授权")

                            object : Thread() {


                                override fun run() {


                                    val plat = ShareSDK.getPlatform(Wechat.NAME)
                                    plat.SSOSetting(true)

                                    //    回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
                                    plat.platformActionListener = object : PlatformActionListener {
                                        override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {


                                            // platform!! and platformDb!! throw if the SDK reports
                                            // completion without a platform or its database.
                                            Log.i("WXLogin", platform!!.name + "    " + platform.sortId + "    " + platform.version + "    " + platform.id)
                                            val platformDb = platform.db
                                            Log.i("PlatformDb", platformDb!!.userId + "    " + platformDb.userName + "    " + platformDb.userIcon + "    " + platformDb.userGender)

                                            // The WeChat user id from the authorization becomes
                                            // the withdrawal account, paired with model "1".
                                            presenter.apply_withdraw(et_money.text.toString(), platform.db.userId, WITHDRAW_MODEL_WEIXIN.toString())
                                        }

                                        override fun onCancel(platform: Platform?, i: Int) {
                                            showToast("授权已取消")
                                            dismissLoadingDialog()

                                        }

                                        override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                                            showToast("授权失败")
                                            dismissLoadingDialog()

                                        }
                                    }

                                    // showUser(null) starts authorization, whose outcome arrives
                                    // through the listener set above. removeAccount runs right
                                    // after this call returns on the same thread.
                                    plat.showUser(null)
                                    //    删除授权
                                    plat.removeAccount(true)
                                }
                            }.start()


                        } else {

                            // Passes the amount captured at tap time. Request code 1 brings
                            // RechargeAliActivity's result back to onActivityResult.
                            startActivityForResult(Intent(mContext, RechargeAliActivity::class.java).putExtra("money", money), 1)

                        }
                    }

                })

            }

        }

    }


    // requestCode is not checked. Any result code 1, such as the one RechargeAliActivity sets in
    // withdrawSucc, makes this screen also set 1 and close, so the result reaches this screen's
    // own caller.
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        Log.i("zouqi", "resultCode" + resultCode + "  requestCode" + requestCode)

        if (resultCode == 1) {

            setResult(1)
            finishActivity()


        }
    }


    override fun getActivityLayoutId(): Int {
        return R.layout.activity_balance_recharge
    }
}
