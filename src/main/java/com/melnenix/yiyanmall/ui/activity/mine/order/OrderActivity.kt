/*
 * Shows the user's orders in four swipeable tabs and opens at the tab given by the "type" extra.
 * Only the first page's fragment is created up front. The other slots start as null, and the pager
 * adapter creates each one on its first request and stores it back into the shared list, so later
 * requests reuse it.
 */
package com.melnenix.yiyanmall.ui.activity.mine.order

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.fragment.OrderFragment
import com.xx.baseuilibrary.mvp.BaseMvpViewActivity
import kotlinx.android.synthetic.main.activity_ran.*

class OrderActivity : BaseMvpViewActivity() {
    private lateinit var mAdapter: VpAdapter
    private val titles: Array<String> = arrayOf("全部", "待发货", "待收货", "完成")
    // The value is used directly as the tab index, so starter callers pass 0 to 3, and 0 is the
    // default.
    private fun getType() = intent.getIntExtra("type", 0)

    override fun initData() {
        fragmentList.add(OrderFragment.newInstance(OrderFragment.TYPE_ALL))
        fragmentList.add(null)
        fragmentList.add(null)
        fragmentList.add(null)
        mAdapter = VpAdapter(supportFragmentManager, fragmentList,titles)
        vp.adapter = mAdapter
        tl.setupWithViewPager(vp)
        vp.currentItem = getType()
    }

    // Property initializers run at construction, so this list exists before initData fills it,
    // even though it is declared below initData.
    private var fragmentList = arrayListOf<Fragment?>()

    override fun initView() {
        super.initView()
        tv_tab_title.text = "我的订单"
    }

    override fun initEvent() {
        iv_back.setOnClickListener { finish() }
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_ran


    class VpAdapter(m: FragmentManager, var list: ArrayList<Fragment?>,var title:Array<String> ) : FragmentStatePagerAdapter(m) {
        /**
         * The page count follows the titles, so the list must hold one slot per title; initData
         * adds four slots for the four titles.
         */
        override fun getCount(): Int = title.size

        override fun getItem(position: Int): Fragment {
            var fragment = list[position]
            // Position 0 is never null because initData fills it. For positions 1 to 3 the
            // fragment is built once and cached: opening the 待收货 tab builds a TYPE_WAIT_REC
            // fragment and stores it at index 2.
            if (fragment == null) {
                when (position) {
                    1 -> fragment = OrderFragment.newInstance(OrderFragment.TYPE_WAIT_SEND)
                    2 -> fragment = OrderFragment.newInstance(OrderFragment.TYPE_WAIT_REC)
                    3 -> fragment = OrderFragment.newInstance(OrderFragment.TYPE_COM)
                }
                list[position] = fragment
            }
            return fragment!!
        }

        // Pages are kept alive; nothing is destroyed here
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }

        override fun getPageTitle(position: Int): CharSequence? = title[position]
    }

    companion object {
        fun starter(context: Context, type: Int) {
            context.startActivity(Intent(context, OrderActivity::class.java).putExtra("type", type))
        }
    }
}
