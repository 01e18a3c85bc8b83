/*
 * Robolectric tests for the home tab, the banner and ad pages, rankings, messages, search and
 * news, run against the base class's server object and its store. Helpers lay out a RecyclerView
 * at a fixed 480x800 so that rows exist to read and click. Other helpers read the next started
 * intent without launching it and trigger a pull-to-refresh by calling the layout's listener
 * directly. Many checks count adapter items; the home list is counted as one header row, one row
 * per goods item and two trailing rows.
 */
package com.melnenix.yiyanmall

import android.app.Activity
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.yiyanmall.adapter.InfoAdapter
import com.melnenix.yiyanmall.login.LoginActivity
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.activity.HomeDetailActivity
import com.melnenix.yiyanmall.ui.activity.InfoDetailctivity
import com.melnenix.yiyanmall.ui.activity.MessageActivity
import com.melnenix.yiyanmall.ui.activity.RankActivity
import com.melnenix.yiyanmall.ui.activity.mall.GoodsDetailActivity
import com.melnenix.yiyanmall.ui.activity.search.SearchActivity
import com.melnenix.yiyanmall.ui.activity.search.SearchResultActivity
import com.melnenix.yiyanmall.ui.entity.GoodsEntity
import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shopserver.Store

/** Jobs 9-14: home, banner and ad detail, rankings, messages, search, news. */
class HomeJobsTest : ShopTest() {

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * A generic findViewById, so each caller picks the view type at the call site.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    private fun list(a: Activity) = a.v<RecyclerView>(R.id.recyclerView)

    /** The row at an adapter position, scrolled into view and laid out. */
    private fun row(rv: RecyclerView, pos: Int): View {
        // Scrolling, then measuring and laying out at a fixed 480x800, binds the row at pos so its
        // view holder can be found; the !! throws if that row is still not bound. Binding the last
        // loaded row is also what the paging tests use to trigger load-more.
        rv.scrollToPosition(pos)
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 800)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun rowText(rv: RecyclerView, pos: Int) = texts(row(rv, pos))

