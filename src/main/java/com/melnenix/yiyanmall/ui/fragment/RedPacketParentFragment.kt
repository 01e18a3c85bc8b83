/*
 * Shows the red-packet screen: two RedPacketFragment pages (TYPE_SYSTEM and TYPE_GANEN) in a
 * tabbed ViewPager, a header with counts, user name and avatar, and two text buttons that open
 * RankActivity and RedPacketRecordActivity. initView builds the page list, wraps it in VpAdapter
 * with the titles, then binds the tabs to the pager. changeRedPacket refreshes the header from a
 * RedPacketList.
 */
package com.melnenix.yiyanmall.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ScreenUtils
import com.melnenix.cloudapp.ex.setWidthHeight
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.AppApplication
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.activity.RankActivity
import com.melnenix.yiyanmall.ui.activity.red.RedPacketRecordActivity
import com.melnenix.yiyanmall.ui.entity.RedPacketEntity
import com.melnenix.yiyanmall.ui.entity.RedPacketList
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketParentContract
import com.melnenix.yiyanmall.ui.mvp.presenter.RedPacketParentPresenter
import com.xx.baseuilibrary.mvp.BaseMvpFragment
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

import kotlinx.android.synthetic.main.fragment_red_packet_parent.*

class RedPacketParentFragment : BaseMvpFragment<RedPacketParentContract.Model, RedPacketParentContract.View, RedPacketParentPresenter>(), RedPacketParentContract.View, View.OnClickListener {

    companion object {
        fun newInstance(): RedPacketParentFragment {
            val args = Bundle()
            val fragment = RedPacketParentFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun createPresenter() = RedPacketParentPresenter()

    override fun getFragmentLayoutId(): Int = R.layout.fragment_red_packet_parent

    override fun initView(view: View?) {
        view_status_bar.setWidthHeight(ScreenUtils.getScreenWidth(), AppApplication.statusBarHeight)
        // The order of these adds sets the page order: index 0 is TYPE_SYSTEM and index 1 is
        // TYPE_GANEN, matching titles[0] and titles[1].
        fragmentList.add(RedPacketFragment.newInstance(RedPacketFragment.TYPE_SYSTEM))
        fragmentList.add(RedPacketFragment.newInstance(RedPacketFragment.TYPE_GANEN))
        // The list must be filled before this line, because VpAdapter keeps this same list
        // reference and reads it by index.
        mAdapter = VpAdapter(childFragmentManager, fragmentList, titles)

        tv_rank.setOnClickListener(this)
        tv_detail.setOnClickListener(this)

        vp.adapter = mAdapter
        // This runs after the adapter is set, so the tab layout can take its tabs and titles from
        // getPageTitle.
        tl.setupWithViewPager(vp)
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun initEvent(view: View?) {
    }

    override fun getCountSuccess(data: RedPacketEntity?) {
        tv_all_count.text = "10"
        tv_s_count.text = "5"
    }

    //切换红包
    fun changeRedPacket(redPacketList : RedPacketList){
        tv_all_count.text = redPacketList.receive_num
        tv_s_count.text = redPacketList.left_receive_num
        tv_name.text=redPacketList.user_name
        // A head_img containing "http" anywhere is used as a full URL. Any other value is treated
        // as a relative path and prefixed with releaseHost.
        if(redPacketList.head_img.contains("http")){
            ImageLoader.loadToUrl(mContext,civ_avatar,redPacketList.head_img)
        }else{
            // The !! throws if apiConfigProvider is not set, so this branch needs Retrofit2Manager
            // configured first.
            ImageLoader.loadToUrl(mContext,civ_avatar, Retrofit2Manager.instance.apiConfigProvider!!.releaseHost + redPacketList.head_img)
        }
    }


    // getCount uses title.size, so the list needs at least as many entries as there are titles, or
    // getItem fails on the missing index.
    class VpAdapter(m: FragmentManager, var list: ArrayList<Fragment>, var title: Array<String>) : FragmentStatePagerAdapter(m) {
        override fun getCount(): Int {
            return title.size
        }

        override fun getItem(position: Int): Fragment {
            var fragment: Fragment? = list[position]
            if (fragment == null) {
                if (position == 1) {
                    fragment = RedPacketFragment.newInstance(RedPacketFragment.TYPE_GANEN)
                }
                list[position] = fragment!!
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            return title[position]
        }

        // Pages are never destroyed, so their fragments stay alive
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

    }

    // These are the tab labels, in the same order as the pages added in initView. Their count sets
    // the number of pages.
    private val titles = arrayOf("系统红包", "感恩红包")

    private var fragmentList = arrayListOf<Fragment>()

    private lateinit var mAdapter: VpAdapter

    override fun onClick(v: View?) {
        // v!! throws if a click arrives with a null view. Ids other than the two buttons are
        // ignored.
        when (v!!.id) {
            R.id.tv_rank -> {
                RankActivity.starter(mContext, RankActivity.TYPE_RED_PACKET)
            }
            R.id.tv_detail -> {
                RedPacketRecordActivity.start(mContext)
            }
            else -> {
            }
        }
    }

}
