/*
 * Shows the user's distribution team summary: the commission total plus the recommending user's
 * name and avatar. initData asks the presenter for the team data. getUserTeamSuccess fills the
 * views and keeps the entity, which the title-bar "说明" button later needs for the commission
 * description page. Other rows open the commission record, proxy list and own-QR-code screens.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.UserTeamEntity
import com.melnenix.yiyanmall.ui.entity.WalletEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MyTeamContract
import com.melnenix.yiyanmall.ui.mvp.presenter.MyTeamPresenter
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

/**
 * @description 我的团队
 */
class MyTeamActivity : BaseMvpActivity<MyTeamContract.Model, MyTeamContract.View, MyTeamPresenter>(),
        MyTeamContract.View {

    /**
     * Assigned only in getUserTeamSuccess. The description click reads it, so it does nothing
     * until the team request has returned.
     */
    private lateinit var mUserTeamEntity: UserTeamEntity;

    override fun getActivityLayoutId() = R.layout.activity_my_team

    override fun createPresenter() = MyTeamPresenter()

    /**
     * The avatar path is made absolute the same way as on the QR screen, but is prefixed with
     * releaseHost rather than host.
     */
    override fun getUserTeamSuccess(userTeamEntity: UserTeamEntity?) {
        mUserTeamEntity=userTeamEntity!!
        findViewById<TextView>(R.id.tv_balance).text = userTeamEntity.commission_total
        findViewById<TextView>(R.id.tv_superior).text = userTeamEntity.recommend_user_name
        if (userTeamEntity.recommend_head_img.contains("http")) {
            ImageLoader.loadToUrl2(mContext, findViewById(R.id.iv_superior), userTeamEntity.recommend_head_img)
        } else {
            ImageLoader.loadToUrl2(mContext, findViewById(R.id.iv_superior), Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + userTeamEntity.recommend_head_img)
        }
    }

    override fun initView() {
        super.initView();
        // Turns the shared title bar's right-hand text into the description button.
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_tab_title).text = "我的团队"
        findViewById<TextView>(R.id.tv_right).text = "说明"
        findViewById<TextView>(R.id.tv_tip).text = "分销佣金"
    }

    override fun initData() {
        presenter.getUserTeam()
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_money).setOnClickListener {
            // Uses the base activity's startActivity overload that takes a class, so no extras are
            // passed.
            startActivity(SubCommissionRecordActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            if (!::mUserTeamEntity.isInitialized) return@setOnClickListener
            // Passes the stored commission_intro to WebViewActivity together with the "佣金说明"
            // label.
            WebViewActivity.starter(mContext, "", mUserTeamEntity.commission_intro, "佣金说明")
        }
        // 查看代理
        findViewById<LinearLayout>(R.id.ll_proxy).setOnClickListener {
            startActivity(MyProxyActivity::class.java)
        }
        // 查看二维码
        findViewById<LinearLayout>(R.id.ll_qrcode).setOnClickListener {
            // Empty content and url are acceptable here: with isMyQrcode true, MyQrcodeActivity
            // fetches the code from the server instead of showing content, and url is replaced by
            // the server value.
            MyQrcodeActivity.starter(mContext, "",  "", true)
        }
    }

    companion object {
        fun start(context: Context, bean: WalletEntity?) {
            val intent = Intent(context, MyTeamActivity::class.java)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }
}
