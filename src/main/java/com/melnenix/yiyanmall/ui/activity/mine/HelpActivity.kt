/*
 * Shows a pull-to-refresh list of common help questions and opens the tapped entry's content in a
 * web page. Loading starts in initData and on each pull-down, both calling the presenter with
 * refresh set to true; the presenter's result comes back through setData, which stops the spinner
 * and replaces the whole list. initView must run before setData, because it creates the adapter
 * that setData fills.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.annotation.SuppressLint
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.HelpProblemAdapter
import com.melnenix.yiyanmall.ui.entity.HelpEntity
import com.melnenix.yiyanmall.ui.mvp.contract.HelpContract
import com.melnenix.yiyanmall.ui.mvp.presenter.HelpPresenter
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_list.*

/**
 * @title 常见问题
 */
class HelpActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<HelpEntity>, HelpContract.Model, HelpContract.View, HelpPresenter>(), HelpContract.View {
    // Assigned only in initView, so any use before it throws UninitializedPropertyAccessException.
    private lateinit var mAdapter: HelpProblemAdapter

    override fun createPresenter(): HelpPresenter {
        return HelpPresenter()
    }

    override fun loadData(refresh: Boolean) {
        presenter.loadData(refresh)
    }

    override fun setData(data: List<HelpEntity>?) {
        // Stops the spinner started by a pull-down, which would otherwise keep spinning after the
        // data arrives.
        view_content.isRefreshing = false
        mAdapter.setNewData(data)
        showContent()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        tv_tab_title.text = "常见问题"
        mAdapter = HelpProblemAdapter(ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter.bindToRecyclerView(recyclerView)
        // Shown whenever the loaded list has no items.
        mAdapter.setEmptyView(R.layout.item_view_empty)
        // The position indexes the adapter's current data, so the tap opens the entry that setData
        // last put there, passing its content and title.
        mAdapter.setOnItemClickListener { _, _, position ->
            WebViewActivity.starter(mContext, "", mAdapter.data[position].content,mAdapter.data[position].title)
        }
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun initEvent() {
        iv_back.setOnClickListener {
            finish()
        }
        view_content.setOnRefreshListener {
            loadData(true)
        }
    }
}
