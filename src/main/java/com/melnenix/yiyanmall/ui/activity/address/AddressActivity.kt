/*
 * Lists the user's delivery addresses through AddressPresenter, with pull-to-refresh on
 * view_content and a header button that opens EditAddressActivity to add one. The list reloads
 * from scratch after a deletion, on refresh and on every onResume, so changes made in the edit
 * screen appear on return. When started with isSelectAddress set, tapping a row returns that entry
 * as the "bean" extra with RESULT_OK.
 */
package com.melnenix.yiyanmall.ui.activity.address

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.AddressAdapter
import com.melnenix.yiyanmall.ui.entity.AddressEntity
import com.melnenix.yiyanmall.ui.mvp.contract.AddressContract
import com.melnenix.yiyanmall.ui.mvp.presenter.AddressPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_list.*


/**
 * 地址列表
 */
class AddressActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<AddressEntity>, AddressContract.Model, AddressContract.View, AddressPresenter>()
        , AddressContract.View, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mAdapter: AddressAdapter

    override fun deleteSuccess() {
        // Reloads the whole list rather than removing the row locally, so the display matches what
        // the presenter loads after a delete.
        loadData(true)
    }

    private val isSelectAddress: Boolean
        get() = intent.getBooleanExtra("isSelectAddress", false)

    override fun createPresenter(): AddressPresenter {
        return AddressPresenter()
    }

    override fun initView() {
        iv_back.setOnClickListener { finish() }
        tv_tab_title.text = "收货地址"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "添加地址"
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = AddressAdapter(null)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.item_view_empty)
        mAdapter.setOnItemClickListener { _, _, i ->
            if (isSelectAddress) {
                val intent = Intent()
                intent.putExtra("bean", mAdapter.data[i])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initEvent() {
        view_content.setOnRefreshListener(this)
        tv_right.setOnClickListener {
            EditAddressActivity.start(mContext!!,null)
        }
    }

    override fun loadData(refresh: Boolean) {
        presenter.load(refresh)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_list
    }

    // Chooses how to apply a page: a swipe refresh replaces the list, a load-more in progress
    // appends and ends the loading state, and any other call, such as loadData(true) from
    // onResume, replaces it.
    override fun setData(data: List<AddressEntity>?) {
        if (view_content.isRefreshing) {
            mAdapter.setNewData(data)
            view_content.isRefreshing = false
        } else {
            if (mAdapter.isLoading) {
                mAdapter.addData(data!!)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(data)
            }
        }
        // An empty page tells the adapter there is nothing more to load, so load-more stops
        // asking.
        if (data!!.isEmpty())
            mAdapter.loadMoreEnd()

        showContent()
    }

    override fun onRefresh() {
        loadData(true)
    }

    override fun onResume() {
        super.onResume()
        loadData(true)
    }
}
