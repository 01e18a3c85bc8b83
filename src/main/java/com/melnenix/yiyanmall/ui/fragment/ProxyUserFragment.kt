/*
 * Shows one of two user lists taken from a UserAgentEntity passed in its arguments, with no
 * request of its own. initData picks the list by type, fills ProxyUserAdapter with it and shows
 * the content at once, so refreshing only has to stop the spinner. The visibility and view-created
 * flags are tracked, but reaching both only clears isViewCreate.
 */
package com.melnenix.yiyanmall.ui.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.ProxyUserAdapter
import com.melnenix.yiyanmall.ui.entity.ProxyUserEntity
import com.melnenix.yiyanmall.ui.entity.UserAgentEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ProxyUserContract
import com.melnenix.yiyanmall.ui.mvp.presenter.ProxyUserPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment
import kotlinx.android.synthetic.main.fragment_list.*

class ProxyUserFragment :
    BaseMvpLcecFragment<SwipeRefreshLayout, List<ProxyUserEntity>,
            ProxyUserContract.Model, ProxyUserContract.View, ProxyUserPresenter>()
    ,
    ProxyUserContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {
    companion object {
        const val TYPE_DIRECT_REPORST = 1           //直属
        const val TYPE_REC_REPORST = 2                 //非直接

        /**
         * Both values go into the arguments; type and getUserAgentEntity read them back with
         * arguments!!, so the fragment must be created here.
         */
        fun newInstance(type: Int, userAgentEntity: UserAgentEntity): ProxyUserFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putSerializable("userAgentEntity", userAgentEntity)
            val fragment = ProxyUserFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isViewCreate: Boolean = false
    private var isUserVisibility: Boolean = false
    private lateinit var mAdapter: ProxyUserAdapter

    override fun setData(data: List<ProxyUserEntity>?) {
        TODO("not implemented")
    }

    override fun createPresenter(): ProxyUserPresenter {
        return ProxyUserPresenter()
    }

    override fun loadData(refresh: Boolean) {
        TODO("not implemented")
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }

    private val type: Int
        get() = arguments!!.getInt("type")

    // A missing entry makes the cast of null throw rather than return null.
    fun getUserAgentEntity(): UserAgentEntity {
        return arguments!!.getSerializable("userAgentEntity") as UserAgentEntity
    }

    override fun initEvent(view: View?) {
        view_content.setOnRefreshListener {
            // The rows come from the arguments, so there is nothing to reload and the indicator is
            // just cleared.
            view_content.isRefreshing = false
        }
    }

    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        // TYPE_DIRECT_REPORST selects under_user; any other type, TYPE_REC_REPORST included,
        // selects organization_user.
        if (type == TYPE_DIRECT_REPORST) {
            mAdapter = ProxyUserAdapter(ProxyUserAdapter.TYPE_SUBORDINATE, getUserAgentEntity().under_user)
        } else {
            mAdapter = ProxyUserAdapter(ProxyUserAdapter.TYPE_USER, getUserAgentEntity().organization_user)
        }

        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.item_view_empty)

        isViewCreate = true
        startLazyLoad()

        // The list is already filled, so any refresh state is dropped and the content state is
        // shown without waiting.
        view_content.isRefreshing = false
        showContent()
    }

    private fun startLazyLoad() {
        if (isUserVisibility && isViewCreate) {

            isViewCreate = false
        }
    }

    // Records visibility; startLazyLoad then clears isViewCreate once the view is ready, and makes
    // no request.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisibility = isVisibleToUser
        startLazyLoad()
    }

    override fun onLoadMoreRequested() {
        TODO("not implemented")
    }
}
