/*
 * Shows the commission records as a paged list with pull-to-refresh and load-more. loadData keeps
 * a one-based page counter and asks the presenter for that page, and the presenter passes the
 * result back to setData. setData checks the refresh spinner and the adapter's load-more state to
 * decide whether to replace the list or append to it.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.SubCommissionRecordAdapter
import com.melnenix.yiyanmall.ui.entity.SubCommissionRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.SubCommissionRecordContract
import com.melnenix.yiyanmall.ui.mvp.presenter.SubCommissionRecordPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

class SubCommissionRecordActivity :
    BaseMvpLcecActivity<SwipeRefreshLayout, List<SubCommissionRecordEntity>, SubCommissionRecordContract.Model, SubCommissionRecordContract.View, SubCommissionRecordPresenter>(),
    SubCommissionRecordContract.View,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mAdapter: SubCommissionRecordAdapter
    /**
     * One-based page number, reset to 1 on refresh and raised by one before each load-more
     * request.
     */
    var page = 1

    override fun createPresenter(): SubCommissionRecordPresenter {
        return SubCommissionRecordPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_list_subcommission
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_tab_title).setText("佣金明细")

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(mContext)
        mAdapter = SubCommissionRecordAdapter( arrayListOf())
        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        mAdapter.setOnLoadMoreListener {
            loadData(false)
        }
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
     * Example: the first load sends "1", and the next two load-more calls send "2" and "3".
     */
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            page++
        }
        presenter.load(refresh,page.toString() )
    }

    /**
     * A refresh replaces the rows and stops the spinner, a load-more appends and finishes loading,
     * and the first load replaces the rows.
     */
    override fun setData(data: List<SubCommissionRecordEntity>?) {
        if (findViewById<SwipeRefreshLayout>(R.id.view_content).isRefreshing) {
            mAdapter.setNewData(data)
            findViewById<SwipeRefreshLayout>(R.id.view_content).isRefreshing = false
        } else {
            if (mAdapter.isLoading) {
                mAdapter.addData(data!!)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(data)
            }
        }
        // An empty page ends load-more, so scrolling to the end requests nothing more until the
        // next refresh.
        if (data!!.isEmpty()) {
            mAdapter.loadMoreEnd()
        }
        showContent()
    }

    override fun onLoadMoreRequested() {
        loadData(false)
    }

    override fun onRefresh() {
        loadData(true)
    }


}
