/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more. loadData turns a
 * refresh or load-more request into a page number and passes it to the presenter. The presenter
 * answers through setData. setData tells the three cases apart (pull-to-refresh, load-more,
 * initial load) from the refresh view and the adapter state. An empty page ends load-more.
 */
package com.melnenix.yiyanmall.ui.activity.mine.balance

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.WithdrawRecordAdapter
import com.melnenix.yiyanmall.ui.entity.WithdrawRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.WithdrawRecordContract
import com.melnenix.yiyanmall.ui.mvp.presenter.WithdrawRecordPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

/**
 * 提现记录
 */
class WithdrawRecordActivity : BaseMvpLcecActivity<SwipeRefreshLayout,List<WithdrawRecordEntity?>,
        WithdrawRecordContract.Model, WithdrawRecordContract.View, WithdrawRecordPresenter>(),
        WithdrawRecordContract.View, BaseQuickAdapter.RequestLoadMoreListener ,SwipeRefreshLayout.OnRefreshListener{
    private lateinit var mAdapter: WithdrawRecordAdapter
    /**
     * 1-based page counter shared by every request; it is reset only by a refresh.
     */
    var page = 1

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun createPresenter(): WithdrawRecordPresenter {
        return WithdrawRecordPresenter()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_tab_title).text = "提现明细"
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter = WithdrawRecordAdapter(arrayListOf())
        mAdapter.bindToRecyclerView(findViewById(R.id.recyclerView))
        // Scrolling to the end calls loadData(false), which requests the next page.
        mAdapter.setOnLoadMoreListener { loadData(false) }
        mAdapter.setEmptyView(R.layout.item_view_empty)
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        findViewById<SwipeRefreshLayout>(R.id.view_content).setOnRefreshListener(this)
    }

    /**
     * Example: after pages 1 and 2, a load-more sends "3"; a refresh sends "1" again.
     */
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            page ++
        }
        presenter.load(refresh,page.toString())
    }

    override fun setData(data: List<WithdrawRecordEntity?>?) {
        // If the pull-to-refresh spinner is showing, the data replaces the list and the spinner is
        // turned off.
        if (findViewById<SwipeRefreshLayout>(R.id.view_content).isRefreshing) {
            mAdapter.setNewData(data)
            findViewById<SwipeRefreshLayout>(R.id.view_content).isRefreshing = false
        } else {
            // The adapter is mid load-more, so the page is appended and the footer is released;
            // anything else counts as the first load and replaces the list.
            if (mAdapter.isLoading) {
                if (data==null){
                    throw NullPointerException()
                }
                mAdapter.addData(data)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            }else{
                mAdapter.setNewData(data)
            }
        }

        if (data==null){
            throw NullPointerException()
        }
        // An empty page marks load-more as finished, so the adapter stops requesting further
        // pages.
        if (data.isEmpty()) {
            mAdapter.loadMoreEnd()
        }
        // Switches the LCEC container from its loading or error state to the content view.
        showContent()
    }

    override fun onLoadMoreRequested() {
        loadData(false)
    }

    override fun onRefresh() {
        loadData(true)
    }


}
