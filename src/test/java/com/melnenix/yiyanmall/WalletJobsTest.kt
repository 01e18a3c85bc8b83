/*
 * Checks the wallet, balance, recharge, withdraw and trade-password screens against the shop
 * server and its seeded user 1. Tests open screens the way the app does, then walk the
 * `startActivityForResult` chain back by hand with `result`. Results are checked both on screen
 * and in the store's rows. Dialog choices are made with `pick`, which finds a row by its text and
 * clicks it. `call` sends raw API requests the way the app does, so server rules can be checked
 * without the UI.
 */
package com.melnenix.yiyanmall

import android.app.Activity
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.activity.mine.ReSetPwdActivity
import com.melnenix.yiyanmall.ui.activity.mine.balance.BalanceRecordActivity
import com.melnenix.yiyanmall.ui.activity.mine.balance.MyBalanceActivity
import com.melnenix.yiyanmall.ui.activity.mine.balance.RecRecordActivity
import com.melnenix.yiyanmall.ui.activity.mine.balance.RechargeActivity
import com.melnenix.yiyanmall.ui.activity.mine.balance.RechargeAliActivity
import com.melnenix.yiyanmall.ui.activity.mine.balance.WalletActivity
import com.melnenix.yiyanmall.ui.activity.mine.balance.WithdrawRecordActivity
import com.melnenix.yiyanmall.ui.web.WebViewActivity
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import shopserver.Store
import java.net.HttpURLConnection
import java.net.URL

/** Jobs 35-39: wallet and incomes, balance and its flow list, recharge, withdraw, trade password. */
class WalletJobsTest : ShopTest() {

    private fun md5(s: String) = EncryptUtils.encryptMD5ToString(s).toLowerCase()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun rows(a: Activity) = texts(a.findViewById<RecyclerView>(R.id.recyclerView))
    private fun user() = server.store.find("users", "user_id", "1")
    private fun withdraws() = server.store.where("withdraws", "user_id", "1")

