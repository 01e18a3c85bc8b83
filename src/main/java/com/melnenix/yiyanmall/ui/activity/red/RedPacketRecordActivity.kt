/*
 * Shows the received red packets as a paged list under a summary header. loadData works out the
 * page number and asks the presenter for that page. Each loaded record arrives in setData, which
 * updates the header and then either replaces or extends the adapter's list. A failed load-more
 * rolls the page back. The rule button opens a web page using the last loaded record.
 */
package com.melnenix.yiyanmall.ui.activity.red

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.melnenix.cloudapp.ex.setWidthHeight
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.AppApplication
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.RedPacketRecordAdapter
import com.melnenix.yiyanmall.ui.entity.RedPacketRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketRecordContract
import com.melnenix.yiyanmall.ui.mvp.presenter.RedPacketRecordPresenter
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import com.xx.baseutilslibrary.status_bar.StatusBarUtils
import kotlinx.android.synthetic.main.activity_list.*

/**
 * @功能：接收红包的
 */
class RedPacketRecordActivity : BaseMvpLcecActivity<SwipeRefreshLayout, RedPacketRecordEntity, RedPacketRecordContract.Model, RedPacketRecordContract.View, RedPacketRecordPresenter>(), RedPacketRecordContract.View {

    private lateinit var mAdapter: RedPacketRecordAdapter
    private lateinit var mHeaderView: View
    private var page: Int = 1
    override fun createPresenter(): RedPacketRecordPresenter {
        return RedPacketRecordPresenter()
    }

    // A refresh resets to page 1 and any other load moves to the next page. After pages 1 and 2
    // have loaded, a load-more sends "3"; a pull-to-refresh sends "1" again.
    override fun loadData(pullToRefresh: Boolean) {
        if (pullToRefresh){
            page = 1
        }else{
            page++
        }
        presenter.getRecord(pullToRefresh,page.toString())
    }

    // A failed load-more steps the page back, so the next one asks for the same page again.
    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        super.showError(e, pullToRefresh)
        if (!pullToRefresh) page--
    }

    override fun initView() {
        super.initView()
        setDarkFont(false)
        recyclerView.run {
            layoutManager = LinearLayoutManager(mContext)
        }
        // The adapter starts with no data. The header is added before binding to the RecyclerView,
        // and scrolling to the end asks for the next page through loadData(false).
        mAdapter = RedPacketRecordAdapter(null)
        mHeaderView = getHeaderView()
        mAdapter.addHeaderView(mHeaderView)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.item_view_empty)
        mAdapter.setOnLoadMoreListener({
            loadData(false)
        })
    }

    private fun getHeaderView(): View {
        // Sets the field as well as returning it, so the caller's assignment stores the same view
        // twice.
        mHeaderView = View.inflate(mContext, R.layout.view_red_packet_record_head, null)
        return mHeaderView
    }

    override fun initData() {
        super.initData()
        tv_tab_title.text = "收到的红包"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "规则"
        tv_right.setTextColor(Color.parseColor("#FDD7A6"))
        tv_tab_title.setTextColor(Color.parseColor("#FDD7A6"))
        ll_root.setBackgroundColor(Color.parseColor("#F25542"))
        iv_back.setImageResource(R.mipmap.ic_white_back)
        StatusBarUtils.setStatusBarColor(this,Color.TRANSPARENT)
        view_status_bar.setWidthHeight(0, AppApplication.statusBarHeight)

        // The first request counts as a refresh, so it asks for page 1.
        loadData(true)
        showContent()
    }

    // Stays uninitialised until the first setData; the rule button checks isInitialized before
    // reading it.
    private lateinit var redPacketRecordEntity:RedPacketRecordEntity

    override fun setData(data: RedPacketRecordEntity?) {
        // A null record throws here, before the header or list is touched.
        redPacketRecordEntity = data!!
        setHeaderView(data)
        // A swipe refresh replaces the list and stops the spinner. An in-progress load-more
        // appends the page and completes the load. Any other load, such as the first one, replaces
        // the list.
        if (view_content.isRefreshing) {
            mAdapter.setNewData(data.user_hongbao)
            view_content.isRefreshing = false
        } else {
            if (mAdapter.isLoading) {
                mAdapter.addData(data.user_hongbao!!)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(data.user_hongbao)
            }
        }
        // An empty page marks the end of the list, so no more load-more requests are made; this
        // also happens on refresh.
        if (data.user_hongbao!!.isEmpty()){
            mAdapter.loadMoreEnd()
        }
        showContent()
    }

    private fun setHeaderView(data: RedPacketRecordEntity?) {
        // A head_img containing "http" is used as it is. Otherwise it is appended to the release
        // host, so "/a.png" becomes that host followed by "/a.png".
        if (data!!.head_img.contains("http")){
            ImageLoader.loadToUrl2(mContext,mHeaderView.findViewById(R.id.iv_avatar),data.head_img)
        }else{
            ImageLoader.loadToUrl2(mContext,mHeaderView.findViewById(R.id.iv_avatar),
                    Retrofit2Manager.instance.apiConfigProvider!!.releaseHost + data.head_img)
        }
        mHeaderView.findViewById<TextView>(R.id.tv_name).text = data.user_name + "共收到"
        mHeaderView.findViewById<TextView>(R.id.tv_monkey).text = data.hongbao_total
        mHeaderView.findViewById<TextView>(R.id.tv_today_receive_packet).text = data.today_hongbao
        mHeaderView.findViewById<TextView>(R.id.tv_receive_packet).text = data.hongbao_num
    }

    override fun initEvent() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_right.setOnClickListener {
            // rules are only known once the record has been loaded
            if (!::redPacketRecordEntity.isInitialized) return@setOnClickListener
            //去规则页面
            WebViewActivity.starter(mContext,"",redPacketRecordEntity.hongbao_rule,"规则")
        }

        // Pull-to-refresh goes through loadData(true), which resets the page to 1.
        view_content.setOnRefreshListener {
            loadData(true)
        }
    }

    companion object {
        /**
         * Starts this screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            val starter = Intent(context, RedPacketRecordActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_list
    }

}
