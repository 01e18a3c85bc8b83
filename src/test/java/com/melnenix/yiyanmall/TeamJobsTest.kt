/*
 * Checks the team, commission, proxy, QR-code and offline-sales screens against the shop server,
 * which the base class restarts for each test. Each test usually logs in first, then seeds rows
 * straight into `server.store`. It opens a screen and waits until the loaded data shows up. Lists
 * are read with `rows`, which forces a RecyclerView layout so that every row exists as a child
 * view. Holding the `server.store` lock keeps replies back, so taps made before a load can be
 * tested, as can leaving a screen mid-request.
 */
package com.melnenix.yiyanmall

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.yiyanmall.ui.activity.mine.EditUserInfoActivity
import com.melnenix.yiyanmall.ui.activity.mine.GoodsProxyDetailActivity
import com.melnenix.yiyanmall.ui.activity.mine.MyProxyActivity
import com.melnenix.yiyanmall.ui.activity.mine.MyQrcodeActivity
import com.melnenix.yiyanmall.ui.activity.mine.MyTeamActivity
import com.melnenix.yiyanmall.ui.activity.mine.ProxyGoodsActivity
import com.melnenix.yiyanmall.ui.activity.mine.SaleUserInfoActivity
import com.melnenix.yiyanmall.ui.activity.mine.SubCommissionRecordActivity
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shopserver.Store

/** Jobs 40-43: my team and commissions, my proxy users, my QR code and share, offline sales. */
class TeamJobsTest : ShopTest() {

