/*
 * Shows the wallet balance passed in by the caller and links to the balance record list, recharge,
 * withdrawal and the withdrawal notes. Recharge and withdrawal open RechargeActivity for a result.
 * When it returns result code 1, the wallet is fetched again through the presenter, and
 * getWalletSuccess redraws the balance. This activity then sets result code 1 as well, so the
 * screen that opened it can tell the balance changed.
 */
package com.melnenix.yiyanmall.ui.activity.mine.balance

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.WalletEntity
import com.melnenix.yiyanmall.ui.entity.WithdrawIntro
import com.melnenix.yiyanmall.ui.mvp.contract.WalletContract
import com.melnenix.yiyanmall.ui.mvp.presenter.WalletPresenter
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.xx.baseuilibrary.mvp.BaseMvpActivity

class MyBalanceActivity : BaseMvpActivity<WalletContract.Model,
        WalletContract.View,
        WalletPresenter>(),WalletContract.View{

    /**
     * First set in initData from the intent, then replaced after each reload; changedata reads it,
     * so it must be assigned before changedata runs.
     */
    private lateinit var bean:WalletEntity
    companion object {
        /**
         * Stores the wallet under the key "bean", which initData reads back with
         * getSerializableExtra.
         */
        fun start(context: Context,bean: WalletEntity?) {
            var intent = Intent(context, MyBalanceActivity::class.java)
            intent.putExtra("bean",bean)
            context.startActivity(intent)
        }
    }
    override fun getWithdrawIntroSuccess(withdrawIntro: WithdrawIntro?) {
        // The notes text from the presenter is opened in a web view with the title "提现说明".
        WebViewActivity.starter(mContext, "",withdrawIntro!!.withdraw_intro,"提现说明")
    }

    override fun createPresenter(): WalletPresenter {
        return WalletPresenter()
    }

    override fun getWalletSuccess(data: WalletEntity?) {
        bean =data!!
        changedata()
    }

    /**
     * The new wallet arrives later in getWalletSuccess; setResult(1) passes on to this activity's
     * caller the same code this activity checks in onActivityResult.
     */
    fun loadData() {
        presenter.loadData()
        setResult(1)
    }
    override fun initData() {
        bean =  intent.getSerializableExtra("bean") as WalletEntity
        changedata()
    }

    /**
     * Sets up the header and shows bean.wallet as the balance; it runs on first display and again
     * after each reload.
     */
    fun changedata(){
        findViewById<TextView>(R.id.tv_tab_title).text = ""
        findViewById<TextView>(R.id.tv_right).text = "流水明细"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_root).setBackgroundColor(Color.TRANSPARENT)
        findViewById<TextView>(R.id.tv_balance).text = bean.wallet

    }
    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            startActivity(BalanceRecordActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_recharge).setOnClickListener {
            // Recharge and withdrawal both open RechargeActivity with request code 1 and differ
            // only in the "type" extra.
            startActivityForResult(Intent(mContext, RechargeActivity::class.java).putExtra("type" ,RechargeActivity.TYPE_RECHARGE).putExtra("model" ,0),1)
        }
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener {
            startActivityForResult(Intent(mContext, RechargeActivity::class.java).putExtra("type" ,RechargeActivity.TYPE_WITHDRAW).putExtra("model" ,0),1)
        }
        findViewById<TextView>(R.id.tv_withdraw_intro).setOnClickListener {
            presenter.withdrawIntro()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("devlog","resultCode$resultCode  requestCode$requestCode")
        // Only the result code is checked, so any child that returns 1 triggers a reload, whatever
        // its request code.
        if (resultCode == 1) {
            loadData()
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_balance_detail
    }

}
