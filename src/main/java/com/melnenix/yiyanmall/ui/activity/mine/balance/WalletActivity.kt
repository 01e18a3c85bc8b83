/*
 * Shows the wallet summary (balance, total income, today's income) and opens the income-record and
 * balance screens from it. initData sets the title and asks the presenter to load. The presenter
 * reports back through getWalletSuccess, which stores the entity and fills the text views. Click
 * handlers read that stored entity, and onActivityResult reloads after the balance screen returns.
 */
package com.melnenix.yiyanmall.ui.activity.mine.balance

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.WalletEntity
import com.melnenix.yiyanmall.ui.entity.WithdrawIntro
import com.melnenix.yiyanmall.ui.mvp.contract.WalletContract
import com.melnenix.yiyanmall.ui.mvp.presenter.WalletPresenter
import com.xx.baseuilibrary.mvp.BaseMvpActivity

class WalletActivity : BaseMvpActivity<WalletContract.Model, WalletContract.View, WalletPresenter>(), WalletContract.View {

    override fun createPresenter(): WalletPresenter {
        return WalletPresenter()
    }

    /**
     * Assigned only in getWalletSuccess; the click handlers below read it, so they do nothing until
     * a load has finished.
     */
    private lateinit var mWalletEntity: WalletEntity

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_wallet
    }

    override fun initData() {
        val tvTitle = findViewById<TextView>(R.id.tv_tab_title)
        tvTitle.text = "我的钱包"
        // The result arrives asynchronously in getWalletSuccess, so the views stay unfilled until
        // then.
        presenter.loadData()
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.ll_rec_all).setOnClickListener {
            // Checking isInitialized avoids the exception a read of an unassigned lateinit
            // property would throw on a tap before the first load.
            if (!::mWalletEntity.isInitialized) return@setOnClickListener
            RecRecordActivity.start(mContext,RecRecordActivity.MODEL_TOTAL,mWalletEntity.income_total)
        }
        findViewById<LinearLayout>(R.id.ll_rec_today).setOnClickListener {
            if (!::mWalletEntity.isInitialized) return@setOnClickListener
            RecRecordActivity.start(mContext,RecRecordActivity.MODEL_TODAY,mWalletEntity.today_income)
        }
        // 查看余额
        findViewById<RelativeLayout>(R.id.rl_money).setOnClickListener {
            if (!::mWalletEntity.isInitialized) return@setOnClickListener
            // The whole entity goes along as the "bean" extra; request code 1 is not checked on
            // return.
            startActivityForResult(Intent(mContext,MyBalanceActivity::class.java).putExtra("bean", mWalletEntity),1)
        }
    }

    /**
     * A null result throws here, before mWalletEntity is assigned, so the click guards keep
     * blocking.
     */
    override fun getWalletSuccess(data: WalletEntity?) {
        if (data == null) {
            throw NullPointerException()
        }
        mWalletEntity = data
        val tvBalance = findViewById<TextView>(R.id.tv_balance)
        // For example, a wallet value of 12.50 shows as "¥12.50".
        tvBalance.text = "¥"+data.wallet
        val tvRecMoney = findViewById<TextView>(R.id.tv_rec_money)
        tvRecMoney.text = data.income_total
        val tvRecMoneyToday = findViewById<TextView>(R.id.tv_rec_money_today)
        tvRecMoneyToday.text = data.today_income
    }

    override fun getWithdrawIntroSuccess(withdrawIntro: WithdrawIntro?) {
        TODO("not implemented")
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is compared, so any activity started for a result that returns code 1
        // triggers a reload.
        if (resultCode == 1) {
            presenter.loadData()
        }
    }
}
