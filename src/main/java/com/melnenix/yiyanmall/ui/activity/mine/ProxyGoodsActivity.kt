/*
 * Shows a pull-to-refreshable list of goods for offline sale, with the seller's avatar and a
 * button that opens an explanation page. initData and each swipe call loadData(true), which hands
 * off to the presenter. The presenter answers through setData, which stores the entity in mdata,
 * fills the adapter, stops the refresh spinner and loads the avatar. Item clicks look up goods in
 * mdata, so they rely on setData having run at least once. The "说明" button asks the presenter for
 * the rights intro, and loadRightIntroSucc opens that text in WebViewActivity.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.ProxyGoodsAdapter
import com.melnenix.yiyanmall.ui.entity.ProxyGoodsEntity
import com.melnenix.yiyanmall.ui.entity.ProxyRightIntroEntity
import com.melnenix.yiyanmall.ui.mvp.contract.ProxyGoodsContract
import com.melnenix.yiyanmall.ui.mvp.presenter.ProxyGoodsPresenter
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

import kotlinx.android.synthetic.main.activity_proxygoods_list.*

class ProxyGoodsActivity :
    BaseMvpLcecActivity<SwipeRefreshLayout, ProxyGoodsEntity, ProxyGoodsContract.Model, ProxyGoodsContract.View, ProxyGoodsPresenter>(),
    ProxyGoodsContract.View {
    // Expects a non-null entity; its right_intro is passed as the page content, with an empty
    // string as the first argument.
    override fun loadRightIntroSucc(introEntity: ProxyRightIntroEntity?) {
        WebViewActivity.starter(mContext, "", introEntity!!.right_intro, "权益说明")
    }

    override fun createPresenter() = ProxyGoodsPresenter()
    override fun loadData(refresh: Boolean) {
        presenter.loadData(refresh)
    }

    // Keeps mdata and the adapter on the same sale_goods list, so a clicked position indexes the
    // goods the user actually saw.
    override fun setData(data: ProxyGoodsEntity?) {
        mdata = data!!
        view_content.isRefreshing = false
        mAdapter.setNewData(data.sale_goods)
        showContent()
        // A value such as "/img/a.png" has no "http", so it is loaded from releaseHost +
        // "/img/a.png"; a full URL is used as is.
        if (data.head_img.contains("http")) {
            ImageLoader.loadToUrl(mContext, iv_avatar, data.head_img)
        } else {
            // 相对路径时拼接服务器地址
            ImageLoader.loadToUrl(
                mContext,
                iv_avatar,
                Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + data.head_img
            )
        }
    }

    private lateinit var mAdapter: ProxyGoodsAdapter
    lateinit var mdata: ProxyGoodsEntity
    override fun initView() {
        super.initView()
        tv_tab_title.text = "线下销售"
        tv_right.visibility=View.VISIBLE
        tv_right.text="说明"
        // The adapter starts empty, and setData later replaces its list, so the empty view shows
        // until the first load arrives.
        mAdapter = ProxyGoodsAdapter(ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.item_view_empty)
        // Position comes from the adapter and is used directly on mdata.sale_goods; the two match
        // because setData feeds the same list to both.
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                GoodsProxyDetailActivity.start(
                    mContext,
                    mdata.sale_goods[position]
                )
            }
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        iv_back.setOnClickListener {
            finish()
        }
        view_content.setOnRefreshListener { loadData(true) }
        tv_right.setOnClickListener { presenter.loadRightIntro() }
    }

    override fun getActivityLayoutId() = R.layout.activity_proxygoods_list
}
