/*
 * Exercises the red-packet tab of the main screen under Robolectric, along with the grab dialog,
 * the packet detail, the user's record and the rank reached from the tab. openTab logs in, taps
 * the bottom navigation item and waits for the system list; page and rows then reach the pager's
 * fragments and map each laid-out row by its title. Tests tap a row to raise the grab dialog and
 * check what it shows against the packet_receives, users and flows rows the server stores. asUser
 * posts straight to the server with the saved token, so a grab can happen outside the app between
 * two steps.
 */
package com.melnenix.yiyanmall

import android.app.Dialog
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.activity.RankActivity
import com.melnenix.yiyanmall.ui.activity.red.RedPacketDetailActivity
import com.melnenix.yiyanmall.ui.activity.red.RedPacketRecordActivity
import com.melnenix.yiyanmall.ui.entity.RedPacketEntity
import com.melnenix.yiyanmall.ui.fragment.RedPacketFragment
import com.melnenix.yiyanmall.ui.fragment.RedPacketParentFragment
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.melnenix.yiyanmall.util.Rotate3dAnimation
import com.xx.baseutilslibrary.common.SPManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Jobs 22-24: the red-packet tab, grabbing a packet, its detail and the user's record; the rank reached from the tab. */
@Config(qualifiers = "h1200dp") // tall enough that every packet row is laid out
class RedPacketJobsTest : ShopTest() {

    /** Logs in, opens Main and taps the red-packet tab; the parent fragment once the system list shows. */
    private fun openTab(): RedPacketParentFragment {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(R.id.navigation_red_packet).performClick()
        // The fragment is found by its PACKET tag; its view is null until the tab's transaction
        // has run.
        waitUntil("red-packet tab") { main.supportFragmentManager.findFragmentByTag("PACKET")?.view != null }
        val parent = main.supportFragmentManager.findFragmentByTag("PACKET") as RedPacketParentFragment
        // The wait ends only when page 0 is attached and at least one of its rows is laid out.
        waitUntil("system packets") { page(parent, 0).isAdded && rows(page(parent, 0)).isNotEmpty() }
        return parent
    }

    /**
     * Index 0 is the system list and index 1 the gratitude list, as the tests use them.
     */
    private fun page(parent: RedPacketParentFragment, i: Int) =
        (parent.view!!.findViewById<ViewPager>(R.id.vp).adapter as RedPacketParentFragment.VpAdapter).getItem(i) as RedPacketFragment

