/*
 * Shows ranking lists in three swipeable tabs, with the board kind taken from the "type" extra
 * that starter puts in the intent (red packet when the extra is absent). initData builds only the
 * first tab's fragment and leaves the other two slots null. VpAdapter builds those lazily the
 * first time the pager asks for them and stores them back into the shared list. The tab strip is
 * bound to the pager, so its labels come from getPageTitle.
 */
package com.melnenix.yiyanmall.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.fragment.RankFragment
import com.xx.baseuilibrary.mvp.BaseMvpViewActivity
import kotlinx.android.synthetic.main.activity_ran.*

class RankActivity : BaseMvpViewActivity() {

    private val titles = arrayOf("今日", "本周", "当月")
    private lateinit var mAdapter: VpAdapter
    // Holds one slot per title; a null slot means that tab's fragment has not been built yet.
    private var fragmentList = ArrayList<Fragment?>()

    override fun initData() {
        fragmentList.add(RankFragment.newInstance(type, RankFragment.TYPE_TODAY))
        fragmentList.add(null)
        fragmentList.add(null)
        mAdapter = VpAdapter(supportFragmentManager, fragmentList, titles, type)
        vp.adapter = mAdapter
        tl.setupWithViewPager(vp)
    }

    override fun initView() {
        super.initView()
        if (type == TYPE_RED_PACKET)
            tv_tab_title.text = "红包榜"
        else
            tv_tab_title.text = "业绩榜"
    }

    override fun initEvent() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    private val type: Int
        get() = intent.getIntExtra("type", TYPE_RED_PACKET)

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_ran
    }

    class VpAdapter(m: FragmentManager, var list: ArrayList<Fragment?>, var title: Array<String>, var type: Int) : FragmentStatePagerAdapter(m) {
        override fun getItem(position: Int): Fragment {
            var fragment = list[position]
            if (null == fragment) {
                when (position) {
                    1 -> fragment = RankFragment.newInstance(type, RankFragment.TYPE_WEEK)
                    2 -> fragment = RankFragment.newInstance(type, RankFragment.TYPE_MONTH)
                }
                list[position] = fragment
            }
            // Slot 0 is filled up front and slots 1 and 2 are built above, so with three titles
            // the value is non-null here.
            return fragment!!
        }

        override fun getCount(): Int {
            return title.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return title[position]
        }

        /**
         * Does not call the superclass, so a page that leaves the pager's range is neither removed
         * from the container nor has its state saved by this adapter.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}
    }

    companion object {
        const val TYPE_RED_PACKET = 0
        const val TYPE_KPI = 1


        /**
         * @see RankActivity.TYPE_RED_PACKET 红包榜单
         * @see RankActivity.TYPE_KPI 业绩榜单
         */
        fun starter(context: Context, type: Int) {
            context.startActivity(Intent(context, RankActivity::class.java).putExtra("type", type))
        }
    }
}
