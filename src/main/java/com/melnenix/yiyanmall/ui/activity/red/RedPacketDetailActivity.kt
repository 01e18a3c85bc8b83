/*
 * Shows the details of one red packet. start passes a RedPacketEntity in the "bean" extra, and
 * initData loads that packet's details by its packet_id through the presenter. The loaded
 * RedUserEntity arrives in setData, which fills a newly inflated header and builds a new adapter
 * over receive_list with that header attached. initView styles the title bar and initEvent wires
 * the back and record buttons.
 */
package com.melnenix.yiyanmall.ui.activity.red

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.melnenix.cloudapp.ex.setWidthHeight
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.AppApplication
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.RedPacketUserAdapter
import com.melnenix.yiyanmall.ui.entity.RedPacketEntity
import com.melnenix.yiyanmall.ui.entity.RedUserEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketDetailContract
import com.melnenix.yiyanmall.ui.mvp.presenter.RedPacketDetailPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import com.xx.baseutilslibrary.status_bar.StatusBarUtils

import kotlinx.android.synthetic.main.activity_list.*
import kotlinx.android.synthetic.main.view_red_packet_detail_head.view.*

/**
 * 红包详情
 */
class RedPacketDetailActivity : BaseMvpLcecActivity<SwipeRefreshLayout, RedUserEntity, RedPacketDetailContract.Model, RedPacketDetailContract.View, RedPacketDetailPresenter>(), RedPacketDetailContract.View {


    companion object {
        /**
         * The entity travels as the "bean" extra, and getBean casts it back to supply packet_id
         * for every load.
         */
        fun start(context: Context, bean: RedPacketEntity?) {
            val intent = Intent(context, RedPacketDetailActivity::class.java)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }

    private lateinit var mAdapter: RedPacketUserAdapter
    private lateinit var mHeaderView: View

    // Each call rebuilds the header, the layout manager and the adapter instead of updating
    // existing ones. setHeaderView runs first so that mHeaderView exists before addHeaderView uses
    // it.
    override fun setData(data: RedUserEntity?) {
        setHeaderView(data)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = RedPacketUserAdapter(data!!.receive_list, data.type)
        mAdapter.addHeaderView(mHeaderView)
        mAdapter.bindToRecyclerView(recyclerView)
        showContent()
    }

    private fun setHeaderView(data: RedUserEntity?) {
        getHeaderView()
        // Type 2 uses a fixed image and the bare user name. Any other type loads head_img and
        // prefixes releaseHost when the path lacks "http", so "/a.png" becomes releaseHost +
        // "/a.png".
        if (data!!.type.toInt() == 2) {
            mHeaderView.iv_avatar.setImageResource(R.mipmap.ic_big_thanksgiving)
            mHeaderView.tv_name.text = data.user_name
        } else {
            if (data.head_img.contains("http")) {
                ImageLoader.loadToUrl2(mContext, mHeaderView.iv_avatar, data.head_img)
            } else {
                ImageLoader.loadToUrl2(mContext, mHeaderView.iv_avatar, Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + data.head_img)
            }
            mHeaderView.tv_name.text = data.user_name + "的红包"
        }
        mHeaderView.tv_title.text = data.title
        // package_money is parsed as a float, so "0" hides the whole money row rather than showing
        // zero.
        if (data.package_money.toFloat() > 0) mHeaderView.tv_monkey.text = data.package_money else mHeaderView.ll_packet_money.visibility = View.GONE
        // For example, receive_num 3 and packet_num 10 give "已领取3/10个".
        mHeaderView.tv_detail.text = "已领取${data.receive_num}/${data.packet_num}个"
    }

    override fun loadData(refresh: Boolean) {
        // The refresh flag is ignored, so every load requests the same packet_id.
        presenter.getRedPacketDetail(getBean().packet_id)
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun createPresenter() = RedPacketDetailPresenter()

    private fun getBean() = intent.getSerializableExtra("bean") as RedPacketEntity

    override fun initView() {
        super.initView()
        setDarkFont(false)
        tv_tab_title.text = "购乐红包"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "红包记录"
        // Disabling the SwipeRefreshLayout turns off pull-to-refresh on this screen.
        view_content.isEnabled = false
        tv_right.setTextColor(Color.parseColor("#FDD7A6"))
        tv_tab_title.setTextColor(Color.parseColor("#FDD7A6"))
        ll_root.setBackgroundColor(Color.parseColor("#F25542"))
        iv_back.setImageResource(R.mipmap.ic_white_back)
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        view_status_bar.setWidthHeight(0, AppApplication.statusBarHeight)
    }

    private fun getHeaderView(): View {
        // Each call inflates a new header with no parent and replaces the previous mHeaderView.
        mHeaderView = View.inflate(mContext, R.layout.view_red_packet_detail_head, null)
        return mHeaderView
    }

    override fun initEvent() {
        iv_back.setOnClickListener { finish() }
        tv_right.setOnClickListener { startActivity(RedPacketRecordActivity::class.java) }
    }

    override fun getActivityLayoutId() = R.layout.activity_list
}
