/*
 * Shows search results for a keyword handed over by intent, as either a goods list or an info list
 * depending on the "type" extra. initView builds only the adapter for that type, and initData then
 * starts the first load. loadData sets the page and asks the presenter for goods or infos. The
 * presenter answers through setGoodsData or setInfosData, which replace or append rows depending
 * on whether a refresh or a load-more is in progress. Collect toggles go out through changeCollect
 * and come back in changeCollectSuccess, linked by the stored collectPos.
 */
package com.melnenix.yiyanmall.ui.activity.search

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.HomeAdapter
import com.melnenix.yiyanmall.adapter.InfoAdapter
import com.melnenix.yiyanmall.login.LoginActivity
import com.melnenix.yiyanmall.ui.activity.InfoDetailctivity
import com.melnenix.yiyanmall.ui.activity.mall.GoodsDetailActivity
import com.melnenix.yiyanmall.ui.entity.GoodsEntity
import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.SearchResultContract
import com.melnenix.yiyanmall.ui.mvp.presenter.SearchResultPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_list.*

class SearchResultActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<GoodsEntity>, SearchResultContract.Model, SearchResultContract.View, SearchResultPresenter>(), SearchResultContract.View, SwipeRefreshLayout.OnRefreshListener {

    override fun setGoodsData(goodsData: List<GoodsEntity>?) {
        // A pull-to-refresh is in progress, so the new rows replace the list and the spinner is
        // stopped.
        if (view_content.isRefreshing) {
            mGoodsAdapter.setNewData(goodsData)
            view_content.isRefreshing = false
        } else {
            when {
                // isLoading means a load-more request is pending, so this page is appended rather
                // than replacing earlier pages.
                mGoodsAdapter.isLoading -> {
                    mGoodsAdapter.addData(goodsData!!)
                    mGoodsAdapter.loadMoreComplete()
                    mGoodsAdapter.notifyDataSetChanged()
                }
                else -> mGoodsAdapter.setNewData(goodsData)
            }
        }

        // An empty page marks the end of results, so the adapter stops asking for more pages.
        if (goodsData!!.isEmpty()) {
            mGoodsAdapter.loadMoreEnd()
        }

        showContent()
    }

    override fun setInfosData(infosData: List<InfoEntity>?) {
        if (view_content.isRefreshing) {
            mInfoAdapter.setNewData(infosData)
            view_content.isRefreshing = false
        } else {
            when {
                mInfoAdapter.isLoading -> {
                    mInfoAdapter.addData(infosData!!)
                    mInfoAdapter.loadMoreComplete()
                    mInfoAdapter.notifyDataSetChanged()
                }
                else -> mInfoAdapter.setNewData(infosData)
            }
        }

        if (infosData!!.isEmpty()) {
            mInfoAdapter.loadMoreEnd()
        }

        showContent()
    }

    override fun changeCollectSuccess(type: Int) {
        // Ignores the callback when the stored position is past the list, for example collectPos 5
        // with only 3 rows after a refresh.
        if (collectPos > mInfoAdapter.data.size - 1) {
            return
        }

        // Flips the flag locally without reloading; any value other than "1" becomes "1".
        if ("1" == mInfoAdapter.getItem(collectPos)!!.is_collect) {
            mInfoAdapter.getItem(collectPos)!!.is_collect = "0"
        } else {
            mInfoAdapter.getItem(collectPos)!!.is_collect = "1"
        }
        mInfoAdapter.notifyDataSetChanged()
    }

    /**
     * 上个界面传过来的关键词
     */
    private val keyword: String
        get() = intent.getStringExtra("keyword")

    /**
     * 0 商品，1 资讯
     */
    private val type: Int
        get() = intent.getIntExtra("type", 0)

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_list
    }

    // A refresh restarts at page 1, and each load-more advances one page, so after two load-mores
    // page is 3.
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            page++
        }

        // Type 0 searches goods and any other value searches infos, matching the adapter built in
        // initView.
        if (type == 0) {
            getPresenter().searchGoods(refresh, keyword, page.toString())
        } else {
            getPresenter().searchInfos(refresh, keyword, page.toString())
        }
    }

    override fun infoDetailSuccess() {

    }


    override fun initView() {
        super.initView()

        tv_tab_title.text = keyword
        recyclerView.layoutManager = LinearLayoutManager(getMContext())

        // Only the adapter for this type is initialized; the other lateinit adapter stays unset,
        // so only the matching callbacks may run.
        if (type == 0) {
            mGoodsAdapter = HomeAdapter(arrayListOf())
            mGoodsAdapter.bindToRecyclerView(recyclerView)
            mGoodsAdapter.setEmptyView(R.layout.item_view_empty)

            // Only rows whose home type is 0 open the goods detail; other row kinds ignore clicks.
            mGoodsAdapter.setOnItemClickListener { _, _, i ->
                if (mGoodsAdapter.data[i].getHomeType() == 0) {
                    GoodsDetailActivity.starter(getMContext(), mGoodsAdapter.data[i].goods_id)
                }
            }

            mGoodsAdapter.setOnLoadMoreListener {
                loadData(false)
            }
        } else {
            mInfoAdapter = InfoAdapter(null, null, this, arrayListOf())
            mInfoAdapter.bindToRecyclerView(recyclerView)
            mInfoAdapter.setEmptyView(R.layout.item_view_empty)

            // Opens the detail screen and also reports the view to the presenter with the item's
            // news_id.
            mInfoAdapter.setOnItemClickListener { _, _, i ->
                InfoDetailctivity.starter(getMContext(), mInfoAdapter.data[i])
                getPresenter().infoDetail(mInfoAdapter.data[i].news_id)
            }

            mInfoAdapter.setOnLoadMoreListener {
                loadData(false)
            }
        }
    }

    override fun initData() {
        super.initData()
        // The first load is treated as a refresh, so it requests page 1.
        loadData(true)
    }

    override fun initEvent() {
        iv_back.setOnClickListener { finish() }
        // Swiping down calls onRefresh, which reloads from page 1.
        view_content.setOnRefreshListener(this)
    }

    override fun createPresenter(): SearchResultPresenter {
        return SearchResultPresenter()
    }

    // Holds the page number of the most recent request.
    var page = 1
    private lateinit var mGoodsAdapter: HomeAdapter
    private lateinit var mInfoAdapter: InfoAdapter
    override fun onRefresh() {
        loadData(true)
    }

    // Only stops the spinner and shows content; the rows themselves arrive through setGoodsData or
    // setInfosData.
    override fun setData(data: List<GoodsEntity>?) {
        view_content.isRefreshing = false
        showContent()
    }

    // Remembers which row changeCollect acted on, so changeCollectSuccess can update that row.
    private var collectPos: Int = 0

    // Only logged-in users reach the presenter; others are sent to login, and collectPos is left
    // unchanged.
    fun changeCollect(pos: Int, id: String, type: Int) {
        if (SPConstants.isLogin()) {
            collectPos = pos
            getPresenter().changeCollect(id, type)
        }else{
            startActivity(LoginActivity::class.java)
        }
    }

    companion object {
        /**
         * Puts the extras that the keyword and type getters read back.
         */
        fun starter(context: Context, keyword: String, type:Int) {
            val intent = Intent(context, SearchResultActivity::class.java)
                    .putExtra("keyword", keyword)
                    .putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
