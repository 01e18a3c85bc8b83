/*
 * Shows a paged news list. The first item of each response is a one-image banner in the list
 * header, and the other items fill the RecyclerView. loadData sets the page number and asks
 * InfoPresenter for data, and the presenter calls back setData. setData then replaces or appends
 * the adapter's list depending on whether a refresh or a load-more is running. To mark or unmark
 * an item as collected, changeCollect stores the position before its request, and
 * changeCollectSuccess flips that item's flag. initView must run first, because it inflates
 * mHeaderView, which setData, onStart and onStop all use.
 */
package com.melnenix.yiyanmall.ui.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.melnenix.cloudapp.ex.setWidthHeight
import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.yiyanmall.AppApplication
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.InfoAdapter
import com.melnenix.yiyanmall.login.LoginActivity
import com.melnenix.yiyanmall.ui.activity.InfoDetailctivity
import com.melnenix.yiyanmall.ui.activity.MessageActivity
import com.melnenix.yiyanmall.ui.activity.search.SearchActivity
import com.melnenix.yiyanmall.ui.entity.HomeEntity
import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.InfoContract
import com.melnenix.yiyanmall.ui.mvp.presenter.InfoPresenter
import com.melnenix.yiyanmall.util.GlideImgLoader
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.fragment_info.*
import kotlinx.android.synthetic.main.view_head_info.view.*

class InfoFragment : BaseMvpLcecFragment<SwipeRefreshLayout, List<InfoEntity>, InfoContract.Model, InfoContract.View, InfoPresenter>()
        , InfoContract.View, View.OnClickListener {

    // Only one pending toggle is tracked; a second changeCollect before the reply overwrites this
    // index.
    private var collectPos = 0

    override fun changeCollectSuccess(type: Int) {
        // Skips a position that no longer exists, for example after a refresh shrank the list:
        // with 3 items, position 3 returns.
        if (collectPos > mAdapter.data.size - 1) return
        val entity = mAdapter.getItem(collectPos)!!
        // The flag is a string, and any value other than "1" becomes "1".
        if ("1" == entity.is_collect) {
            entity.is_collect = "0"
        } else {
            entity.is_collect = "1"
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun createPresenter(): InfoPresenter {
        return InfoPresenter()
    }

    private var page = 1

    // A refresh restarts at page 1, and each other call goes one page on (2, 3, …).
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            page++
        }
        presenter.getInfo(refresh, page.toString())
    }

    override fun infoDetailSuccess() {
    }

    /**
     * 设置资讯列表数据
     */
    override fun setData(data: List<InfoEntity>?) {
        val bannerList = ArrayList<HomeEntity.BannerBean>()
        val list = ArrayList<InfoEntity>()
        // A null response throws instead of showing an empty list.
        if (null == data) throw NullPointerException()
        // For 5 items, item 0 becomes the banner and title, and items 1 to 4 go to the list. Empty
        // data leaves both empty.
        if (data.size > 0) {
            bannerList.add(HomeEntity.BannerBean().apply {
                banner = data[0].news_img
                name = data[0].news_title
                url = data[0].news_content
            })
            mHeaderView.tv_title.text = data[0].news_title
            mHeaderView.banner
                    .setImages(bannerList)
                    .setImageLoader(GlideImgLoader())
                    .setDelayTime(3000)
                    .start()

            // Tapping the banner opens item 0's detail page and reports the view through
            // infoDetail.
            mHeaderView.banner.setOnBannerListener {
                InfoDetailctivity.starter(mContext, data[0])
                presenter.infoDetail(data[0].news_id)
            }
            for (i in data.indices) {
                if (i == 0) continue
                list.add(data[i])
            }
        }
        // A pull-to-refresh replaces the list and hides the spinner, a load-more appends, and any
        // other call (the first load) replaces.
        if (view_content.isRefreshing) {
            mAdapter.setNewData(list)
            view_content.isRefreshing = false
        } else {
            if (mAdapter.isLoading) {
                mAdapter.addData(list)
                mAdapter.loadMoreComplete()
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.setNewData(list)
            }
        }
        // Called after every response, so the adapter shows the list as finished after each page.
        mAdapter.loadMoreEnd()

        showContent()
    }

    override fun initEvent(view: View?) {
        tv_search.setOnClickListener(this)
        iv_msg.setOnClickListener(this)
        // Pull-to-refresh reloads from page 1.
        view_content.setOnRefreshListener { loadData(true) }
    }

    override fun initData() {
        //请求数据
        loadData(true)
    }

    override fun initView(view: View?) {
        super.initView(view)
        //填充沉浸式状态栏
        view_status_bar.setWidthHeight(ScreenUtils.getScreenWidth(),
                AppApplication.statusBarHeight)
        //初始化RecyclerView
        val layoutManager = LinearLayoutManager(mContext)
        recyclerView.layoutManager = layoutManager
        //初始化Adapter
        mAdapter = InfoAdapter(this, null, null, ArrayList())

        // Reading headerView here is what inflates and stores mHeaderView.
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.addHeaderView(headerView)

        // Like the banner, a tapped item opens its detail page and is reported to the presenter.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            InfoDetailctivity.starter(mContext, mAdapter.data[position])
            presenter.infoDetail(mAdapter.data[position].news_id)
        }

        mAdapter.setOnLoadMoreListener({
        })
    }

    private lateinit var mHeaderView: View

    // Every read inflates a new header and overwrites mHeaderView, so it should be read only once.
    private val headerView: View
        get() {
            mHeaderView = View.inflate(mContext, R.layout.view_head_info, null)
            return mHeaderView
        }

    lateinit var mAdapter: InfoAdapter

    companion object {
        fun newInstance(): InfoFragment {
            val args = Bundle()
            val fragment = InfoFragment()
            fragment.arguments = args
            return fragment
        }
    }


    // Without a login, it opens the login screen and sends no request.
    fun changeCollect(pos: Int, id: String, type: Int) {
        if (SPConstants.isLogin()) {
            collectPos = pos
            presenter.changeCollect(id, type)
        } else {
            startActivity(LoginActivity::class.java)
        }
    }

    override fun onClick(v: View?) {

        if (null == v) throw NullPointerException()
        when (v.id) {
            R.id.tv_search -> {
                SearchActivity.starter(mContext, 1)

            }
            R.id.iv_msg -> {
                startActivity(MessageActivity::class.java)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Banner auto-play runs only while the fragment is started and is stopped again in onStop.
        if (mHeaderView.findViewById<Banner>(R.id.banner) != null) {
            mHeaderView.findViewById<Banner>(R.id.banner).startAutoPlay()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mHeaderView.findViewById<Banner>(R.id.banner) != null) {
            mHeaderView.findViewById<Banner>(R.id.banner).stopAutoPlay()
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_info
    }


}
