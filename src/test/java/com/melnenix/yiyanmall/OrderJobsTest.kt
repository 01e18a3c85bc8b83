/*
 * Drives the order screens under Robolectric against the test server and checks both what each
 * screen shows and the rows the server then holds. Each screen is built with start, which puts the
 * extras on the intent and runs the activity's lifecycle; loaded or detail then waits until the
 * order has been bound. Tests tap views and find the dialog now showing with newDialog, then read
 * results back through status, bottom and order. Every test calls logIn first, and the assertions
 * rely on orders, goods and users the store already holds.
 */
package com.melnenix.yiyanmall

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melnenix.yiyanmall.adapter.OrderAdapter
import com.melnenix.yiyanmall.ui.activity.ServiceActivity
import com.melnenix.yiyanmall.ui.activity.mall.BuySuccessActivity
import com.melnenix.yiyanmall.ui.activity.mine.order.GoodsAfterSaleActivity
import com.melnenix.yiyanmall.ui.activity.mine.order.OrderActivity
import com.melnenix.yiyanmall.ui.activity.mine.order.OrderDetailActivity
import com.melnenix.yiyanmall.ui.entity.OrderEntity
import com.melnenix.yiyanmall.ui.fragment.OrderFragment
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Jobs 32-34: orders by status, the order detail and its actions, the after-sale application. */
class OrderJobsTest : ShopTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : Activity> start(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, type)
        // Int values are put as Int and every other value is cast to String, so passing any other
        // type throws ClassCastException.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as String) }
        // setup() runs create, start and resume, so the screen's first request has already gone
        // out when this returns.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun <T : Activity> loaded(a: T): T {
        // The detail counts as bound only once the bottom bar is visible and the status view
        // exists.
        waitUntil("order detail") {
            a.findViewById<View>(R.id.ll_bottom).visibility == View.VISIBLE && a.findViewById<View>(R.id.tv_status_trade) != null
        }
        return a
    }

    private fun detail(id: String) = loaded(start(OrderDetailActivity::class.java, "id" to id))

    private fun status(a: Activity) = a.findViewById<TextView>(R.id.tv_status_trade).text.toString()

    /** What the bottom bar shows: the money and the visible buttons. */
    private fun bottom(a: Activity) = texts(a.findViewById(R.id.ll_bottom))

    /**
     * This reads the server's stored row, so checks made after an action test what the server
     * recorded and not only what the UI shows.
     */
    private fun order(id: String) = server.store.find("orders", "order_id", id)

    /**
     * A fragment whose view or adapter is not there yet yields an empty list instead of throwing,
     * so waitUntil can keep polling.
     */
    private fun rows(f: OrderFragment) =
        (f.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as OrderAdapter?)?.data?.map { it.order_id } ?: emptyList()

    /** The dialog now showing (earlier ones are dismissed), leaving out the loading dialog. */
    private fun newDialog(): Dialog {
        // The latest dialog may be the loading ProgressDialog, so the wait skips it and returns
        // only once a real dialog is showing.
        waitUntil("dialog") { ShadowDialog.getLatestDialog().let { it?.isShowing == true && it !is ProgressDialog } }
        return ShadowDialog.getLatestDialog()
    }

    /** Taps [item] in a ListDialog. */
    private fun pick(dialog: Dialog, item: String) {
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // The lookup is a lambda so that each call re-reads the children; only rows already laid
        // out are searched, which is why the wait comes before the click.
        val shown = { (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == item } }
        waitUntil("item $item") { shown() != null }
        shown()!!.performClick()
    }

    @Test
    fun ordersByStatusPageAndOpenDetail() {
        logIn()
        repeat(5) {
            // The copy keeps the stored order 7 unchanged while its order_id is replaced with a
            // fresh one from nextId.
            server.store.table("orders").add(HashMap(order("7")).apply { put("order_id", server.store.nextId("orders", "order_id")) })
        }
        val a = start(OrderActivity::class.java, "type" to 0)
        val pages = a.findViewById<ViewPager>(R.id.vp).adapter as OrderActivity.VpAdapter
        val all = pages.list[0] as OrderFragment
        // With five copies added, the first page fills with 10 rows and the remaining 3 arrive
        // only on the next page.
        waitUntil("first page") { rows(all).size == 10 }
        assertEquals(listOf("1", "2", "3", "4"), rows(all).take(4))
        val list = all.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        val first = list.getChildAt(0)
        assertEquals(listOf("等待买家付款", "共2件商品 合计", "¥118.00"),
            listOf(R.id.tv_status, R.id.tv_goods_num, R.id.tv_order_money).map { first.findViewById<TextView>(it).text.toString() })
        // Scrolling to position 9, the last row of the first page, makes the list ask for the next
        // page, which brings the total to 13.
        list.scrollToPosition(9)
        waitUntil("second page") { rows(all).size == 13 }

        a.findViewById<TabLayout>(R.id.tl).getTabAt(3)!!.select()
        // The tab's fragment is null until the tab is selected; order 5 is the only order in this
        // tab.
        waitUntil("完成 tab") { pages.list[3] != null && rows(pages.list[3] as OrderFragment) == listOf("5") }
        // The row must be laid out before it can be clicked.
        waitUntil("row shown") { (pages.list[3]!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)).childCount > 0 }
        pages.list[3]!!.view!!.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val d = loaded(nextActivity(OrderDetailActivity::class.java))
        assertEquals("已完成", status(d))
        assertEquals("交易完成", d.findViewById<TextView>(R.id.tv_tip).text.toString())
    }

    @Test
    fun buySuccessLinksToTheOrder() {
        logIn()
        val a = start(BuySuccessActivity::class.java, "orderId" to "1", "orderSn" to "SN20240001")
        assertTrue(screenTexts(a).contains("订单号：SN20240001"))
        a.findViewById<View>(R.id.tv_check_order).performClick()
        val d = loaded(nextActivity(OrderDetailActivity::class.java))
        assertEquals("待付款", status(d))
        // The bottom bar lists the money first, then the visible buttons; a pending order offers
        // cancel and pay.
        assertEquals(listOf("¥118.00", "取消订单", "立刻支付"), bottom(d))
        assertEquals("联系人：张三", d.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun cancelPendingOrder() {
        logIn()
        // Re-reads the first spec's stock from the store on each call, so it can be compared
        // before and after the cancel.
        val spec = { (server.store.find("goods", "goods_id", "1")["specs"] as List<Map<String, Any>>)[0]["spec_stock"].toString().toInt() }
        val stock = spec()
        val d = detail("1")
        d.findViewById<View>(R.id.tv_btn_1).performClick()
        waitForToast("订单已取消")
        assertTrue(d.isFinishing)
        assertEquals("-1", order("1")["order_status"])
        // Order 1 holds 2 items, so cancelling it puts 2 back on the spec's stock.
        assertEquals(stock + 2, spec())
    }

    @Test
    fun payPendingOrderByBalance() {
        logIn()
        val d = detail("1")
        d.findViewById<View>(R.id.tv_btn_2).performClick()
        val pay = newDialog()
        pay.findViewById<View>(R.id.tv_qianbao).performClick()
        // The second dialog is the password entry; filling in six digits is enough to submit,
        // since no confirm button is tapped.
        newDialog().findViewById<EditText>(R.id.psw_view).setText("123456")
        waitForToast("支付成功")
        waitUntil("reload") { status(d) == "待发货" }
        assertEquals(listOf("¥118.00"), bottom(d))
        assertEquals("2", order("1")["order_status"])
        // The order's 118.00 total comes off the wallet: 1000.00 − 118.00 = 882.00.
        assertEquals("882.00", server.store.find("users", "user_id", "1")["wallet"])
    }

    @Test
    fun payByOtherMeansStaysUnpaidAndOfflineOrderOnlyTells() {
        logIn()
        val d = detail("1")
        d.findViewById<View>(R.id.tv_btn_2).performClick()
        newDialog().findViewById<View>(R.id.tv_ali).performClick()
        waitForToast("支付宝支付未完成")
        // A payment that is not completed leaves the order at status 1.
        assertEquals("1", order("1")["order_status"])

        val offline = detail("2")
        offline.findViewById<View>(R.id.tv_btn_2).performClick()
        // Order 2 is an offline order, so the pay button only shows a notice and the status stays
        // at 1.
        assertEquals("该订单为线下订单", newDialog().findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("1", order("2")["order_status"])
    }

    @Test
    fun shippedOrderLogisticsAndConfirmReceipt() {
        logIn()
        val d = detail("4")
        d.findViewById<View>(R.id.tv_btn_1).performClick()
        val web = nextActivity(WebViewActivity::class.java)
        // The logistics page URL is built from the server host and the order's serial number.
        assertEquals(server.host + "/img/logistics_SN20240004.png", web.intent.getStringExtra("url"))
        assertEquals("查看物流", web.intent.getStringExtra("title"))

        d.findViewById<View>(R.id.tv_btn_2).performClick()
        waitForToast("已确认收货")
        assertTrue(d.isFinishing)
        // Confirming receipt moves order 4 to status 4 and closes the detail screen.
        assertEquals("4", order("4")["order_status"])
    }

    @Test
    fun afterSaleOfCompletedOrderOpensServicePhone() {
        logIn()
        detail("5").findViewById<View>(R.id.tv_btn_2).performClick()
        val service = nextActivity(ServiceActivity::class.java)
        assertEquals("400-800-8888", service.intent.getStringExtra("phone"))
        assertTrue(screenTexts(service).contains("联系客服"))
    }

    /** Opens the after-sale screen for an order as its starter does, from the order's detail screen. */
    private fun afterSale(id: String): GoodsAfterSaleActivity {
        // The starter receives the detail activity as its context and an entity that carries only
        // the order id.
        GoodsAfterSaleActivity.starter(detail(id), OrderEntity().apply { order_id = id })
        val a = nextActivity(GoodsAfterSaleActivity::class.java)
        // The footer view appears only after the screen has loaded, so the clicks below wait for
        // it.
        waitUntil("after-sale footer") { a.findViewById<View>(R.id.tv_type) != null }
        return a
    }

    @Test
    fun applyForAfterSale() {
        logIn()
        val a = afterSale("5")
        a.findViewById<View>(R.id.tv_type).performClick()
        pick(newDialog(), "相机")
        a.findViewById<View>(R.id.tv_reason).performClick()
        pick(newDialog(), "图库")
        assertEquals("相机", a.findViewById<TextView>(R.id.tv_type).text.toString())
        assertEquals("图库", a.findViewById<TextView>(R.id.tv_reason).text.toString())
        a.findViewById<View>(R.id.tv_commit).performClick()
        waitForToast("售后申请已提交")
        assertTrue(a.isFinishing)
        val row = server.store.where("after_sales", "order_id", "5").single()
        // The content is empty because no text was typed.
        assertEquals(listOf("1", "相机", "图库", ""), listOf(row["user_id"], row["type"], row["reason"], row["content"]))
        assertEquals("5", order("5")["order_status"])
    }

    @Test
    fun afterSaleRefusals() {
        logIn()
        val a = afterSale("5")
        // Submitting with no type chosen is refused on the device, and the screen stays open.
        a.findViewById<View>(R.id.tv_commit).performClick()
        waitForToast("请选择售后类型")
        assertFalse(a.isFinishing)

        // For the shipped order 4 the form is complete, but the server refuses it and no
        // after_sales row is written.
        val shipped = afterSale("4")
        shipped.findViewById<View>(R.id.tv_type).performClick()
        pick(newDialog(), "相机")
        shipped.findViewById<View>(R.id.tv_reason).performClick()
        pick(newDialog(), "相机")
        shipped.findViewById<View>(R.id.tv_commit).performClick()
        waitForToast("该订单不能申请售后")
        assertTrue(server.store.where("after_sales", "order_id", "4").isEmpty())
    }

    @Test
    fun detailShowsTheButtonsOfEachStatus() {
        logIn()
        val expected = mapOf(
            "3" to listOf("待发货", "¥45.00"),
            "4" to listOf("待收货", "¥199.00", "查看物流", "确认收货"),
            "6" to listOf("售后中", "¥45.00"),
            "7" to listOf("售后完成", "¥59.00", "售后完成"),
            "8" to listOf("已取消", "¥599.00"))
        // Each entry lists the status text followed by the bottom bar; statuses such as 3 and 8
        // show only the money.
        for ((id, shown) in expected) {
            val d = detail(id)
            assertEquals(shown, listOf(status(d)) + bottom(d))
        }
        // Order 7's 售后完成 button is shown but disabled, and order 8's first button is invisible.
        assertFalse(detail("7").findViewById<View>(R.id.tv_btn_2).isEnabled)
        assertEquals(View.INVISIBLE, detail("8").findViewById<View>(R.id.tv_btn_1).visibility)
    }
}
