/*
 * Shows one tab of the order list, page by page, for the order type stored in its arguments. The
 * first load waits until initData has built the adapter and setUserVisibleHint has reported the
 * tab visible, whichever comes last, and it runs once per view creation. Pull-to-refresh and
 * load-more both go through loadData, which moves the page counter and asks OrderPresenter.
 * Results come back in setData, which replaces or appends rows depending on which gesture is
 * active, and tapping a row opens OrderDetailActivity with that row's order_id.
 */
package com.melnenix.yiyanmall.ui.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.OrderAdapter
import com.melnenix.yiyanmall.ui.activity.mine.order.OrderDetailActivity
import com.melnenix.yiyanmall.ui.entity.OrderEntity
import com.melnenix.yiyanmall.ui.mvp.contract.OrderContract
import com.melnenix.yiyanmall.ui.mvp.presenter.OrderPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment
import kotlinx.android.synthetic.main.fragment_list.*

class OrderFragment :
    BaseMvpLcecFragment<SwipeRefreshLayout, List<OrderEntity>, OrderContract.Model,
            OrderContract.View, OrderPresenter>(), OrderContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {
    // The comments give each tab's meaning. getOrderTypeByType shifts every value above 0 before
    // it is sent.
    companion object {
        const val TYPE_ALL = 0                      //全部订单
        const val TYPE_WAIT_PAY = 1                 //待付款
        const val TYPE_WAIT_REC = 2                 //待收货
        const val TYPE_COM = 3                      //已完成
        const val TYPE_IN_AFTER_SALE = 5            //售后中
        const val TYPE_AFTER_SALE_COM = 6           //售后完成
        const val TYPE_WAIT_SEND = 1                //待发货
        const val TYPE_CANCEL = -1                    //已取消

        /**
         * The type is kept in the arguments under "type" and read back on each access of the type
         * property, which uses arguments!!, so the fragment must be built here.
         */
        fun newInstance(type: Int): OrderFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = OrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Set true only once initData has bound the adapter, and cleared again after the first load,
    // so the lazy load fires at most once.
    private var isViewCreate: Boolean = false
    private var isUserVisibility: Boolean = false
    private lateinit var mAdapter: OrderAdapter

    private var page = 1

    private val type: Int
        get() = arguments!!.getInt("type")

    override fun createPresenter(): OrderPresenter {
        return OrderPresenter()
    }

    // Refresh resets page to 1 and anything else moves it forward first, so after a refresh two
    // load-more calls send "2" and then "3".
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else page++

        presenter.loadData(refresh, getOrderTypeByType(type), page.toString())
    }

    override fun setData(data: List<OrderEntity>?) {
        // A pull-to-refresh swaps in the new list and a pending load-more appends and ends the
        // footer spinner; any other result, such as the first lazy load, also replaces the list.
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

        // An empty page stops further load-more requests; data!! means a null result throws here.
        if (data!!.isEmpty()) {
            mAdapter.loadMoreEnd()
        }
        
        showContent()
    }

    override fun initEvent(view: View?) {
        view_content.setOnRefreshListener {
            loadData(true)
        }
    }

    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = OrderAdapter(arrayListOf())
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.item_view_empty)
        
        // position indexes the adapter's current data, which holds every page appended so far.
        mAdapter.setOnItemClickListener { _, _, position ->
            OrderDetailActivity.starter(mContext, mAdapter.data[position].order_id)
        }

        mAdapter.setOnLoadMoreListener {
            loadData(false)
        }

        isViewCreate = true

        // If the tab is already visible the first page loads now; otherwise setUserVisibleHint
        // starts it later.
        startLazyLoad()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }


    private fun startLazyLoad() {
        if (isUserVisibility && isViewCreate) {
            loadData(true)
            isViewCreate = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisibility = isVisibleToUser
        startLazyLoad()
    }


    override fun onLoadMoreRequested() {
        loadData(false)
    }

    // 0 and TYPE_CANCEL stay as they are and every other value goes up by one. For example,
    // TYPE_WAIT_REC 2 is sent as 3.
    fun getOrderTypeByType(type: Int): Int {
        if (type <= 0) return type
        return type + 1
    }
}