    /**
     * Depth-first search for the first TextView whose text equals `text` exactly. It returns null
     * when nothing matches.
     */
    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the row of the list dialog on screen that shows [label]. */
    private fun pick(label: String) {
        ShadowLooper.idleMainLooper()
        // Searches only the most recent dialog. A label that is missing fails at once, rather than
        // by timeout.
        var v: View = find(ShadowDialog.getLatestDialog().window!!.decorView, label) ?: throw AssertionError("no $label")
        // The label is often a child of the clickable row, so the code climbs parents until it
        // finds a view with a click listener. If none has one, the cast on the root's parent
        // throws.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * Intro pages arrive as HTML through `loadDataWithBaseURL`, and the WebView shadow keeps the
     * last such call.
     */
    private fun webContent(web: Activity) = shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data

    /** The wallet as the mine tab's wallet icon opens it (no extras), loaded. */
    private fun wallet(): WalletActivity {
        val w = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // Waits for the balance to match the user's `wallet` field in the store, with the currency
        // sign in front. An unloaded screen would not show it.
        waitUntil("wallet") { w.text(R.id.tv_balance) == "¥" + user()["wallet"] }
        return w
    }

    private fun balance(w: WalletActivity): MyBalanceActivity {
        w.click(R.id.rl_money)
        return nextActivity(MyBalanceActivity::class.java)
    }

    /** Hands [child]'s result to [parent], as Android does when the child finishes. */
    private fun result(parent: Activity, child: Activity) {
        assertTrue(child.isFinishing)
        // Robolectric matches the child's starting intent to the `startActivityForResult` request
        // that opened it, so the parent's result callback gets the right request code.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** A POST with the app's short token, as the app sends it; the whole envelope. */
    private fun call(path: String, form: String): Map<*, *> {
        val http = URL(server.host + "/api/" + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        // Unlike `post`, this sends the short token saved by `logIn` as the `apitoken` header. It
        // returns the whole envelope, so `msg` can be checked.
        http.setRequestProperty("apitoken", SPManager["short_token", ""] as String)
        http.outputStream.use { it.write(form.toByteArray()) }
        return Gson().fromJson(http.inputStream.bufferedReader().use { it.readText() }, Map::class.java)
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun walletShowsIncomesTotalAndTodayWithFilterAndIntro() {
        logIn()
        val flows = server.store.table("flows")
        // These rows are for today: a red packet (kind 1), a commission (kind 2) and a payment
        // (kind 0). Incomes should count only the first two.
        flows.add(Store.row("user_id", "1", "remark", "今日红包", "add_time", Store.now(), "amount", "+0.50", "kind", "1"))
        flows.add(Store.row("user_id", "1", "remark", "今日佣金收入", "add_time", Store.now(), "amount", "+3.00", "kind", "2"))
        flows.add(Store.row("user_id", "1", "remark", "订单支付", "add_time", Store.now(), "amount", "-10.00", "kind", "0"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(R.id.navigation_mine).performClick()
        waitUntil("mine tab") { main.text(R.id.tv_name) == "测试用户" }
        main.click(R.id.iv_wallet)
        val w = nextActivity(WalletActivity::class.java)
        waitUntil("wallet") { w.text(R.id.tv_balance) == "¥1000.00" }
        // The total 15.20 is the seeded 8.00 + 1.20 + 2.50 plus today's 0.50 + 3.00. The -10.00
        // payment is left out.
        assertEquals("15.20", w.text(R.id.tv_rec_money))
        // Today's 3.50 is 0.50 + 3.00, the two incomes dated now.
        assertEquals("3.50", w.text(R.id.tv_rec_money_today))

        w.click(R.id.ll_rec_all)
        val all = nextActivity(RecRecordActivity::class.java)
        assertEquals(listOf("累计收入", "¥15.20"), listOf(all.text(R.id.tv_tab_title), all.text(R.id.tv_balance)))
        assertEquals(View.GONE, all.findViewById<View>(R.id.ig_screen).visibility)
        // Each row gives three texts, so 15 texts means 5 rows. Every third text, from index 2, is
        // an amount.
        waitUntil("all incomes") { rows(all).size == 15 }
        assertEquals(listOf("+0.50", "+3.00", "+8.00", "+1.20", "+2.50"), rows(all).filterIndexed { i, _ -> i % 3 == 2 })
        all.click(R.id.tv_right)
        val intro = nextActivity(WebViewActivity::class.java)
        assertEquals("总收入说明", intro.text(R.id.tv_tab_title))
        assertTrue(webContent(intro).contains("总收入为您累计获得的红包收益与推荐佣金之和"))

        w.click(R.id.ll_rec_today)
        val today = nextActivity(RecRecordActivity::class.java)
        assertEquals(listOf("今日收入", "¥3.50", "全部"), listOf(today.text(R.id.tv_tab_title), today.text(R.id.tv_balance), today.text(R.id.tv_rec_type)))
        // Six texts means today's two incomes, and no older rows.
        waitUntil("today's incomes") { rows(today).containsAll(listOf("今日红包", "今日佣金收入")) && rows(today).size == 6 }
        today.click(R.id.ig_screen)
        // The filter dialog narrows the list to one type, and the label follows the choice. Three
        // texts means one row.
        pick("红包收益")
        assertEquals("红包收益", today.text(R.id.tv_rec_type))
        waitUntil("red packets today") { rows(today).size == 3 && rows(today).contains("+0.50") }
        today.click(R.id.ig_screen)
        pick("今日佣金")
        waitUntil("commissions today") { rows(today).size == 3 && rows(today).contains("+3.00") }
        today.click(R.id.tv_right)
        val todayIntro = nextActivity(WebViewActivity::class.java)
        assertEquals("今日收入说明", todayIntro.text(R.id.tv_tab_title))
        assertTrue(webContent(todayIntro).contains("可按类型筛选"))
    }

    @Test
    fun balanceShowsFlowListAndWithdrawIntro() {
        logIn()
        val b = balance(wallet())
        // The balance screen shows the amount without the currency sign that the wallet uses.
        assertEquals(listOf("1000.00", "流水明细"), listOf(b.text(R.id.tv_balance), b.text(R.id.tv_right)))
        b.click(R.id.tv_right)
        val list = nextActivity(BalanceRecordActivity::class.java)
        assertEquals("流水明细", list.text(R.id.tv_tab_title))
        // Nine texts are the three seeded flows. The remark is at index 0 of each row and the
        // amount at index 2.
        waitUntil("flows") { rows(list).size == 9 }
        assertEquals(listOf("推荐佣金", "领取红包", "领取感恩红包"), rows(list).filterIndexed { i, _ -> i % 3 == 0 })
        assertEquals(listOf("+8.00", "+1.20", "+2.50"), rows(list).filterIndexed { i, _ -> i % 3 == 2 })

        b.click(R.id.tv_withdraw_intro)
        val intro = nextActivity(WebViewActivity::class.java)
        assertEquals("提现说明", intro.text(R.id.tv_tab_title))
        assertTrue(webContent(intro).contains("审核通过后1-3个工作日到账"))
    }

    @Test
    fun rechargeIsLeftUnpaidByBillingStandIn() {
        logIn()
        val b = balance(wallet())
        b.click(R.id.tv_recharge)
        val r = nextActivity(RechargeActivity::class.java)
        assertEquals(listOf("余额充值", "充值金额"), listOf(r.text(R.id.tv_tab_title), r.text(R.id.tv_label)))
        r.type(R.id.et_money, "50")
        for (payType in listOf("微信支付", "支付宝")) {
            // Without this reset the first failure toast would still be the latest one, and the
            // second wait would pass before the second attempt fails.
            ShadowToast.reset()
            r.click(R.id.tv_ok)
            pick(payType)
            waitForToast("充值失败")
        }
        // Neither payment type succeeds. The screen stays open, and the balance and the three
        // seeded flows are unchanged.
        assertFalse(r.isFinishing)
        assertEquals("1000.00", user()["wallet"])
        assertEquals(3, server.store.where("flows", "user_id", "1").size)
    }

    @Test
    fun withdrawToAlipayAccountChainsBackToWallet() {
        logIn()
        val w = wallet()
        val b = balance(w)
        b.click(R.id.tv_withdraw)
        val r = nextActivity(RechargeActivity::class.java)
        // The same activity serves withdrawals, with its own title, label and a records button.
        assertEquals(listOf("余额提现", "提现金额", "提现记录"), listOf(r.text(R.id.tv_tab_title), r.text(R.id.tv_label), r.text(R.id.tv_right)))
        r.type(R.id.et_money, "100")
        r.click(R.id.tv_ok)
        // Choosing Alipay first asks for an account on a further screen. WeChat needs no account.
        pick("支付宝")
        val ali = nextActivity(RechargeAliActivity::class.java)
        assertEquals("提现账号", ali.text(R.id.tv_tab_title))
        ali.type(R.id.et_account, "zhangsan@example.com")
        ali.click(R.id.tv_next)
        waitForToast("提现申请已提交")
        assertEquals("900.00", user()["wallet"])
        val row = withdraws().last()
        // The Alipay withdrawal is stored as type "2" with status "0". Balance 1000.00 − 100.00 =
        // 900.00, and a matching -100.00 flow is written.
        assertEquals(listOf("100.00", "zhangsan@example.com", "2", "0"), listOf(row["amount"], row["account"], row["type"], row["status"]))
        assertEquals("-100.00", server.store.where("flows", "user_id", "1").last()["amount"])

        // Returns results from the inside out: account screen to withdraw screen, withdraw to
        // balance, then balance to wallet. Each parent must reload the balance it shows.
        result(r, ali)
        result(b, r)
        waitUntil("balance reloaded") { b.text(R.id.tv_balance) == "900.00" }
        // The balance screen does not finish by itself, so it is finished here before its result
        // is passed on.
        b.finish()
        result(w, b)
        waitUntil("wallet reloaded") { w.text(R.id.tv_balance) == "¥900.00" }
    }

    @Test
    fun withdrawToWechatThenRecords() {
        logIn()
        val b = balance(wallet())
        b.click(R.id.tv_withdraw)
        val r = nextActivity(RechargeActivity::class.java)
        r.type(R.id.et_money, "20")
        r.click(R.id.tv_ok)
        pick("微信")
        waitForToast("提现申请已提交")
        assertTrue(r.isFinishing)
        // A WeChat withdrawal finishes the withdraw screen at once with result code 1, and 1000.00
        // − 20.00 = 980.00.
        assertEquals(1, shadowOf(r).resultCode)
        assertEquals("980.00", user()["wallet"])
        val row = withdraws().last()
        assertEquals(listOf("20.00", "wx_openid_local", "1"), listOf(row["amount"], row["account"], row["type"]))

        b.click(R.id.tv_withdraw)
        nextActivity(RechargeActivity::class.java).click(R.id.tv_right)
        val records = nextActivity(WithdrawRecordActivity::class.java)
        assertEquals("提现明细", records.text(R.id.tv_tab_title))
        // Nine texts are three rows: the new withdrawal and the two seeded ones, newest first.
        waitUntil("records") { rows(records).size == 9 }
        assertEquals(listOf("微信提现(审核中)", "微信提现(审核中)", "支付宝提现(已到账)"), rows(records).filterIndexed { i, _ -> i % 3 == 0 })
        assertEquals(listOf("20.00", "50.00", "100.00"), rows(records).filterIndexed { i, _ -> i % 3 == 2 })
    }

    @Test
    fun withdrawNeedsAmountAccountAndEnoughBalance() {
        logIn()
        // Built directly with the `type` and `model` extras, not through the balance screen.
        val r = Robolectric.buildActivity(RechargeActivity::class.java, Intent().putExtra("type", 2).putExtra("model", 0)).setup().get()
        r.click(R.id.tv_ok)
        waitForToast("请输入金额")
        r.type(R.id.et_money, "1000.01")
        r.click(R.id.tv_ok)
        pick("微信")
        // Amount 1000.01 is more than the 1000.00 balance, so the server refuses it and the screen
        // stays open.
        waitForToast("余额不足")
        assertFalse(r.isFinishing)

        r.click(R.id.tv_ok)
        pick("支付宝")
        val ali = nextActivity(RechargeAliActivity::class.java)
        ali.click(R.id.tv_next)
        waitForToast("请输入账号")
        ali.type(R.id.et_account, "13900001111")
        ali.click(R.id.tv_next)
        waitForToast("余额不足")
        assertFalse(ali.isFinishing)
        assertEquals("1000.00", user()["wallet"])
        // Both refusals leave the balance, and the two seeded withdrawals, untouched.
        assertEquals(2, withdraws().size)
    }

    @Test
    fun tradePasswordIsResetWithSmsCodeAndPaysAfterwards() {
        logIn()
        // As the order screens open it when no trade password is set: no phone, so it loads the user's.
        val reset = Robolectric.buildActivity(ReSetPwdActivity::class.java, Intent().putExtra("phone", "")).setup().get()
        assertEquals("设置/修改交易密码", reset.text(R.id.tv_tab_title))
        // The loading dialog closes once the user's info arrives, and that info supplies the phone
        // number.
        waitUntil("user info") { !ShadowDialog.getLatestDialog().isShowing }
        reset.click(R.id.tv_get_code)
        // The code button shows a countdown in parentheses once the SMS request succeeds.
        waitUntil("countdown") { reset.text(R.id.tv_get_code).startsWith("(") }
        // The code is read from the `sms_codes` row that the server stored for the test phone.
        reset.type(R.id.et_code, server.store.where("sms_codes", "phone", PHONE)[0]["code"] as String)
        reset.type(R.id.et_pwd, "654321")
        reset.click(R.id.tv_ok)
        waitForToast("重新设置密码成功")
        assertTrue(reset.isFinishing)
        assertEquals(md5("654321"), user()["trade_pwd"])

        // After the reset the old password must fail payment and the new one must pay. Order 1
        // then moves to status "2".
        assertEquals("支付密码错误", call("pay/balance_pay", "order_id=1&trade_pwd=" + md5(PASSWORD))["msg"])
        assertEquals("支付成功", call("pay/balance_pay", "order_id=1&trade_pwd=" + md5("654321"))["msg"])
        assertEquals("2", server.store.find("orders", "order_id", "1")["order_status"])
    }

    @Test
    fun walletTapsBeforeItsLoadReturnsOpenNothing() {
        logIn()
        // With the server held, the three taps happen before the wallet data loads, so none of
        // them may start a screen.
        synchronized(server.store) {
            val w = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
            for (id in listOf(R.id.ll_rec_all, R.id.ll_rec_today, R.id.rl_money)) w.click(id)
        }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun tradePasswordScreenWithNullPhoneLoadsTheUsersAndCanBeLeftMidRequest() {
        logIn()
        // Sends an explicit null phone, not an empty string. The screen must still load the user's
        // phone and send a code to it.
        val noPhone = Intent().putExtra("phone", null as String?)
        val reset = Robolectric.buildActivity(ReSetPwdActivity::class.java, noPhone).setup().get()
        waitUntil("user info") { !ShadowDialog.getLatestDialog().isShowing }
        reset.click(R.id.tv_get_code)
        waitUntil("code sent") { server.store.where("sms_codes", "phone", PHONE).isNotEmpty() }

        val left = Robolectric.buildActivity(ReSetPwdActivity::class.java, noPhone)
        // `setup` starts the user-info request while the server is held, and the screen is
        // destroyed before the reply. The late reply must not raise an uncaught RxJava error.
        assertEquals(emptyList<Throwable>(), crashes { leaveBeforeReply(left) { left.setup() } })
    }

    @Test
    fun tradePasswordChecksFieldsAndCode() {
        logIn()
        // As the profile screen opens it: with the user's phone.
        val reset = Robolectric.buildActivity(ReSetPwdActivity::class.java, Intent().putExtra("phone", PHONE)).setup().get()
        // Each case breaks one rule, and the toasts differ from case to case so that no stale
        // toast can satisfy the wait. The last case is well formed, but no code was ever sent, so
        // the server rejects it.
        for ((code, pwd, toast) in listOf(
            Triple("123456", "12345", "密码不能少于6位"),
            Triple("", "654321", "请输入验证码"),
            Triple("12345", "654321", "请输入6位验证码"),
            Triple("123456", "6543210", "请输入六位数的密码"),
            Triple("123456", "654321", "设置失败"))) {
            reset.type(R.id.et_code, code)
            reset.type(R.id.et_pwd, pwd)
            reset.click(R.id.tv_ok)
            waitForToast(toast)
        }
        assertFalse(reset.isFinishing)
        // No case succeeded, so the seeded trade password, the MD5 of the login password, is still
        // stored.
        assertEquals(md5(PASSWORD), user()["trade_pwd"])
    }
}
