/*
 * Shows one ranking list whose kind and time window come from its arguments. initData reads both,
 * builds RankAdapter, and joins setUserVisibleHint in starting the first load once the view exists
 * and the tab is visible. loadData picks the red packet or the KPI ranking from rankType and
 * passes timeType as a string. Results come back through setData, which replaces or appends rows
 * depending on whether a refresh or a load-more is running.
 */
package com.melnenix.yiyanmall.ui.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.RankAdapter
import com.melnenix.yiyanmall.ui.activity.RankActivity
import com.melnenix.yiyanmall.ui.entity.RankEntity
import com.melnenix.yiyanmall.ui.mvp.contract.RankContract
import com.melnenix.yiyanmall.ui.mvp.presenter.RankPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment
import kotlinx.android.synthetic.main.fragment_list.*

class RankFragment :
    BaseMvpLcecFragment<SwipeRefreshLayout, List<RankEntity>, RankContract.Model,
            RankContract.View, RankPresenter>(), RankContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    companion object {
        /**
         * Time windows passed as timeType; TYPE_WEEK, for example, is sent as "2".
         */
        const val TYPE_TODAY = 1
        const val TYPE_WEEK = 2
        const val TYPE_MONTH = 3

        fun newInstance(rankType: Int, timeType: Int): RankFragment {
            val bundle = Bundle()
            bundle.putInt("rankType", rankType)
            bundle.putInt("timeType", timeType)
            val fragment = RankFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isViewCreate: Boolean = false
    private var isUserVisibility: Boolean = false
    private lateinit var mAdapter: RankAdapter

    // These defaults are replaced in initData before any load, since startLazyLoad needs
    // isViewCreate, which initData sets only after reading the arguments.
    private var rankType = 0
    private var page = 1
    private var timeType = TYPE_TODAY

    override fun createPresenter(): RankPresenter {
        return RankPresenter()
    }

    // A rankType equal to RankActivity.TYPE_RED_PACKET gets the red packet ranking and every other
    // value gets the KPI ranking; the refresh flag goes to the presenter along with timeType.
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else page++


        if (rankType == RankActivity.TYPE_RED_PACKET) presenter.getRedPacketRankList(refresh, timeType.toString())
        else presenter.getKpiRankList(refresh, timeType.toString())
    }

    override fun setData(data: List<RankEntity>?) {
        // A pull-to-refresh or a first load replaces the rows and a pending load-more appends
        // them; an empty result then stops load-more, and data!! makes a null result throw.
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
        rankType = arguments!!.getInt("rankType")
        timeType = arguments!!.getInt("timeType")

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = RankAdapter(arrayListOf(), rankType)

        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.item_view_empty)

        isViewCreate = true
        startLazyLoad()
    }

    // Runs from both initData and setUserVisibleHint; only the call that finds both flags set runs
    // a refresh load, and clearing isViewCreate keeps a later visibility change from loading
    // again.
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

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }
}
