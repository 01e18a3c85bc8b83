/*
 * Drives the mall screens end to end under Robolectric against the shop server that ShopTest
 * provides: each test clicks real views, waits for asynchronous replies with waitUntil or
 * waitForToast, then checks the screen text and the rows now held in server.store. The goods
 * detail, the spec dialog, confirm order, the payment dialogs and the cart are reached by chaining
 * the helpers at the bottom: openGoods, then dialogWith to find the spec dialog, then
 * nextActivity. Several tests change server.store before acting, so their expected values depend
 * on the seeded rows they change. row lays a list out before reading a holder, and loading reports
 * a showing progress dialog so that clicks can wait for a request to finish.
 */
package com.melnenix.yiyanmall

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.moments.WechatMoments
import com.melnenix.yiyanmall.adapter.HomeAdapter
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.activity.ServiceActivity
import com.melnenix.yiyanmall.ui.activity.address.AddressActivity
import com.melnenix.yiyanmall.ui.activity.mall.BuySuccessActivity
import com.melnenix.yiyanmall.ui.activity.mall.ConfirmOrderActivity
import com.melnenix.yiyanmall.ui.activity.mall.GoodsDetailActivity
import com.melnenix.yiyanmall.ui.activity.mall.ShopCarActivity
import com.melnenix.yiyanmall.ui.activity.mine.order.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopserver.Store

/** Jobs 15-21: goods detail, spec and quantity, buy now, share, confirm order, payment, cart. */
class MallJobsTest : ShopTest() {

    @Test
    fun homeGoodsRowOpensDetailThatFavouritesAndCallsService() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("home goods") { home.adapter!!.itemCount > 1 }
        val adapter = home.adapter as HomeAdapter
        // The clicked adapter position is built from two numbers: the position of the first row of
        // view type 0, plus the index in adapter.data of the first entry with homeType 0 and
        // goods_id "1".
        val first = (0 until adapter.itemCount).first { adapter.getItemViewType(it) == 0 }
        row(home, first + adapter.data.indexOfFirst { it.homeType == 0 && it.goods_id == "1" }).performClick()
        val detail = nextActivity(GoodsDetailActivity::class.java)
        waitUntil("goods detail") { text(detail, R.id.tv_goods_title) == "有机大米 5kg" }
        assertEquals("¥59.00", text(detail, R.id.tv_sale_price))
        assertEquals("销量：120", text(detail, R.id.tv_sale_count))