    /** The shown rows of a list page: title → row view. */
    private fun rows(f: RedPacketFragment): Map<String, View> {
        val list = f.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyMap()
        // Only children with the packet row id are kept, so other views in the list are skipped;
        // associateBy keeps the last row when two titles are the same.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.id == R.id.rl_red_packet }
            .associateBy { it.findViewById<TextView>(R.id.tv_red_packet_title).text.toString() }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * The default user id 1 is the one logIn signs in as in these tests, so the result is that
     * user's receipts of the packet.
     */
    private fun receives(packetId: String, userId: String = "1") =
        server.store.where("packet_receives", "packet_id", packetId).filter { it["user_id"] == userId }

    /** Taps a packet's row; the grab dialog that opens. */
    private fun tapToDialog(f: RedPacketFragment, title: String): Dialog {
        // The earlier dialog is recorded so that the wait requires a new dialog instance, not one
        // still showing from before.
        val before = grabDialog()
        rows(f).getValue(title).performClick()
        waitUntil("grab dialog") { grabDialog() !== before && grabDialog()?.isShowing == true }
        return grabDialog()!!
    }

    /**
     * The grab dialog is the most recently shown dialog that holds the open button.
     */
    private fun grabDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.open_readpacket) != null }

    @Test
    fun redPacketTabShowsSystemAndGratitudeListsWithHeaderCounts() {
        val parent = openTab()
        val head = parent.view!!
        assertEquals("测试用户", text(head, R.id.tv_name))
        // system: packet 4 taken by the user; 1 and 2 still open (3 is used up, 5 not started)
        assertEquals("1", text(head, R.id.tv_all_count))
        assertEquals("2", text(head, R.id.tv_s_count))
        val system = rows(page(parent, 0))
        assertEquals(setOf("新人红包", "周末狂欢红包", "限时红包", "签到红包", "明日惊喜红包"), system.keys)
        assertEquals("推荐人", text(system.getValue("新人红包"), R.id.tv_user_name))
        // A row is selected when the user has already taken that packet.
        assertTrue(system.getValue("签到红包").isSelected)
        assertFalse(system.getValue("新人红包").isSelected)

        head.findViewById<TabLayout>(R.id.tl).getTabAt(1)!!.select()
        val thanks = page(parent, 1)
        // The gratitude page loads only after its tab is selected, so the wait is on its adapter
        // holding both packets.
        waitUntil("gratitude packets") { thanks.isAdded && thanks.mAdapter.data.size == 2 }
        assertEquals(listOf("6", "7"), thanks.mAdapter.data.map { it.packet_id })
        assertEquals(setOf("来自乐购"), rows(thanks).values.map { text(it, R.id.tv_user_name) }.toSet())
        // After the switch, the header counts follow the gratitude list.
        assertEquals("1", text(head, R.id.tv_all_count))
        assertEquals("1", text(head, R.id.tv_s_count))

        head.findViewById<View>(R.id.tv_rank).performClick()
        val rank = nextActivity(RankActivity::class.java)
        // The rank loads asynchronously; the wait ends when today's red-packet total for the
        // ranked user appears.
        waitUntil("today's red-packet rank") { screenTexts(rank).contains("红包：1.50") }
        assertTrue(screenTexts(rank).containsAll(listOf("红包榜", "小王")))
    }

    @Test
    fun grabAPacketSpinsAndShowsTheAmountIntoTheWallet() {
        val system = page(openTab(), 0)
        val dialog = tapToDialog(system, "新人红包")
        assertEquals("新人红包", text(dialog.findViewById(android.R.id.content), R.id.tv_title))
        val open = dialog.findViewById<View>(R.id.open_readpacket)
        open.performClick()
        // The spin animation is checked right after the click, before the server's answer arrives.
        assertTrue(open.animation is Rotate3dAnimation)
        val money = dialog.findViewById<TextView>(R.id.tv_packet_money)
        waitUntil("amount") { money.text.isNotEmpty() }

        val got = receives("1").single()["hongbao_money"]
        assertEquals(got, money.text.toString())
        assertEquals(View.GONE, open.visibility)
        // The wallet is 1000 plus the amount, formatted to two places: a grab of 1.25 gives
        // "1001.25".
        assertEquals("%.2f".format(1000.0 + (got as String).toDouble()), server.store.find("users", "user_id", "1")["wallet"])
        // The grab also writes a flow with kind "1" and the amount prefixed by "+".
        assertTrue(server.store.where("flows", "user_id", "1").any { it["amount"] == "+$got" && it["kind"] == "1" })
        assertTrue(rows(system).getValue("新人红包").isSelected)
    }

    @Test
    fun detailAndRecordShowReceiversAndTotalsWithTheRulePage() {
        val parent = openTab()
        val dialog = tapToDialog(page(parent, 0), "限时红包")
        dialog.findViewById<View>(R.id.tv_redpacket_detail).performClick()
        // Opening the detail closes the grab dialog first.
        assertFalse(dialog.isShowing)
        val detail = nextActivity(RedPacketDetailActivity::class.java)
        waitUntil("receivers") { screenTexts(detail).contains("已领取2/2个") }
        val shown = screenTexts(detail)
        assertTrue(shown.containsAll(listOf("限时红包", "推荐人的红包", "推荐人", "小王", "1.20", "0.80")))
        val receivers = detail.findViewById<RecyclerView>(R.id.recyclerView)
        val best = (0 until receivers.childCount).map { receivers.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.tv_batter)?.visibility == View.VISIBLE }
        assertEquals(listOf("1.20"), best.map { text(it, R.id.tv_money) })

        detail.findViewById<View>(R.id.tv_right).performClick()
        // nextStartedActivity removes the started intent from Robolectric's queue, so the
        // nextActivity call below sees the record screen that tv_detail opens.
        assertEquals(RedPacketRecordActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        parent.view!!.findViewById<View>(R.id.tv_detail).performClick()
        val record = nextActivity(RedPacketRecordActivity::class.java)
        waitUntil("records") { screenTexts(record).contains("小王") }
        val texts = screenTexts(record)
        // The record total of 3.70 is the sum of the user's 2 packets: 1.20 + 2.50.
        assertTrue(texts.containsAll(listOf("测试用户共收到", "3.70", "2", "1.20", "2.50")))

        record.findViewById<View>(R.id.tv_right).performClick()
        val rule = nextActivity(WebViewActivity::class.java)
        assertEquals("规则", rule.getMTitle())
        assertTrue(rule.getMContent().contains("每个红包每人限领一次"))
    }

    @Test
    fun grabOutcomesNoneLeftAlreadyTakenAndNotYetStarted() {
        val system = page(openTab(), 0)
        val wallet = server.store.find("users", "user_id", "1")["wallet"]

        // all shares taken: the dialog opens, the grab answers 红包已抢完 and nothing is credited
        var dialog = tapToDialog(system, "限时红包")
        dialog.findViewById<View>(R.id.open_readpacket).performClick()
        val money = dialog.findViewById<TextView>(R.id.tv_packet_money)
        waitUntil("none left") { money.text.toString() == "红包已抢完" }
        assertTrue(receives("3").isEmpty())
        // Nothing was received, so the row stays unselected.
        assertFalse(rows(system).getValue("限时红包").isSelected)
        dialog.findViewById<View>(R.id.iv_close).performClick()

        // taken on another device between the check and the grab: the spin stops with the server's message
        dialog = tapToDialog(system, "周末狂欢红包")
        // The outside grab of packet 2 lands before the tap, so the app's own grab is refused.
        asUser("redpacket/receive_package", "packet_id=2")
        val open = dialog.findViewById<View>(R.id.open_readpacket)
        open.performClick()
        waitForToast("您已领取过该红包")
        // On a refusal the open button stays visible, so the dialog can be tried again.
        assertEquals(View.VISIBLE, open.visibility)
        // Only the outside grab was stored.
        assertEquals(1, receives("2").size)
        dialog.dismiss()

        // a packet already taken opens its detail straight away; one not yet started after the check
        val before = grabDialog()
        rows(system).getValue("签到红包").performClick()
        // Packet 4 is already taken, so tapping it opens the detail screen with that packet passed
        // as the bean.
        assertEquals("4", (nextActivity(RedPacketDetailActivity::class.java).intent.getSerializableExtra("bean") as RedPacketEntity).packet_id)
        rows(system).getValue("明日惊喜红包").performClick()
        val pending = nextActivity(RedPacketDetailActivity::class.java)
        // The not-yet-started packet shows no receivers out of 4.
        waitUntil("pending detail") { screenTexts(pending).contains("已领取0/4个") }
        assertTrue(grabDialog() === before)
        val got = receives("2").single()["hongbao_money"].toString().toDouble()
        // The wallet rose only by the outside grab of packet 2, so no other step in this test
        // credited anything.
        assertEquals("%.2f".format(wallet.toString().toDouble() + got), server.store.find("users", "user_id", "1")["wallet"])
    }

    /** A request as the logged-in user from elsewhere (another device). */
    private fun asUser(path: String, form: String) {
        // A form POST that sends the app's saved short token in the apitoken header, so the server
        // treats it as the logged-in user.
        val http = URL(server.host + "/api/" + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        http.setRequestProperty("apitoken", SPManager.get("short_token", "").toString())
        http.outputStream.use { it.write(form.toByteArray()) }
        // getInputStream waits for the response and throws on an HTTP error status, so a failed
        // request fails the test; the body is discarded.
        http.inputStream.close()
    }
}
