/*
 * Shows the shop's home screen: a pull-to-refresh list of goods whose header holds a rotating
 * banner, a member advert image and shortcut buttons. Loading is handed to HomePresenter, which
 * returns a HomeEntity to setData; setData fills the header and gives the adapter the goods with
 * ads appended. Tapping an ad asks the presenter for its content, and loadAdvContentSucc then
 * opens it. goodsAdapter and mHeaderView are lateinit and only set in initView, so initEvent,
 * setData, onStart and onStop all depend on initView having run first.
 */
package com.melnenix.yiyanmall.ui.fragment

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.melnenix.cloudapp.ex.setWidthHeight
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.AppApplication
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.adapter.HomeAdapter
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.activity.HomeDetailActivity
import com.melnenix.yiyanmall.ui.activity.MessageActivity
import com.melnenix.yiyanmall.ui.activity.RankActivity
import com.melnenix.yiyanmall.ui.activity.mall.GoodsDetailActivity
import com.melnenix.yiyanmall.ui.activity.search.SearchActivity
import com.melnenix.yiyanmall.ui.entity.AdvContentEntity
import com.melnenix.yiyanmall.ui.entity.GoodsEntity
import com.melnenix.yiyanmall.ui.entity.HomeEntity
import com.melnenix.yiyanmall.ui.mvp.contract.HomeContract
import com.melnenix.yiyanmall.ui.mvp.presenter.HomePresenter
import com.melnenix.yiyanmall.util.GlideImgLoader
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import com.youth.banner.listener.OnBannerListener

import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.view_head_home.view.*