    /** The rows of data (not the empty view) of a list. */
    private fun size(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data.size

    /** The intent of the activity the app started last, without creating it. */
    private fun nextIntent(type: Class<*>): Intent {
        var intent: Intent? = null
        // Each poll pops one started intent, so intents of other classes are consumed and dropped
        // until one of the wanted class appears.
        waitUntil("start of ${type.simpleName}") {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null && intent!!.component?.className == type.name
        }
        return intent!!
    }

    /** A pull on the list: the spinner shows and the refresh listener runs. */
    private fun pull(layout: SwipeRefreshLayout) {
        // Setting isRefreshing alone does not call the listener, so the private mListener field is
        // read by reflection and invoked directly.
        layout.isRefreshing = true
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun tab(main: MainActivity, id: Int) = main.v<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(id).performClick()

    private fun fragmentView(main: FragmentActivity, tag: String): View {
        // The tagged fragment may not have its view yet right after a tab switch, so this waits
        // until it does before returning it.
        waitUntil("tab $tag") { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return main.supportFragmentManager.findFragmentByTag(tag)!!.view!!
    }

    @Test
    fun homeShowsBannerVipCardGoodsAndAdRowsAndRefreshes() {
        val main = main()
        val goods = list(main)
        // 1 header row + 4 goods + 2 trailing rows = 7.
        waitUntil("home rows") { goods.adapter!!.itemCount == 1 + 4 + 2 }
        val head = row(goods, 0)
        assertEquals(2, head.findViewById<Banner>(R.id.banner).childCount)
        assertEquals(View.VISIBLE, head.findViewById<View>(R.id.cv_open_vip).visibility)

        // A fifth goods item is added straight to the server table, so the refresh must fetch
        // again and the count goes from 7 to 8.
        server.store.table("goods").add(Store.row("goods_id", "9", "goods_name", "新品", "goods_price", "1.00", "goods_img", "/img/g9.png", "goods_sale", "0"))
        val content = main.v<SwipeRefreshLayout>(R.id.view_content)
        pull(content)
        waitUntil("refreshed rows") { goods.adapter!!.itemCount == 1 + 5 + 2 }
        assertFalse(content.isRefreshing)
    }

    @Test
    fun homeAnsweredWithNoDataStopsTheSpinnerAndKeepsItsRows() {
        val main = main()
        val goods = list(main)
        waitUntil("home rows") { goods.adapter!!.itemCount == 7 }
        // index/index now answers with no data; the pull must stop the spinner, throw nothing, and
        // keep the 7 rows already shown.
        server.route("index/index", false) { null }
        val content = main.v<SwipeRefreshLayout>(R.id.view_content)
        // crashes gathers anything thrown inside the block, so an empty list means the no-data
        // reply was handled.
        assertEquals(emptyList<Throwable>(), crashes {
            pull(content)
            waitUntil("spinner stopped") { !content.isRefreshing }
        })
        assertEquals(7, goods.adapter!!.itemCount)
    }

    @Test
    fun bannerOpensGoodsOrWebAndAdOpensMemberPrompt() {
        // The second banner's is_type becomes "2", and the test then expects that banner to open
        // the web page with its url and title instead of goods detail.
        server.store.table("banners")[1]["is_type"] = "2"
        val main = main()
        val goods = list(main)
        waitUntil("home rows") { goods.adapter!!.itemCount == 7 }
        row(goods, 0).findViewById<Banner>(R.id.banner).getChildAt(0).performClick()
        val banner = nextActivity(HomeDetailActivity::class.java)
        assertEquals("有机大米", banner.v<TextView>(R.id.tv_title).text)
        banner.v<View>(R.id.bt_click).performClick()
        // The first banner's button passes goodsId "1" to goods detail; the intent is only read,
        // not launched.
        assertEquals("1", nextIntent(GoodsDetailActivity::class.java).getStringExtra("goodsId"))
        row(goods, 0).findViewById<Banner>(R.id.banner).getChildAt(1).performClick()
        nextActivity(HomeDetailActivity::class.java).v<View>(R.id.bt_click).performClick()
        val web = nextIntent(WebViewActivity::class.java)
        assertEquals(listOf("2", "纯牛奶"), listOf(web.getStringExtra("url"), web.getStringExtra("title")))

        // Row 5 is the first row after the header and the four goods, and it opens the ad detail.
        row(goods, 5).performClick()
        val ad = nextActivity(HomeDetailActivity::class.java)
        // screenTexts lists every text on the ad page in order: the title twice, then the heading,
        // the body and the button label.
        assertEquals(listOf("夏日特惠", "夏日特惠", "活动说明", "全场满99减10。", "立刻去购买"), screenTexts(ad))
        ad.v<View>(R.id.bt_click).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("成为会员提示"))
        // Choosing the call option in the member dialog finishes the ad page.
        dialog.findViewById<View>(R.id.tv_call).performClick()
        assertTrue(ad.isFinishing)

        // The VIP card image opens the same detail activity in member mode, with a different
        // second title and button text.
        row(goods, 0).findViewById<View>(R.id.iv_open_vip).performClick()
        val member = nextActivity(HomeDetailActivity::class.java)
        assertEquals("权益介绍", member.v<TextView>(R.id.tv_title2).text)
        assertEquals("前往开通会员", member.v<TextView>(R.id.bt_click).text)
    }

    @Test
    fun rankingsByPeriodForKpiAndRedPackets() {
        val main = main()
        waitUntil("home rows") { list(main).adapter!!.itemCount == 7 }
        row(list(main), 0).findViewById<View>(R.id.iv_rank).performClick()
        val rank = nextActivity(RankActivity::class.java)
        assertEquals("业绩榜", rank.v<TextView>(R.id.tv_tab_title).text)
        // Each page is found by its timeType argument, which is the page index plus one.
        val today = fragmentList(rank, 0)
        waitUntil("today's rank") { size(today) == 1 }
        assertEquals(listOf("推荐人", "冠军", "业绩：12.00"), rowText(today, 0))

        // Tab 2 selects the month page, timeType 3, whose three rows run from the highest amount
        // down, with 32.00 first and 5.00 third.
        rank.v<TabLayout>(R.id.tl).getTabAt(2)!!.select()
        val month = fragmentList(rank, 2)
        waitUntil("month's rank") { size(month) == 3 }
        assertEquals(listOf("推荐人", "冠军", "业绩：32.00"), rowText(month, 0))
        assertEquals(listOf("小王", "季军", "业绩：5.00"), rowText(month, 2))

        // Started with the red-packet type extra, the same activity is titled 红包榜 and labels its
        // amounts 红包.
        val red = Robolectric.buildActivity(RankActivity::class.java, Intent().putExtra("type", RankActivity.TYPE_RED_PACKET)).setup().get()
        assertEquals("红包榜", red.v<TextView>(R.id.tv_tab_title).text)
        val redToday = fragmentList(red, 0)
        waitUntil("today's red packets") { size(redToday) == 1 }
        assertEquals(listOf("小王", "冠军", "红包：1.50"), rowText(redToday, 0))
    }

    private fun fragmentList(rank: RankActivity, page: Int): RecyclerView {
        var rv: RecyclerView? = null
        waitUntil("rank page $page") {
            // The first fragment whose timeType equals page + 1, so page 2 looks for timeType 3;
            // polling goes on until that fragment has a view containing the list.
            val f = rank.supportFragmentManager.fragments.firstOrNull { it.arguments?.getInt("timeType") == page + 1 }
            rv = f?.view?.findViewById(R.id.recyclerView)
            rv != null
        }
        return rv!!
    }

    @Test
    fun messagesPageAndSwipeDeleteWithConfirm() {
        logIn()
        val main = main()
        main.v<View>(R.id.iv_msg).performClick()
        val msgs = nextActivity(MessageActivity::class.java)
        val rv = list(msgs)
        // Messages arrive in pages of 10; binding row 9 loads the next page, for 13 rows in total.
        waitUntil("first page") { rv.adapter!!.itemCount == 10 }
        assertEquals("欢迎加入", rowText(rv, 0)[0])
        row(rv, 9)
        waitUntil("second page") { rv.adapter!!.itemCount == 13 }

        // swipeOpen reveals the row's second child, the delete action, which asks for confirmation
        // before deleting.
        swipeOpen(row(rv, 0))
        (row(rv, 0) as ViewGroup).getChildAt(1).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitForToast("删除成功")
        // After the delete, the list reloads from page one: 10 rows again, now starting with the
        // next message.
        waitUntil("reload") { rv.adapter!!.itemCount == 10 && rowText(rv, 0)[0] == "红包到账" }
        assertNull(server.store.find("messages", "msg_id", "1"))
        // 12 of the user's 13 messages remain on the server.
        assertEquals(12, server.store.where("messages", "user_id", "1").size)
    }

    @Test
    fun searchGoodsByHotKeywordAndNewsByTypedKeyword() {
        val main = main()
        main.v<View>(R.id.iv_search).performClick()
        val search = nextActivity(SearchActivity::class.java)
        // The server's three hot keywords become three children of the tag layout.
        waitUntil("hot keywords") { search.v<ViewGroup>(R.id.tfl_hot).childCount == 3 }
        // Tapping the first hot keyword searches goods and shows that keyword as the results
        // title.
        search.v<ViewGroup>(R.id.tfl_hot).getChildAt(0).performClick()
        val goods = nextActivity(SearchResultActivity::class.java)
        assertEquals("大米", goods.v<TextView>(R.id.tv_tab_title).text)
        val rv = list(goods)
        waitUntil("goods found") { size(rv) == 1 }
        row(rv, 0).performClick()
        assertEquals("1", nextIntent(GoodsDetailActivity::class.java).getStringExtra("goodsId"))

        // logIn comes before the news part, so the favourite tap below is saved instead of opening
        // the login screen.
        logIn()
        tab(main, R.id.navigation_info)
        fragmentView(main, "INFO").findViewById<View>(R.id.tv_search).performClick()
        val newsSearch = nextActivity(SearchActivity::class.java)
        newsSearch.v<EditText>(R.id.et_search).setText("牛奶")
        newsSearch.v<View>(R.id.tv_search).performClick()
        val news = nextActivity(SearchResultActivity::class.java)
        val found = list(news)
        waitUntil("news found") { size(found) == 1 }
        assertEquals("牛奶的保存方法", rowText(found, 0)[0])
        row(found, 0).findViewById<View>(R.id.iv_collect).performClick()
        // The saved favourite is the row with type "2" for this news item and user 1.
        waitUntil("favourite kept") { server.store.where("collects", "obj_id", "4").any { it["type"] == "2" && it["user_id"] == "1" } }
        row(found, 0).performClick()
        val article = nextActivity(InfoDetailctivity::class.java)
        assertEquals("牛奶的保存方法", article.v<TextView>(R.id.tv_title).text)
        // Opening the article raises its read count by one, to 61.
        waitUntil("read counted") { server.store.find("news", "news_id", "4")!!["read_num"] == "61" }
    }

    @Test
    fun newsListArticleAndFavouriteBehindLogin() {
        val main = main()
        tab(main, R.id.navigation_info)
        val info = fragmentView(main, "INFO")
        val rv = info.findViewById<RecyclerView>(R.id.recyclerView)
        // One header row for the top story plus 9 list rows.
        waitUntil("news rows") { rv.adapter!!.itemCount == 1 + 9 }
        assertEquals("平台上线公告", info.findViewById<TextView>(R.id.tv_title).text)
        val first = rowText(rv, 1)
        assertEquals("如何领取红包", first[0])
        assertEquals("阅读：98", first[2])

        // A favourite tap without a login opens the login screen; its intent is only read here,
        // not launched.
        row(rv, 1).findViewById<View>(R.id.iv_collect).performClick()
        nextIntent(LoginActivity::class.java)
        logIn()
        row(rv, 1).findViewById<View>(R.id.iv_collect).performClick()
        waitUntil("favourite kept") { server.store.where("collects", "obj_id", "2").any { it["type"] == "2" } }
        // After a pull, the reloaded data marks the favourited item with is_collect "1".
        pull(info.findViewById(R.id.view_content))
        waitUntil("reloaded") { !info.findViewById<SwipeRefreshLayout>(R.id.view_content).isRefreshing }
        assertEquals("1", (rv.adapter as InfoAdapter).data[0].is_collect)

        row(rv, 1).performClick()
        val article = nextActivity(InfoDetailctivity::class.java)
        assertEquals(listOf("资讯详情", "如何领取红包", first[1], "阅读：98"), screenTexts(article))
        assertTrue(shadowOf(article.v<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data.contains("在红包页点击红包即可领取"))
        // Opening the article moves read_num from the 98 shown to 99.
        waitUntil("read counted") { server.store.find("news", "news_id", "2")!!["read_num"] == "99" }

        tab(main, R.id.navigation_mine)
        val mine = fragmentView(main, "MINE")
        // The mine tab's news-favourite count then reads 2.
        waitUntil("mine counts") { mine.findViewById<TextView>(R.id.tv_info_collect_count).text == "2" }
    }

    @Test
    fun searchAndPagingRules() {
        // With type 1 and an empty box, a search tap only toasts 请输入关键字 and starts no activity.
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent().putExtra("type", 1)).setup().get()
        search.v<View>(R.id.tv_search).performClick()
        assertEquals("请输入关键字", lastToast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // Only matching goods and news are listed.
        assertEquals(listOf("4"), searchIds("茶", 0))
        // The keyword 茶 returns goods 4 for type 0 and news 7 for type 1.
        assertEquals(listOf("7"), searchIds("茶", 1))

        // News pages of 10 load on scrolling until an empty page ends them.
        for (i in 1..12) server.store.table("news").add(Store.row("news_id", "${100 + i}", "news_title", "健康贴士$i",
            "news_img", "/img/n.png", "news_content", "<p>$i</p>", "add_time", "2000-01-01 00:00:00", "read_num", "0"))
        // 12 matching items: the first page shows 10, binding row 9 loads the last 2, and binding
        // row 11 fetches an empty page that ends loading with 12 rows.
        val paged = startSearch("贴士", 1)
        val rv = list(paged)
        waitUntil("page 1") { rv.adapter!!.itemCount == 10 }
        row(rv, 9)
        waitUntil("page 2") { rv.adapter!!.itemCount == 12 }
        row(rv, 11)
        waitUntil("end") { !(rv.adapter as InfoAdapter).isLoading }
        assertEquals(12, rv.adapter!!.itemCount)

        // A failed load (messages without a login) toasts the server's message and ends the spinner.
        val msgs = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        // ShadowToast.reset clears the first toast, so the second wait has to see a new toast
        // raised by the pull.
        waitForToast("请先登录")
        ShadowToast.reset()
        val content = msgs.v<SwipeRefreshLayout>(R.id.view_content)
        pull(content)
        waitForToast("请先登录")
        assertFalse(content.isRefreshing)
    }

    private fun startSearch(keyword: String, type: Int) = Robolectric.buildActivity(SearchResultActivity::class.java,
        Intent().putExtra("keyword", keyword).putExtra("type", type)).setup().get()

    private fun searchIds(keyword: String, type: Int): List<String> {
        val rv = list(startSearch(keyword, type))
        waitUntil("results for $keyword") { size(rv) > 0 }
        // Maps each result to its id, goods_id for goods and news_id otherwise; any other entity
        // type would throw ClassCastException.
        return (rv.adapter as BaseQuickAdapter<*, *>).data.map { if (it is GoodsEntity) it.goods_id else (it as InfoEntity).news_id }
    }
}
