/*
 * Shows the detail list for one sale item, which is passed in through the Intent extra "bean", and
 * puts its goods name in the title and a QR-code button on the right. The start companion stores
 * the bean, and getBean casts it back each time it is read. Loading calls presenter.load with the
 * bean's sale_id, and setData stores the result, fills the adapter and ends the refresh. Tapping a
 * row asks the presenter for that row's user info, and getSaleUserInfoSucc opens
 * SaleUserInfoActivity with the result.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.GoodsProxyDetailAdapter
import com.melnenix.yiyanmall.ui.entity.GoodsProxyDetailEntity
import com.melnenix.yiyanmall.ui.entity.ProxyGoodsEntity
import com.melnenix.yiyanmall.ui.entity.SaleUserInfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.GoodsProxyDetailContract
import com.melnenix.yiyanmall.ui.mvp.presenter.GoodsProxyDetailPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_add_fragment.*

class GoodsProxyDetailActivity:
        BaseMvpLcecActivity<SwipeRefreshLayout, GoodsProxyDetailEntity, GoodsProxyDetailContract.Model, GoodsProxyDetailContract.View, GoodsProxyDetailPresenter>(), GoodsProxyDetailContract.View{

    lateinit var mAdapter: GoodsProxyDetailAdapter
    lateinit var mData: GoodsProxyDetailEntity

    companion object {
        /**
         * bean is nullable here, but getBean casts the extra to a non-null type, so a caller must
         * pass a real bean or reading it fails.
         */
        fun start(context: Context, bean: ProxyGoodsEntity.SaleGoodsBean?) {
            var intent = Intent(context, GoodsProxyDetailActivity::class.java)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_add_fragment
    }

    override fun getSaleUserInfoSucc(saleUserInfoEntity: SaleUserInfoEntity?) {
        SaleUserInfoActivity.start(mContext, saleUserInfoEntity)
    }

    override fun createPresenter(): GoodsProxyDetailPresenter {
        return GoodsProxyDetailPresenter()
    }

    override fun loadData(isRefreshing: Boolean) {
        // Refresh and first load both send the same sale_id, so this screen has no paging.
        presenter.load(isRefreshing, getBean().sale_id)
    }

    override fun setData(data: GoodsProxyDetailEntity?) {
        // The latest result is kept so that item clicks and the QR button read from it. The QR
        // button does nothing until setData has run once.
        mData = data!!
        view_content.isRefreshing = false
        showContent()
        mAdapter.setNewData(data.sale_goods_detail)
    }

    private fun getBean():ProxyGoodsEntity.SaleGoodsBean {
        return intent.getSerializableExtra("bean") as ProxyGoodsEntity.SaleGoodsBean
    }

    override fun initView() {
        super.initView()
        tv_tab_title.text = getBean().goods_name
        tv_right.visibility = View.VISIBLE
        tv_right.text = "二维码"
        mAdapter = GoodsProxyDetailAdapter(mutableListOf())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.item_view_empty)
        loadData(true)
        // position indexes mData.sale_goods_detail, the same list that setData gives the adapter,
        // so each row matches its entry.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            presenter.getSaleUserInfo(mData.sale_goods_detail[position].user_id)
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
        // Pull-to-refresh reloads the whole detail, and setData clears the spinner when the result
        // arrives.
        view_content.setOnRefreshListener {
            loadData(true)
        }
        tv_right.setOnClickListener {
            if (!::mData.isInitialized) return@setOnClickListener
            MyQrcodeActivity.starter(mContext, mData.qrCode, mData.url, false)
        }
    }

}
