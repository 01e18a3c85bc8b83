/*
 * Drives the launch path end to end: the splash screen starts the main screen after its timer, and
 * the home goods list must load from the shop server. Then the bottom tabs are checked, and two
 * back presses close the app.
 */
package com.melnenix.yiyanmall

import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import com.melnenix.yiyanmall.login.LoginActivity
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Job 1, and the README's start command: the launcher, its timer into the home tab, the tabs' login gate, double back. */
class StartTest : ShopTest() {

    @Test
    fun startShowsHomeThenGatesTabsAndExitsOnSecondBack() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = nextActivity(MainActivity::class.java)
        assertTrue(splash.isFinishing)
        val goods = main.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("home goods") { goods.adapter!!.itemCount > 1 }
        screenTexts(main).forEach { println("screen: $it") }

        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        nav.findViewById<android.view.View>(R.id.navigation_mine).performClick()
        // With no login, the mine tab opens the login screen and keeps home selected. The info tab
        // switches with no login.
        nextActivity(LoginActivity::class.java)
        assertEquals(R.id.navigation_home, nav.selectedItemId)
        nav.findViewById<android.view.View>(R.id.navigation_info).performClick()
        assertEquals(R.id.navigation_info, nav.selectedItemId)

        // The first back press only shows the exit hint and keeps the screen open; the second one
        // finishes it.
        main.onBackPressed()
        assertEquals("再按一次退出应用", lastToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
