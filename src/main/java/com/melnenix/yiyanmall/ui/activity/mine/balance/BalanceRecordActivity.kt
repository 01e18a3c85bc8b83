/*
 * Shows the user's balance records as a paged list that supports pull-to-refresh and load-more.
 * loadData sets the page number and asks the presenter for that page. The presenter hands each
 * page back through setData. setData uses the swipe layout's refreshing state and the adapter's
 * loading state to decide whether to replace the list or append to it.
 */
package com.melnenix.yiyanmall.ui.activity.mine.balance

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.BalanceRecordAdapter
import com.melnenix.yiyanmall.ui.entity.BalanceRecordEntity
import com.melnenix.yiyanmall.ui.mvp.contract.BalanceRecordContract
import com.melnenix.yiyanmall.ui.mvp.presenter.BalanceRecordPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

/**
 *@描述       流水明细
 */
class BalanceRecordActivity : BaseMvpLcecActivity<SwipeRefreshLayout,List<BalanceRecordEntity>,BalanceRecordContract.Model,
        BalanceRecordContract.View,
        BalanceRecordPresenter>(),BalanceRecordContract.View,BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mAdapter : BalanceRecordAdapter
    /**
     * One-based page number sent to the presenter as a string; a refresh resets it to 1 and each
     * load-more request raises it by one before sending.
     */
    var page =1

    override fun createPresenter(): BalanceRecordPresenter {
       return BalanceRecordPresenter()
    }

    override fun getActivityLayoutId() = R.layout.activity_list

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_tab_title).apply {
            text = "流水明细"
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
        }
        // The adapter starts empty and is filled only by setData; its load-more callback requests
        // the next page.
        mAdapter = BalanceRecordAdapter(mutableListOf())
        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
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
     * Example: the first load sends "1", two load-more calls then send "2" and "3", and a
     * pull-to-refresh sends "1" again.
     */
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            page++
        }
        getPresenter().load(refresh,page.toString())
    }

    /**
     * A pull-to-refresh result replaces the list and stops the spinner. A load-more result is
     * appended and the footer is completed. Any other result, such as the first load, replaces the
     * list.
     */
    override fun setData(data: List<BalanceRecordEntity>?) {
        findViewById<SwipeRefreshLayout>(R.id.view_content).run {
            if (isRefreshing){
                mAdapter.setNewData(data)
                isRefreshing = false
            }else{
                if (mAdapter.isLoading) {
                    mAdapter.addData(data!!)
                    mAdapter.loadMoreComplete();
                    mAdapter.notifyDataSetChanged()
                }else{
                    mAdapter.setNewData(data)
                }
            }
        }
        // An empty page ends load-more, so scrolling to the bottom stops asking for further pages.
        if (data!!.isEmpty()) {
            mAdapter.loadMoreEnd()
        }
        showContent()
    }

    override fun onLoadMoreRequested() {
        loadData(false)
    }

    /**
     * Runs because initEvent registers this activity as the swipe layout's refresh listener.
     */
    override fun onRefresh() {
        loadData(true)
    }
}
