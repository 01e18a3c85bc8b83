/*
 * Runs the second step of an Alipay withdrawal. It takes the amount from the "money" extra, asks
 * for an account, and calls apply_withdraw with model WITHDRAW_MODEL_ZHIFUBAO. On success it sets
 * result code 1 and finishes, which RechargeActivity picks up in onActivityResult to close as
 * well.
 */
package com.melnenix.yiyanmall.ui.activity.mine.balance

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.WxPayEntity
import com.melnenix.yiyanmall.ui.mvp.contract.PayContract
import com.melnenix.yiyanmall.ui.mvp.presenter.PayPresenter
import com.xx.anypay.XxAnyPay
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import com.xx.baseutilslibrary.extensions.toast

import kotlinx.android.synthetic.main.activity_balance_recharge_ali.*

class RechargeAliActivity : BaseMvpActivity<PayContract.Model, PayContract.View, PayPresenter>(), PayContract.View {

    override fun createPresenter(): PayPresenter {

        return PayPresenter()
    }

    private val money: String
        get() = intent.getStringExtra("money")

    companion object {

        // Uses startActivity, so no result reaches the caller; RechargeActivity opens this screen
        // with startActivityForResult instead.
        fun starter(context: Context, money: String) {
            val intent = Intent(context, RechargeAliActivity::class.java)
            intent.putExtra("money", money)
            context.startActivity(intent)
        }
    }

    // Left empty because this screen only withdraws and never requests a payment order.
    override fun wxPaySuccess(data: WxPayEntity?) {

    }


    override fun aliPaySuccess(data: WxPayEntity?) {

    }

    // Result code 1 is the value RechargeActivity.onActivityResult checks.
    override fun withdrawSucc(msg: String?) {
        showToast(msg)
        setResult(1)
        finishActivity()

    }

    override fun initData() {

        tv_tab_title.text = "提现账号"

        XxAnyPay.getIntance().init(this)

        et_account.requestFocus()
        et_account.requestFocusFromTouch()

    }

    override fun initEvent() {
        iv_back.setOnClickListener { finish() }

        tv_next.setOnClickListener {

            val account = et_account.text.toString()
            // Only an empty account is rejected; any other text is sent unchanged.
            if (TextUtils.isEmpty(account)) {
                toast("请输入账号")
                return@setOnClickListener
            }


            presenter.apply_withdraw(money, account, RechargeActivity.WITHDRAW_MODEL_ZHIFUBAO.toString())

        }

    }


    override fun getActivityLayoutId(): Int {
        return R.layout.activity_balance_recharge_ali
    }
}