        // The favourite is checked only in the store, by looking for a collects row for user 1
        // with type "1" and obj_id "1". The check is polled because the request completes
        // asynchronously.
        detail.findViewById<View>(R.id.tv_collect).performClick()
        waitUntil("goods favourite kept") {
            server.store.where("collects", "user_id", "1").any { it["type"] == "1" && it["obj_id"] == "1" }
        }
        detail.findViewById<View>(R.id.tv_service).performClick()
        // The service screen gets the number through its "phone" extra, so the extra is compared
        // rather than any text on screen.
        assertEquals("400-800-8888", nextActivity(ServiceActivity::class.java).intent.getStringExtra("phone"))
    }

    @Test
    fun specAndQuantityThenBuyNowOpensConfirmOrder() {
        logIn()
        val detail = openGoods("1")
        detail.findViewById<View>(R.id.tv_buy).performClick()
        // The spec dialog opens with the first spec already chosen, which is why its stock shows
        // before any tag is touched.
        val dialog = dialogWith(R.id.tfl_content)
        waitUntil("stock of the first spec") { text(dialog, R.id.tv_stock) == "库存100件" }
        tag(dialog, 1).performClick()
        waitUntil("stock of the second spec") { text(dialog, R.id.tv_stock) == "库存50件" }
        assertEquals("¥109.00", text(dialog, R.id.tv_price))
        // Two increments from the starting quantity of 1 give 3. The detail then shows this as
        // "10kg 袋装/3件".
        repeat(2) { dialog.findViewById<View>(R.id.tv_quantity_add).performClick() }
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("10kg 袋装/3件", text(detail, R.id.tv_choose_size))

        detail.findViewById<View>(R.id.tv_buy).performClick()
        val confirm = nextActivity(ConfirmOrderActivity::class.java)
        // Worked total: the second spec at ¥109.00 × 3 pieces = ¥327.00 on the bottom bar. The
        // newest drafts row carries the same amount as "327.00".
        assertEquals("¥327.00", total(confirm))
        assertEquals("收货人：张三", text(row(list(confirm), 0), R.id.tv_name))
        val draft = server.store.table("drafts").last()
        assertEquals("327.00", draft["total_money"])
    }

    @Test
    fun shareGoodsToMomentsKeepsTheShareAndToasts() {
        // This test never calls logIn. The shared record is read back from the WechatMoments
        // platform object after the success toast.
        val detail = openGoods("1")
        detail.findViewById<View>(R.id.tv_share).performClick()
        dialogWith(R.id.tv_share_moments).findViewById<View>(R.id.tv_share_moments).performClick()
        waitForToast("分享成功")
        val shared = ShareSDK.getPlatform(WechatMoments.NAME).shared.last()
        assertEquals("购乐商城", shared.title)
        assertEquals(server.host + "/share/goods/1", shared.url)
        assertEquals(4, shared.shareType)
    }

    @Test
    fun confirmOrderWithPickedAddressAndRemarkPlacesOfflineOrder() {
        logIn()
        // A second receipt for user 1 that is not the default gives the picker a row at position 1
        // to choose.
        server.store.table("receipts").add(Store.row("receive_id", "2", "user_id", "1", "receiver", "李四",
                "re_phone", "13900000002", "re_address", "北京市朝阳区建国路1号", "is_default", "0"))
        val confirm = buyNow("3")
        row(list(confirm), 0).findViewById<View>(R.id.rl_address).performClick()
        // The address row starts AddressActivity for a result with isSelectAddress set.
        // Robolectric does not run started activities, so the test builds that activity from the
        // same intent and hands its result back with receiveResult.
        val pick = shadowOf(confirm).nextStartedActivityForResult
        assertTrue(pick.intent.getBooleanExtra("isSelectAddress", false))
        val address = Robolectric.buildActivity(AddressActivity::class.java, pick.intent).setup().get()
        waitUntil("addresses") { list(address).adapter!!.itemCount == 2 }
        row(list(address), 1).performClick()
        assertTrue(address.isFinishing)
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(address).resultCode, shadowOf(address).resultIntent)
        assertEquals("收货人：李四", text(row(list(confirm), 0), R.id.tv_name))
        val items = list(confirm).adapter!!.itemCount
        // The remark field sits on the last row of the confirm list, so its position is computed
        // from the item count.
        row(list(confirm), items - 1).findViewById<EditText>(R.id.et_remarks).setText("周末到店")

        confirm.findViewById<View>(R.id.tv_pay).performClick()
        // Goods "3" is sold offline (its spec dialog shows 线下商品), so paying shows this notice
        // rather than the payment methods. Its tv_call button places the order.
        val notice = dialogWith(R.id.tv_call)
        assertEquals("该订单为线下订单", text(notice, R.id.tv_title))
        notice.findViewById<View>(R.id.tv_call).performClick()
        val success = nextActivity(BuySuccessActivity::class.java)
        val order = server.store.table("orders").last()
        // The stored order carries the picked receiver and the typed remark, so both must travel
        // from the confirm screen into the request.
        assertEquals(listOf("李四", "周末到店", "1", "2"), listOf(order["receiver"], order["remark"], order["order_status"], order["type"]))
        assertEquals("订单号：" + order["order_sn"], text(success, R.id.tv_order_num))
    }

    @Test
    fun payByBalanceWithTradePasswordShowsSuccessAndOrderDetail() {
        logIn()
        val confirm = buyNow("1")
        // Goods "1" costs ¥59.00 and is paid from the wallet. The balance drops from 1000.00, the
        // value the Alipay/WeChat test shows untouched, to 1000 − 59 = 941.00.
        payByBalance(confirm, "123456")
        val success = nextActivity(BuySuccessActivity::class.java)
        val order = server.store.table("orders").last()
        assertEquals("2", order["order_status"])
        assertEquals("941.00", server.store.find("users", "user_id", "1")["wallet"])
        assertEquals("订单号：" + order["order_sn"], text(success, R.id.tv_order_num))

        success.findViewById<View>(R.id.tv_check_order).performClick()
        val detail = nextActivity(OrderDetailActivity::class.java)
        // The order detail loads asynchronously, so the test polls screenTexts for 待发货.
        waitUntil("paid order detail") { screenTexts(detail).contains("待发货") }
    }

    @Test
    fun payByAlipayOrWechatEndsUnpaidWithItsToast() {
        logIn()
        // Each pass buys a fresh order and picks one third-party method. Both passes end with that
        // method's own unfinished-payment toast, while the confirm screen stays open.
        for ((button, failure) in listOf(R.id.tv_ali to "支付宝支付未完成", R.id.tv_wx to "微信支付未完成")) {
            val confirm = buyNow("1")
            confirm.findViewById<View>(R.id.tv_pay).performClick()
            dialogWith(button).findViewById<View>(button).performClick()
            waitForToast(failure)
            assertEquals("1", server.store.table("orders").last()["order_status"])
            assertFalse(confirm.isFinishing)
        }
        // Neither unfinished payment changes the wallet.
        assertEquals("1000.00", server.store.find("users", "user_id", "1")["wallet"])
    }

    @Test
    fun cartFilledFromGoodsDetailChangesQuantityDeletesAndSettles() {
        logIn()
        // Clearing carts first means the list holds only the rows this test adds.
        server.store.table("carts").clear()
        val detail = openGoods("1")
        addToCart(detail, null, "库存100件")
        addToCart(detail, 1, "库存50件")
        // Adding the first spec a second time merges into its existing row instead of making a
        // third row. This gives two rows: 5kg with quantity 2 and 10kg with quantity 1.
        val cart = addToCart(detail, 0, "库存100件")
        val rows = list(cart)
        // The test also waits for ll_bottom to become visible, because the settle bar is used
        // right afterwards.
        waitUntil("cart rows") { rows.adapter!!.itemCount == 2 && cart.findViewById<View>(R.id.ll_bottom).visibility == View.VISIBLE }
        assertEquals(listOf("5kg 袋装", "2"), listOf(text(row(rows, 0), R.id.tv_product_size), text(row(rows, 0), R.id.tv_quantity)))
        assertEquals(listOf("10kg 袋装", "1"), listOf(text(row(rows, 1), R.id.tv_product_size), text(row(rows, 1), R.id.tv_quantity)))
        row(rows, 0).findViewById<View>(R.id.tv_quantity_add).performClick()
        waitUntil("quantity 3") { text(row(rows, 0), R.id.tv_quantity) == "3" }
        assertEquals("3", server.store.find("carts", "cart_id", "1")["goods_num"])
        // Row 1 is at quantity 1, so decreasing it is refused with a toast. Paying with nothing
        // checked is refused next.
        row(rows, 1).findViewById<View>(R.id.tv_quantity_remove).performClick()
        waitForToast("宝贝不能减少了哟~")
        cart.findViewById<View>(R.id.tv_pay).performClick()
        waitForToast("请选择要结算的商品")

        row(rows, 1).findViewById<View>(R.id.iv_product_checked).performClick()
        cart.findViewById<View>(R.id.tv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("row deleted") { rows.adapter!!.itemCount == 1 }
        assertEquals(null, server.store.find("carts", "cart_id", "2"))

        row(rows, 0).findViewById<View>(R.id.iv_product_checked).performClick()
        // Worked total: 3 pieces of the 5kg spec at ¥59.00 = 177.0. The cart label prints the
        // number without padding, while the confirm screen shows ¥177.00.
        assertEquals("结算:¥177.0", text(cart, R.id.tv_pay))
        cart.findViewById<View>(R.id.tv_pay).performClick()
        val confirm = nextActivity(ConfirmOrderActivity::class.java)
        assertEquals("¥177.00", total(confirm))
    }

    @Test
    fun cartTotalOfTenthsIsExact() {
        logIn()
        server.store.table("carts").clear()
        @Suppress("UNCHECKED_CAST")
        (server.store.find("goods", "goods_id", "2")["specs"] as List<MutableMap<String, Any?>>)[0]["spec_money"] = "0.10"
        val cart = addToCart(openGoods("2"), null, "库存80件")
        val rows = list(cart)
        waitUntil("cart row") { rows.adapter!!.itemCount == 1 && cart.findViewById<View>(R.id.ll_bottom).visibility == View.VISIBLE }
        // Quantity goes 1 → 2 → 3, and each step is awaited before the next click so that the
        // previous update has landed.
        for (n in listOf("2", "3")) {
            row(rows, 0).findViewById<View>(R.id.tv_quantity_add).performClick()
            waitUntil("quantity $n") { text(row(rows, 0), R.id.tv_quantity) == n }
        }
        row(rows, 0).findViewById<View>(R.id.iv_product_checked).performClick()
        // 0.10 × 3 must read 0.3. Adding the double 0.1 three times gives 0.30000000000000004, so
        // this check pins the total to exact decimal arithmetic.
        assertEquals("结算:¥0.3", text(cart, R.id.tv_pay))
    }

    @Test
    fun specQuantityStockAndOfflineRules() {
        logIn()
        val detail = openGoods("3")
        detail.findViewById<View>(R.id.tv_choose_size).performClick()
        val dialog = dialogWith(R.id.tfl_content)
        // Goods "3" opens on an offline spec with stock 10. Decreasing below quantity 1 is
        // refused.
        waitUntil("offline spec") { text(dialog, R.id.tv_stock) == "库存10件" }
        assertEquals("线下商品", text(dialog, R.id.tv_is_offline_tips))
        dialog.findViewById<View>(R.id.tv_quantity_remove).performClick()
        waitForToast("不能再少了")
        tag(dialog, 1).performClick()
        waitUntil("online spec") { text(dialog, R.id.tv_stock) == "库存2件" }
        assertEquals("线上商品", text(dialog, R.id.tv_is_offline_tips))
        // With stock 2, the first add reaches 2 and the second is refused, leaving the quantity at
        // 2.
        repeat(2) { dialog.findViewById<View>(R.id.tv_quantity_add).performClick() }
        waitForToast("不能购买更多了")
        assertEquals("2", text(dialog, R.id.tv_quantity))
        // Clicking the selected tag again leaves no spec chosen, so ok is refused with the
        // attribute toast.
        tag(dialog, 1).performClick()
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        waitForToast("请先选择商品属性")

        tag(dialog, 0).performClick()
        waitUntil("offline spec again") { text(dialog, R.id.tv_stock) == "库存10件" }
        // Back on the offline spec, the quantity is raised above one piece. Buying is then refused
        // and no draft is written.
        dialog.findViewById<View>(R.id.tv_quantity_add).performClick()
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        detail.findViewById<View>(R.id.tv_buy).performClick()
        waitForToast("线下商品不能超于一件喔")
        assertTrue(server.store.table("drafts").isEmpty())

        detail.findViewById<View>(R.id.tv_add_cart).performClick()
        // This reuses the dialog reference from the buy flow, so the step relies on add-to-cart
        // showing that same dialog.
        tag(dialog, 1).performClick()
        waitUntil("online spec for the cart") { text(dialog, R.id.tv_stock) == "库存2件" && !loading() }
        dialog.findViewById<View>(R.id.tv_quantity_add).performClick()
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        // The cart add is refused for stock, and the existing cart row 3 keeps goods_num "1", so
        // nothing stored changed.
        waitForToast("库存不足")
        assertEquals("1", server.store.find("carts", "cart_id", "3")["goods_num"])

        val soldOut = openGoods("4")
        soldOut.findViewById<View>(R.id.tv_buy).performClick()
        val empty = dialogWith(R.id.tfl_content)
        // Goods "4" loads a spec priced ¥128.00, yet ok is still refused with the stock toast.
        waitUntil("spec loaded") { text(empty, R.id.tv_price) == "¥128.00" && !loading() }
        empty.findViewById<View>(R.id.tv_ok).performClick()
        waitForToast("库存不足")
    }

    @Test
    fun orderAndBalancePaymentRefusals() {
        logIn()
        // The user's receipts are saved, removed, and later added back so that the rest of this
        // test still has an address.
        val receipts = server.store.where("receipts", "user_id", "1")
        server.store.table("receipts").removeAll(receipts)
        val noAddress = buyNow("1")
        assertEquals("请选择收货地址", text(row(list(noAddress), 0), R.id.tv_address))
        noAddress.findViewById<View>(R.id.tv_pay).performClick()
        waitForToast("请选择收货地址")
        server.store.table("receipts").addAll(receipts)

        // A password other than the one that succeeds elsewhere is refused, and the order keeps
        // order_status "1".
        payByBalance(buyNow("1"), "654321")
        waitForToast("支付密码错误")
        assertEquals("1", server.store.table("orders").last()["order_status"])

        // The wallet is set to 10.00, below the ¥59.00 price. The correct password is therefore
        // refused for balance, and the wallet keeps 10.00.
        server.store.find("users", "user_id", "1")["wallet"] = "10.00"
        payByBalance(buyNow("1"), "123456")
        waitForToast("余额不足")
        assertEquals("1", server.store.table("orders").last()["order_status"])
        assertEquals("10.00", server.store.find("users", "user_id", "1")["wallet"])
    }

    /** Goods detail as GoodsDetailActivity.starter opens it, loaded. */
    private fun openGoods(id: String): GoodsDetailActivity {
        // The goodsId extra is the only input. A non-empty title marks the detail response as
        // applied.
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity::class.java).putExtra("goodsId", id)
        val detail = Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
        waitUntil("goods $id") { text(detail, R.id.tv_goods_title).isNotEmpty() }
        return detail
    }

    /** Goods detail → buy (first spec, one piece) → ok → buy: the confirm-order screen. */
    private fun buyNow(goodsId: String): ConfirmOrderActivity {
        val detail = openGoods(goodsId)
        detail.findViewById<View>(R.id.tv_buy).performClick()
        val dialog = dialogWith(R.id.tfl_content)
        // Waiting until no progress dialog shows lets the spec request finish. ok then keeps the
        // preselected spec and one piece, and the second buy click opens the confirm screen.
        waitUntil("spec loaded") { !loading() }
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        detail.findViewById<View>(R.id.tv_buy).performClick()
        return nextActivity(ConfirmOrderActivity::class.java)
    }

    /** Goods detail → 加入购物车 → a spec tag (or the chosen one) → ok: the cart that opens. */
    private fun addToCart(detail: GoodsDetailActivity, tag: Int?, stock: String): ShopCarActivity {
        detail.findViewById<View>(R.id.tv_add_cart).performClick()
        val dialog = dialogWith(R.id.tfl_content)
        // A null tag leaves the dialog's preselected spec in place.
        tag?.let { tag(dialog, it).performClick() }
        // The expected stock text serves as both the wait label and the proof of which spec is
        // active.
        waitUntil(stock) { text(dialog, R.id.tv_stock) == stock && !loading() }
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        return nextActivity(ShopCarActivity::class.java)
    }

    private fun payByBalance(confirm: ConfirmOrderActivity, password: String) {
        confirm.findViewById<View>(R.id.tv_pay).performClick()
        // Each step waits for its own dialog, first the method picker and then the password view.
        // Setting the full password text is the last action; callers then wait for the result.
        dialogWith(R.id.tv_qianbao).findViewById<View>(R.id.tv_qianbao).performClick()
        dialogWith(R.id.psw_view).findViewById<EditText>(R.id.psw_view).setText(password)
    }

    /**
     * A showing ProgressDialog is taken as a request still in flight.
     */
    private fun loading() = ShadowDialog.getShownDialogs().any { it is android.app.ProgressDialog && it.isShowing }

    /** The newest showing dialog that holds a view of this id. */
    private fun dialogWith(id: Int): Dialog {
        // found is assigned inside the polled lambda, so the match from the last, successful check
        // is the one returned.
        var found: Dialog? = null
        waitUntil("dialog") {
            found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
            found != null
        }
        return found!!
    }

    /**
     * The tags are the children of tfl_content in spec order, so position 0 is the first spec.
     */
    private fun tag(dialog: Dialog, position: Int): View =
            (dialog.findViewById<View>(R.id.tfl_content) as android.view.ViewGroup).getChildAt(position)

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /** The laid-out row at an adapter position. */
    private fun row(list: RecyclerView, position: Int): View {
        // Measuring and laying out at a fixed 1080×6000 makes the RecyclerView bind holders for
        // the rows that fit in that height. A position beyond it gives null and fails on the !!.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The order total of the bottom bar (the goods rows hold a tv_money too). */
    private fun total(confirm: ConfirmOrderActivity) = text(confirm.findViewById<View>(R.id.tv_pay).parent as View, R.id.tv_money)

    /**
     * These overloads read a TextView's text as a String from an activity, a dialog or any view
     * subtree. Each one fails if the id is not found.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
