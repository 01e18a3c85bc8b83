/*
 * Shows the user's agent counts and two lists of subordinates, direct and recommended, as two
 * swipeable pages under two tab labels. initData asks the presenter for agent info, and
 * getUserAgentSuccess receives it: it writes both counts into the tabs, builds one
 * ProxyUserFragment per tab that shares the same entity, and only then gives the ViewPager its
 * adapter. Tab clicks and page swipes both end in changeUi, so the highlight follows the visible
 * page: page 0 matches type 1 and page 1 matches type 2.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.UserAgentEntity
import com.melnenix.yiyanmall.ui.fragment.ProxyUserFragment
import com.melnenix.yiyanmall.ui.mvp.contract.MyAgentContract
import com.melnenix.yiyanmall.ui.mvp.presenter.MyAgentPresenter
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_proxy.*

/**
 * @title 我的代理
 */
class MyProxyActivity : BaseMvpActivity<MyAgentContract.Model, MyAgentContract.View, MyAgentPresenter>(), MyAgentContract.View {
    // Filled only in getUserAgentSuccess and never cleared, so each successful call appends two
    // more pages. The adapter holds this same list.
    private val fragmentList = ArrayList<Fragment>()
    private lateinit var mAdapter: VpAdapter
    private lateinit var mUserAgentEntity: UserAgentEntity

    override fun createPresenter(): MyAgentPresenter {
        return MyAgentPresenter()
    }

    override fun getUserAgentSuccess(userAgentEntity: UserAgentEntity?) {
        // The !! throws NullPointerException if the presenter passes null, before any text or page
        // is set.
        mUserAgentEntity = userAgentEntity!!

        //获取代理数量
        tv_under_proxy.text = "直接下属（" + userAgentEntity.under_count + "）"
        tv_rec_proxy.text = "推荐下属（" + userAgentEntity.organization_count + "）"

        //加载VP
        fragmentList.add(ProxyUserFragment.newInstance(ProxyUserFragment.TYPE_DIRECT_REPORST,mUserAgentEntity))
        fragmentList.add(ProxyUserFragment.newInstance(ProxyUserFragment.TYPE_REC_REPORST,mUserAgentEntity))
        // Until this runs the ViewPager has no adapter, so switching tabs before the data arrives
        // has no page to show.
        mAdapter = VpAdapter(supportFragmentManager, fragmentList)
        vp.adapter = mAdapter
    }

    override fun initData() {
        presenter.getUserAgent()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_proxy
    }

    override fun initView() {
        super.initView()
        tv_tab_title.text="我的代理"
    }

    override fun initEvent() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_under_proxy.setOnClickListener {
            // Setting the page also fires onPageSelected when the page actually changes, so
            // changeUi can run twice with the same type.
            vp.currentItem = 0
            changeUi(1)
        }
        tv_rec_proxy.setOnClickListener {
            vp.currentItem = 1
            changeUi(2)
        }
        vp.addOnPageChangeListener(pageChangeListener)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // Any position other than 0 counts as the second tab.
            if (position == 0) {
                changeUi(1)
            } else {
                changeUi(2)
            }
        }
    }

    // Type 1 highlights the direct tab and any other value highlights the recommended tab. The
    // selected tab gets a yellow background with dark text, and the other gets white with grey
    // text.
    private fun changeUi(type: Int) {
        if (type == 1) {
            tv_under_proxy.setBackgroundColor(Color.parseColor("#FFD100"))
            tv_under_proxy.setTextColor(Color.parseColor("#333333"))
            tv_rec_proxy.setBackgroundColor(Color.parseColor("#FFFFFF"))
            tv_rec_proxy.setTextColor(Color.parseColor("#999999"))
        } else {
            tv_under_proxy.setBackgroundColor(Color.parseColor("#FFFFFF"))
            tv_under_proxy.setTextColor(Color.parseColor("#999999"))
            tv_rec_proxy.setBackgroundColor(Color.parseColor("#FFD100"))
            tv_rec_proxy.setTextColor(Color.parseColor("#333333"))
        }
    }

    class VpAdapter(m: FragmentManager,var list: ArrayList<Fragment>) : FragmentStatePagerAdapter(m) {
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        /**
         * The empty body skips FragmentStatePagerAdapter's removal, so pages scrolled out of range
         * stay attached instead of being destroyed.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }
    }
}
