/*
 * Hosts four bottom-navigation tabs as fragments in one container and shows one at a time by
 * hiding the rest. Each tab's tag string is both its key in an in-memory cache and its
 * fragment-manager tag. This lets showFragment create a tab lazily, add it once and afterwards
 * only toggle visibility. The navigation listener sends each selection to showFragment, but opens
 * the login screen instead of the red packet and mine tabs when no user is logged in.
 * removeFragment drops those two tabs and returns to home, and changeRedPacket passes a selection
 * to the cached red packet tab.
 */
package com.melnenix.yiyanmall.ui

import android.graphics.Color
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.view.MenuItem

import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.login.LoginActivity
import com.melnenix.yiyanmall.ui.entity.RedPacketList
import com.melnenix.yiyanmall.ui.fragment.HomeFragment
import com.melnenix.yiyanmall.ui.fragment.InfoFragment
import com.melnenix.yiyanmall.ui.fragment.MineFragment
import com.melnenix.yiyanmall.ui.fragment.RedPacketParentFragment
import com.xx.baseuilibrary.mvp.BaseMvpViewActivity
import com.xx.baseutilslibrary.status_bar.StatusBarUtils
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseMvpViewActivity() {

    // These tags are both map keys and fragment-manager tags, so each of the four must stay
    // distinct.
    val INDEX_HOME = "HOME"
    val INDEX_RED_PACKET = "PACKET"
    val INDEX_INFO = "INFO"
    val INDEX_MINE = "MINE"

    // Cache of tab fragments by tag: showFragment fills it lazily, and removeFragment evicts the
    // two tabs that require login.
    private val fragments = HashMap<String, Fragment>()

    override fun initData() {
        // After a recreation the manager has restored the tabs; they go back into the cache.
        supportFragmentManager.fragments.forEach { fragments[it.tag ?: return@forEach] = it }
        showFragment(INDEX_HOME)
    }

    override fun initEvent() {
        // Returning true makes the tapped item the selected one. Returning false leaves the bar's
        // selection unchanged, so a tab that needs login is not highlighted while the login screen
        // opens.
        bottomNavigationView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.navigation_home -> {
                        showFragment(INDEX_HOME)
                    }
                    R.id.navigation_red_packet -> {
                        if (SPConstants.isLogin()) {
                            showFragment(INDEX_RED_PACKET)
                        } else {
                            startActivity(LoginActivity::class.java)
                            return false
                        }
                    }
                    R.id.navigation_info -> {
                        showFragment(INDEX_INFO)
                    }
                    R.id.navigation_mine -> {
                        if (SPConstants.isLogin()) {
                            showFragment(INDEX_MINE)
                        } else {
                            startActivity(LoginActivity::class.java)
                            return false
                        }
                    }
                }
                return true
            }
        })
    }

    fun showFragment(tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        // The tag must be one of the four constants; any other value leaves item null, and the !!
        // below throws.
        var item = fragments[tag]
        if (item == null) {
            if (tag == INDEX_HOME) {
                item = HomeFragment.newInstance()
            } else if (tag == INDEX_RED_PACKET) {
                item = RedPacketParentFragment.newInstance()
            } else if (tag == INDEX_INFO) {
                item = InfoFragment.newInstance()
            } else if (tag == INDEX_MINE) {
                item = MineFragment.newInstance()
            }
            fragments[tag] = item!!
        }

        // Adding is skipped when the manager already holds this instance, so repeated taps on a
        // tab never add it twice.
        if (!supportFragmentManager.fragments.contains(item)) {
            try {
                transaction.add(R.id.fl_content, item, tag)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        // Every managed fragment is hidden, including the one about to be shown. The show call
        // later in the same transaction runs after these hides, so only item ends up visible.
        if (supportFragmentManager.fragments.size != 0) {
            for (i in 0 until supportFragmentManager.fragments.size) {
                transaction.hide(supportFragmentManager.fragments[i])
            }
        }

        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // though that change may then be missing after a restore.
        transaction.show(item).commitAllowingStateLoss()
    }

    // Removing the two login-only tabs from both the manager and the cache means showFragment
    // builds new instances the next time they are opened.
    fun removeFragment() {
        // The map entry and the manager entry are created together in showFragment, or restored
        // together in initData, so a found tag implies a cached instance.
        if (supportFragmentManager.findFragmentByTag(INDEX_MINE) != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragments.get(INDEX_MINE)!!).commit()
            fragments.remove(INDEX_MINE)
        }
        if (supportFragmentManager.findFragmentByTag(INDEX_RED_PACKET) != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragments.get(INDEX_RED_PACKET)!!).commit()
            fragments.remove(INDEX_RED_PACKET)
        }
        // Moves the bottom bar's highlight to home so it matches the tab shown next.
        bottomNavigationView.selectedItemId = R.id.navigation_home
        showFragment(INDEX_HOME)
    }

    override fun getActivityLayoutId() = R.layout.activity_main

    override fun initView() {
        super.initView()
        setDarkFont(false)
        StatusBarUtils.setStatusBarColor2(this,Color.TRANSPARENT)
        // A null tint list keeps the menu icons' own colours instead of tinting them with the
        // state colours.
        bottomNavigationView.itemIconTintList = null
    }

    private var exitTime: Long = 0
    override fun onBackPressed() {
        val mCurrentTime = System.currentTimeMillis()
        // Back exits only on two presses within 2000 ms. For example, presses at t=0 and t=1500
        // exit, while a second press at t=2500 only shows the toast again and restarts the window.
        // Because exitTime starts at 0, the first press never exits.
        if (mCurrentTime - exitTime <= 2000) {
            super.onBackPressed()
        } else {
            showToast("再按一次退出应用")
            exitTime = mCurrentTime
        }
    }

    /**
     * 交给红包专区切换红包
     */
    fun changeRedPacket(redPacket: RedPacketList) {
        (fragments.get(INDEX_RED_PACKET) as RedPacketParentFragment).changeRedPacket(redPacket)
    }

}