class HomeFragment : BaseMvpLcecFragment<SwipeRefreshLayout, HomeEntity, HomeContract.Model,
        HomeContract.View, HomePresenter>(), HomeContract.View, View.OnClickListener {

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment().apply {
                arguments = Bundle()
            }
        }
    }

    // Holds both real goods (homeType 0) and ads (homeType 1); the item click handler in initEvent
    // tells them apart.
    lateinit var goodsAdapter : HomeAdapter
    private lateinit var mHeaderView : View

    override fun createPresenter(): HomePresenter = HomePresenter()

    // Both the first load in initData and a swipe refresh pass true here.
    override fun loadData(pullToRefresh: Boolean) = presenter.loadData(pullToRefresh)

    override fun setData(data: HomeEntity?) {
        // Stopped before the null check so the refresh spinner ends even when the load yields no
        // data; the list then stays as it was.
        view_content.isRefreshing = false
        if (data == null) {
            showContent()
            return
        }
        val goodsList = data.goods
        val bannerBeans = data.banner
        if (bannerBeans != null){
            // The banner list becomes the slide images, advancing every 3000 ms.
            mHeaderView.banner.setImages(bannerBeans).setImageLoader(GlideImgLoader()).setDelayTime(3000).start()
            mHeaderView.banner.setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    // The tapped banner entry goes as the third argument, with null for the advert
                    // content.
                    HomeDetailActivity.start(mContext, null, bannerBeans[position])
                }

            })
        }


        // The advert card is shown only when the member has a non-empty image path; otherwise it
        // is removed from layout.
        if (data.member != null && !StringUtils.isEmpty(data.member.ad_image)) {
            mHeaderView.cv_open_vip.visibility = View.VISIBLE
        } else {
            mHeaderView.cv_open_vip.visibility = View.GONE
        }
        if (data.member != null && data.member.ad_image != null) {
            // The check looks for "http" anywhere in the path, so both http and https absolute
            // URLs are loaded unchanged.
            if (data.member.ad_image.contains("http")) {
                ImageLoader.loadToUrl2(mContext, mHeaderView.iv_open_vip, data.member.ad_image)
            } else {
                // Relative image paths are resolved against the release host
                val prefix = Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost
                ImageLoader.loadToUrl2(mContext, mHeaderView.iv_open_vip, "$prefix${data.member.ad_image}")
            }
        }
        // Replaces the listener set in getHeaderView, so after a load the advert image requests
        // that member advert's content.
        mHeaderView.iv_open_vip.setOnClickListener {
            presenter.loadAdvData(data.member.ad_id)
        }

        // Ads are appended to the goods list as items of home type 1
        if (data.adve_list != null && data.adve_list.size > 0) {
            // For example, 10 goods and 3 ads give 13 rows, with the ads last in their list order.
            val max = data.adve_list.size
            for (i in 0 until max) {
                val adGoods = GoodsEntity()
                // The ad id goes into goods_id, so an ad row's click passes the ad id to
                // loadAdvData.
                adGoods.goods_id = data.adve_list[i].ad_id
                adGoods.goods_img = data.adve_list[i].ad_image
                adGoods.homeType = 1
                goodsList.add(adGoods)
            }
        }

        goodsAdapter.setNewData(goodsList)
        showContent()
    }

    override fun initEvent(contentView: View?) {
        iv_search.setOnClickListener(this)
        iv_msg.setOnClickListener(this)
        view_content.setOnRefreshListener {
            loadData(true)
        }
        // homeType 0 opens the goods detail; any other value is treated as an ad and loads its
        // content.
        goodsAdapter.setOnItemClickListener { adapter, view, position ->
            if (goodsAdapter.data[position].homeType == 0){
                GoodsDetailActivity.starter(mContext, goodsAdapter.data[position].goods_id)
            }else{
                presenter.loadAdvData(goodsAdapter.data[position].goods_id)
            }
        }
    }

    override fun initData() {
        loadData(true)
    }


    override fun initView(contentView: View?) {
        super.initView(contentView)
        view_status_bar.setWidthHeight(ScreenUtils.getScreenWidth(), AppApplication.statusBarHeight)
        goodsAdapter = HomeAdapter(ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        goodsAdapter.run {
            bindToRecyclerView(recyclerView)
            addHeaderView(getHeaderView())
            // This empty listener does nothing and is replaced when initEvent sets its own.
            setOnItemClickListener{adapter, view, position->
            }
        }
    }

    private fun getHeaderView(): View? {
        // Inflated without a parent; the view is attached only through addHeaderView.
        mHeaderView= View.inflate(mContext, R.layout.view_head_home, null)
        mHeaderView.iv_rank.setOnClickListener(this)
        mHeaderView.iv_red_packet.setOnClickListener(this)
        // onClick has no case for this id, so taps do nothing until setData installs its own
        // listener.
        mHeaderView.iv_open_vip.setOnClickListener(this)
        return mHeaderView
    }

    override fun getFragmentLayoutId() = R.layout.fragment_home

    override fun onClick(v: View?) {
        if (v == null){
            // A null view is rejected with an exception instead of being ignored.
            throw  NullPointerException()
        }
        when(v.id){
            R.id.iv_msg -> startActivity(MessageActivity::class.java)
            R.id.iv_search -> startActivity(SearchActivity::class.java)
            R.id.iv_rank -> RankActivity.starter(mContext, RankActivity.TYPE_KPI)
            R.id.iv_red_packet -> {
                // Assumes the host is MainActivity; selecting the red packet tab there switches
                // screens through its bottom navigation.
                val nav: BottomNavigationView = (activity as MainActivity).findViewById(R.id.bottomNavigationView)
                nav.selectedItemId = R.id.navigation_red_packet
            }
        }
    }

    // Called by the presenter after loadAdvData succeeds; the content is passed with a null banner
    // entry.
    override fun loadAdvContentSucc(advContentEntity: AdvContentEntity) {
        HomeDetailActivity.start(mContext, advContentEntity, null)
    }

    override fun onStart() {
        super.onStart()
        // Resumes banner rotation when the fragment becomes visible, matching the stop in onStop.
        if (mHeaderView.banner != null) {
            mHeaderView.banner.startAutoPlay()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mHeaderView.banner != null) {
            mHeaderView.banner.stopAutoPlay()
        }
    }

}