    /**
     * Builds the activity through `setup`, so it is created, started and resumed, with no starting
     * intent.
     */
    private fun <T : Activity> open(type: Class<T>) = Robolectric.buildActivity(type).setup().get()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The texts of one view of each row of [list], once laid out. */
    private fun rows(list: RecyclerView, id: Int): List<String> {
        // A RecyclerView creates row views only after measure and layout. A fixed 1080×6000 px
        // size is tall enough for every list here, so `childCount` covers all the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        // Rows that lack the view `id` are dropped rather than failing, so the list length counts
        // only rows that have that view.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Called only for its layout side effect, so that a view holder exists for `position`. The
        // `!!` fails the test if the row was never laid out.
        rows(list, R.id.tv_name)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun dialogWith(id: Int): Dialog {
        var found: Dialog? = null
        waitUntil("dialog") {
            // Takes the most recent dialog that is still showing and contains `id`. Dialogs that
            // were dismissed, or that have other content, are skipped.
            found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
            found != null
        }
        return found!!
    }

    /**
     * Adds a commission flow (kind "2") for user 1, dated now. The team screen's balance and the
     * commission list both read these rows.
     */
    private fun commission(amount: String) = server.store.table("flows").add(Store.row("user_id", "1",
            "remark", "推荐佣金", "add_time", Store.now(), "amount", amount, "kind", "2"))

    /** The activity the app started last, as a controller (its state can then be saved). */
    private fun <T : Activity> nextController(type: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        waitUntil("start of ${type.simpleName}") {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null && intent!!.component?.className == type.name
        }
        // Unlike `nextActivity`, this returns the controller, so the caller can later call
        // `saveInstanceState` or drive the lifecycle.
        return Robolectric.buildActivity(type, intent).setup()
    }

    @Test
    fun myTeamShowsCommissionRecommenderIntroAndCommissionList() {
        logIn()
        commission("+2.50")
        val team = open(MyTeamActivity::class.java)
        // The recommender label shows only after the team data arrives, so it works as the load
        // signal.
        waitUntil("team") { text(team, R.id.tv_superior) == "推荐人" }
        // The balance 10.50 is the seeded +8.00 commission plus the +2.50 added above, as the list
        // check below confirms.
        assertEquals("10.50", text(team, R.id.tv_balance))

        team.findViewById<View>(R.id.tv_right).performClick()
        val intro = nextActivity(WebViewActivity::class.java)
        assertEquals("佣金说明", intro.intent.getStringExtra("title"))
        assertEquals(server.store.find("intros", "key", "commission")["value"], intro.intent.getStringExtra("content"))

        team.findViewById<View>(R.id.rl_money).performClick()
        val list = nextActivity(SubCommissionRecordActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("commission rows") { rows(list, R.id.tv_money).size == 2 }
        // Newest first: the commission added now comes before the seeded one.
        assertEquals(listOf("+2.50", "+8.00"), rows(list, R.id.tv_money))
        assertEquals(listOf("推荐佣金", "推荐佣金"), rows(list, R.id.tv_name))
    }

    @Test
    fun commissionListPagesByTenUntilAnEmptyPage() {
        logIn()
        // With the seeded commission this makes 12 rows. At ten per page, the first page holds ten
        // and the second two. The test then expects the activity's `page` to be 3, with no load
        // still running and all 12 rows in the adapter.
        repeat(11) { commission("+1.00") }
        val a = open(SubCommissionRecordActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitUntil("all pages") { rows(list, R.id.tv_money).size == 12 && a.page == 3 && !adapter.isLoading }
        assertEquals(12, adapter.data.size)
    }

    @Test
    fun myProxyShowsDirectAndRecommendedUsersAndKeepsThemInSavedState() {
        logIn()
        val team = open(MyTeamActivity::class.java)
        team.findViewById<View>(R.id.ll_proxy).performClick()
        val controller = nextController(MyProxyActivity::class.java)
        val proxy = controller.get()
        // The tab labels carry the counts returned by the server: two direct and three recommended
        // users.
        waitUntil("tabs") { text(proxy, R.id.tv_under_proxy) == "直接下属（2）" }
        assertEquals("推荐下属（3）", text(proxy, R.id.tv_rec_proxy))
        val pages = proxy.findViewById<ViewPager>(R.id.vp).adapter as MyProxyActivity.VpAdapter
        // ViewPager fragments build their views lazily, so the test waits before it reads the
        // first page's list.
        waitUntil("direct page") { pages.list[0].view != null }
        val direct = pages.list[0].view!!.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("小王", "小李"), rows(direct, R.id.tv_user_name))
        assertEquals(listOf("2", "1"), rows(direct, R.id.tv_text))

        proxy.findViewById<View>(R.id.tv_rec_proxy).performClick()
        waitUntil("second tab") { pages.list[1].view != null }
        assertEquals(1, proxy.findViewById<ViewPager>(R.id.vp).currentItem)
        val recommended = pages.list[1].view!!.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("小赵", "小陈", "小周"), rows(recommended, R.id.tv_user_name))
        assertEquals(listOf("查看用户", "查看用户", "查看用户"), rows(recommended, R.id.tv_text))
        // Taps the button on the second recommended row. The profile screen that opens must show
        // that row's user.
        row(recommended, 1).findViewById<View>(R.id.tv_text).performClick()
        assertEquals("小陈", text(nextActivity(EditUserInfoActivity::class.java), R.id.tv_name))

        // Leaving the screen saves its state, fragment arguments included, into a parcel.
        val state = Bundle()
        // `writeBundle` throws if any saved value cannot be put in a parcel, fragment arguments
        // included. The test passes as long as no exception is thrown.
        controller.saveInstanceState(state)
        val parcel = Parcel.obtain()
        parcel.writeBundle(state)
        parcel.recycle()
    }

    @Test
    fun teamButtonsBeforeTheirLoadOpenNothingAndLeavingMidRequestIsSafe() {
        logIn()
        val sales = Robolectric.buildActivity(ProxyGoodsActivity::class.java).setup()
        val list = sales.get().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("sales") { rows(list, R.id.tv_num).size == 2 }
        // While the store is locked the server cannot answer. So the team intro button, the sales
        // row and the detail screen's QR button are all pressed before their data loads.
        synchronized(server.store) {
            open(MyTeamActivity::class.java).findViewById<View>(R.id.tv_right).performClick()
            row(list, 0).performClick()
            // The row tap itself opens the detail screen, and `nextActivity` consumes its intent.
            // The assertion after this block then sees only what the later taps started.
            nextActivity(GoodsProxyDetailActivity::class.java).findViewById<View>(R.id.tv_right).performClick()
        }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The sales intro request is sent and the screen destroyed while the server is held. When
        // the reply then arrives, RxJava must report no uncaught error.
        assertEquals(emptyList<Throwable>(), crashes { leaveBeforeReply(sales) { sales.get().findViewById<View>(R.id.tv_right).performClick() } })
    }

    @Test
    fun myQrCodeLoadsTheUserLinkAndSharesIt() {
        logIn()
        val team = open(MyTeamActivity::class.java)
        team.findViewById<View>(R.id.ll_qrcode).performClick()
        val qr = nextActivity(MyQrcodeActivity::class.java)
        // The QR screen's own link is built from the server host and user 1's id.
        waitUntil("own link") { qr.url == server.host + "/share/user/1" }
        assertEquals("我的二维码", text(qr, R.id.tv_tab_title))

        qr.findViewById<View>(R.id.tv_share).performClick()
        // The share dialog is found by its WeChat button, and that button is tapped.
        dialogWith(R.id.tv_share_weixin).findViewById<View>(R.id.tv_share_weixin).performClick()
        waitForToast("分享成功")
        // The last share recorded for the WeChat platform must carry the fixed title and the user
        // link as both URL and text.
        val shared = ShareSDK.getPlatform(Wechat.NAME).shared.last()
        assertEquals("来自购乐商城的邀请", shared.title)
        assertEquals(server.host + "/share/user/1", shared.url)
        assertEquals(server.host + "/share/user/1", shared.text)
    }

    @Test
    fun offlineSalesListBuyersBuyerInfoIntroAndGoodsQrCode() {
        logIn()
        // Adds a third buyer, user 7, to sale 2. The detail check below expects three buyer rows.
        server.store.table("sale_users").add(Store.row("sale_id", "2", "user_id", "7", "add_time", Store.now()))
        val sales = open(ProxyGoodsActivity::class.java)
        val list = sales.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("sales") { rows(list, R.id.tv_num).size == 2 }
        val goods = { id: String -> server.store.find("goods", "goods_id", id)["goods_name"] }
        // Sales come newest first, so the names are looked up from the goods table, not
        // hard-coded.
        assertEquals(listOf(goods("3"), goods("2")), rows(list, R.id.tv_content))
        assertEquals(listOf("3", "2"), rows(list, R.id.tv_num))

        sales.findViewById<View>(R.id.tv_right).performClick()
        val intro = nextActivity(WebViewActivity::class.java)
        assertEquals("权益说明", intro.intent.getStringExtra("title"))
        assertEquals(server.store.find("intros", "key", "right")["value"], intro.intent.getStringExtra("content"))

        row(list, 0).performClick()
        val detail = nextActivity(GoodsProxyDetailActivity::class.java)
        assertEquals(goods("3"), text(detail, R.id.tv_tab_title))
        val buyers = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("buyers") { rows(buyers, R.id.tv_name).size == 3 }
        assertEquals(listOf("小赵", "小李", "小王"), rows(buyers, R.id.tv_name))

        row(buyers, 0).performClick()
        val buyer = nextActivity(SaleUserInfoActivity::class.java)
        assertEquals(listOf("小赵", "男", "1998-07-07", "苏州市"),
                listOf(R.id.tv_name, R.id.tv_gender, R.id.tv_birthday, R.id.tv_city).map { text(buyer, it) })

        detail.findViewById<View>(R.id.tv_right).performClick()
        val qr = nextActivity(MyQrcodeActivity::class.java)
        // Opened from a sale, the QR screen gets the sale's image path as content and is not the
        // user's own QR code.
        assertEquals("/img/qr_sale_1.png", qr.intent.getStringExtra("content"))
        assertFalse(qr.isMyQrcode())
        qr.findViewById<View>(R.id.tv_share).performClick()
        dialogWith(R.id.tv_share_moments).findViewById<View>(R.id.tv_share_moments).performClick()
        waitForToast("分享成功")
        val shared = ShareSDK.getPlatform(WechatMoments.NAME).shared.last()
        assertEquals("购乐商品二维码", shared.title)
        // Moments sharing from a sale's QR screen links to that sale's goods page, goods 3.
        assertEquals(server.host + "/share/goods/3", shared.url)
    }

    @Test
    fun teamScreensWithoutLoginOnlyToast() {
        // There is no `logIn` here, so there is no token. The screen only toasts and leaves its
        // fields empty.
        val team = open(MyTeamActivity::class.java)
        waitForToast("请先登录")
        assertEquals("", text(team, R.id.tv_superior))
        open(ProxyGoodsActivity::class.java)
        // Both screens show the same toast text. The toast count tells the second apart from the
        // first.
        waitUntil("second toast") { ShadowToast.shownToastCount() == 2 }
        assertEquals("请先登录", lastToast())
    }
}
