/*
 * Exercises the account tab and the screens it leads to by driving real views under Robolectric
 * and then checking the shop server's store. The screens covered are profile editing with gallery
 * and camera avatars, addresses, help, feedback, customer service, and the collected goods and
 * news lists. openMine logs in, switches MainActivity to the mine tab and polls until the profile
 * name shows; openEditProfile builds on it. Views are located by their visible text: find walks a
 * view tree, rowOf picks the list child holding a text, and clickText climbs to the nearest
 * clickable ancestor. dialogRoot and confirm act on the latest dialog, so a step must finish with
 * one dialog before another opens.
 */
package com.melnenix.yiyanmall

import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.activity.InfoDetailctivity
import com.melnenix.yiyanmall.ui.activity.ServiceActivity
import com.melnenix.yiyanmall.ui.activity.address.AddressActivity
import com.melnenix.yiyanmall.ui.activity.address.EditAddressActivity
import com.melnenix.yiyanmall.ui.activity.mall.GoodsDetailActivity
import com.melnenix.yiyanmall.ui.activity.mine.CollectGoodsActivity
import com.melnenix.yiyanmall.ui.activity.mine.EditUserInfoActivity
import com.melnenix.yiyanmall.ui.activity.mine.HelpActivity
import com.melnenix.yiyanmall.ui.activity.mine.ProblemCommitActivity
import com.melnenix.yiyanmall.ui.activity.mine.SearchAndCollectInfoActivity
import com.melnenix.yiyanmall.ui.entity.AddressEntity
import com.melnenix.yiyanmall.ui.fragment.MineFragment
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.melnenix.yiyanmall.view.InputMsgView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import shopserver.Store
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/** Jobs 25-31: the mine tab and the screens it opens. */
class MineJobsTest : ShopTest() {

    /**
     * app is read again on each access. user() and receipts() query the store on every call, so
     * they reflect any writes made since.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun user() = server.store.find("users", "user_id", "1")
    private fun receipts() = server.store.where("receipts", "user_id", "1")

    @Test
    fun accountHubShowsProfileCountsAndMemberPrompt() {
        // The two counts of 1 come from the seeded collects for user 1, one goods and one news.
        val mine = openMine()
        assertEquals(listOf("测试用户", "普通会员", "1", "1"),
                listOf(R.id.tv_name, R.id.tv_open_vip, R.id.tv_goods_collect_count, R.id.tv_info_collect_count).map { mine.text(it) })

        mine.findViewById<View>(R.id.tv_open_vip).performClick()
        val prompt = dialogRoot()
        assertTrue(texts(prompt).contains("成为会员提示"))
        clickText(prompt, "前往商城")
        // The prompt's 前往商城 button switches MainActivity to the home tab, which is checked through
        // the bottom navigation.
        val nav = (mine.context as Activity).findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(R.id.navigation_home, nav.selectedItemId)
    }

    @Test
    fun mainRecreatedOnTheMineTabCanStillDropIt() {
        logIn()
        // The controller is kept so the same activity can be recreated later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.navigation_mine).performClick()
        waitUntil("mine tab") { controller.get().supportFragmentManager.findFragmentByTag("MINE")?.view != null }
        // After recreate, removeFragment on the new instance must leave no fragment tagged MINE
        // once pending work on the main looper has run.
        val main = controller.recreate().get()
        main.removeFragment()
        ShadowLooper.idleMainLooper()
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("MINE"))
    }

    @Test
    fun avatarAndSettingsBeforeTheProfileLoadsOpenNothing() {
        logIn()
        // The clicks run while this thread holds the monitor of server.store. The assertion
        // afterwards expects neither click to have started an activity.
        synchronized(server.store) {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<View>(R.id.navigation_mine).performClick()
            ShadowLooper.idleMainLooper()
            main.findViewById<View>(R.id.civ_avatar).performClick()
            main.findViewById<View>(R.id.iv_set).performClick()
        }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun editProfileUploadsGalleryAvatarAndSavesNameGenderBirthdayCity() {
        val edit = openEditProfile()
        assertEquals("男", edit.findViewById<TextView>(R.id.tv_gender).text.toString())
        // Storage permissions are granted before the avatar click; the camera test grants CAMERA
        // as well.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        edit.findViewById<View>(R.id.rl_avatar).performClick()
        clickText(dialogRoot(), "图库")
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = Uri.parse("content://media/external/images/media/7")
        // The picked uri is backed by a generated PNG, so the screen can read the image through
        // the content resolver.
        shadowOf(app.contentResolver).registerInputStream(photo, ByteArrayInputStream(png()))
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))

        edit.findViewById<View>(R.id.rl_name).performClick()
        // The spaces around the name are trimmed, and the stored user_name is 新昵称.
        dialogRoot().findViewById<EditText>(R.id.et_input).setText(" 新昵称 ")
        clickText(dialogRoot(), "确定")
        edit.findViewById<View>(R.id.rl_gender).performClick()
        clickText(dialogRoot(), "女")
        edit.findViewById<View>(R.id.rl_birthday).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months are zero-based, so (2000, 1, 3) is stored as 2000-02-03.
            updateDate(2000, 1, 3)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        edit.findViewById<View>(R.id.rl_city).performClick()
        // Item 3 of the city list gives 浙江省 杭州市, both on screen and in the store.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        assertEquals("浙江省 杭州市", edit.findViewById<TextView>(R.id.tv_city).text.toString())

        // Changes are sent only by tv_right. The avatar ends up as /img/avatar_1.png, with an
        // images row owned by user 1.
        edit.findViewById<View>(R.id.tv_right).performClick()
        waitForToast("修改成功")
        assertTrue(edit.isFinishing)
        val u = user()
        assertEquals("/img/avatar_1.png", u["head_img"])
        assertEquals(listOf("新昵称", "2", "2000-02-03", "浙江省 杭州市"), listOf(u["user_name"], u["sex"], u["user_birth"], u["city"]))
        assertEquals("1", server.store.find("images", "name", "avatar_1.png")["user_id"])
    }

    @Test
    fun avatarTakenByCameraIsUploadedOnSave() {
        val edit = openEditProfile()
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA)
        edit.findViewById<View>(R.id.rl_avatar).performClick()
        clickText(dialogRoot(), "相机")
        val shot = shadowOf(edit).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        // The camera writes its photo where the FileProvider uri (external-path "external") points.
        val out = shot.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The uri path begins with /external/, so stripping that prefix gives the file's place
        // under external storage, where the PNG is written.
        File(Environment.getExternalStorageDirectory(), out.path!!.removePrefix("/external/")).writeBytes(png())
        // The result data is null because the photo is already in the file the screen chose;
        // RESULT_OK alone reports success.
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, null)

        edit.findViewById<View>(R.id.tv_right).performClick()
        waitForToast("修改成功")
        assertEquals("/img/avatar_1.png", user()["head_img"])
    }

    @Test
    fun addressesAreListedAddedEditedDeletedAndPickedForAnOrder() {
        logIn()
        val list = Robolectric.buildActivity(AddressActivity::class.java).setup()
        val rv = list.get().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("address list") { texts(rv).contains("张三") }

        list.get().findViewById<View>(R.id.tv_right).performClick()
        val add = nextActivity(EditAddressActivity::class.java)
        fillAddress(add, "李四", "13900000009", "杭州市西湖区文三路1号")
        add.findViewById<View>(R.id.tv_right).performClick()
        waitForToast("添加成功")
        assertTrue(add.isFinishing)
        assertEquals(2, receipts().size)

        // Pausing and resuming the list activity lets it show the address added on the other
        // screen, which the next wait confirms.
        list.pause().resume()
        waitUntil("new address listed") { texts(rv).contains("李四") }
        // Edit is reached through the 编辑 text inside the chosen row, not through the row itself.
        clickText(rowOf(rv, "李四"), "编辑")
        val edit = nextActivity(EditAddressActivity::class.java)
        edit.findViewById<EditText>(R.id.et_input_address).setText("杭州市西湖区文三路2号")
        edit.findViewById<View>(R.id.tv_right).performClick()
        waitForToast("修改成功")
        assertEquals("杭州市西湖区文三路2号", server.store.find("receipts", "receiver", "李四")["re_address"])

        clickText(rowOf(rv, "李四"), "编辑")
        val delete = nextActivity(EditAddressActivity::class.java)
        // Deleting is done from the edit screen, and afterwards only the seeded 张三 remains.
        delete.findViewById<View>(R.id.tv_delete_address).performClick()
        waitForToast("删除成功")
        assertEquals(listOf("张三"), receipts().map { it["receiver"] })

        // Opened with isSelectAddress, a row click finishes the screen with RESULT_OK and the
        // chosen AddressEntity under "bean".
        val pick = Robolectric.buildActivity(AddressActivity::class.java, Intent().putExtra("isSelectAddress", true)).setup().get()
        val pickRows = pick.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("address list to pick from") { texts(pickRows).contains("张三") }
        clickText(pickRows, "张三")
        assertTrue(pick.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        assertEquals("1", (shadowOf(pick).resultIntent.getSerializableExtra("bean") as AddressEntity).receive_id)
    }

    @Test
    fun oneDefaultAddressKeptThroughEditsAndMovedByANewDefault() {
        logIn()
        val list = Robolectric.buildActivity(AddressActivity::class.java).setup()
        val rv = list.get().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("address list") { texts(rv).contains("张三") }

        // Editing the default address without touching the box keeps it the default.
        clickText(rv, "编辑")
        val edit = nextActivity(EditAddressActivity::class.java)
        // Address 1 is the seeded default, so the box starts selected.
        assertTrue(edit.findViewById<ImageView>(R.id.iv_check_default).isSelected)
        edit.findViewById<InputMsgView>(R.id.imv_input_phone).setInputContent("13800000002")
        edit.findViewById<View>(R.id.tv_right).performClick()
        waitForToast("修改成功")
        assertEquals("1", server.store.find("receipts", "receive_id", "1")["is_default"])

        // A new address without the box leaves the default where it is; a new default takes it over.
        for ((name, ticked) in listOf("王五" to false, "赵六" to true)) {
            list.pause().resume()
            list.get().findViewById<View>(R.id.tv_right).performClick()
            val add = nextActivity(EditAddressActivity::class.java)
            fillAddress(add, name, "13900000009", "南京市鼓楼区中山路$name", ticked)
            add.findViewById<View>(R.id.tv_right).performClick()
            waitForToast("添加成功")
        }
        // After both adds only 赵六 is the default: 王五 left the flag alone, and 赵六 moved it away
        // from 张三.
        assertEquals(listOf("赵六"), receipts().filter { it["is_default"] == "1" }.map { it["receiver"] })
        list.pause().resume()
        // After reloading, the default address is listed first.
        waitUntil("default address listed first") { texts(rv).firstOrNull() == "赵六" }
    }

    @Test
    fun helpOpensAnswerPageAndFeedbackIsSubmitted() {
        logIn()
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val rv = help.findViewById<RecyclerView>(R.id.recyclerView)
        // Three help entries load. The chosen one opens WebViewActivity with its title, and its
        // HTML body is loaded through loadDataWithBaseURL.
        waitUntil("help list") { texts(rv).size == 3 }
        clickText(rv, "如何注册账号")
        val page = nextActivity(WebViewActivity::class.java)
        assertEquals("如何注册账号", page.findViewById<TextView>(R.id.tv_tab_title).text.toString())
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data.contains("填写手机号和验证码"))

        val form = Robolectric.buildActivity(ProblemCommitActivity::class.java).setup().get()
        // Surrounding spaces are trimmed before storing, as the stored content shows.
        form.findViewById<EditText>(R.id.et_content).setText("  希望增加夜间模式  ")
        form.findViewById<View>(R.id.tv_commit).performClick()
        waitForToast("提交成功")
        assertTrue(form.isFinishing)
        assertEquals("希望增加夜间模式", server.store.where("feedback", "user_id", "1").single()["content"])
    }

    @Test
    fun emptyFeedbackAndEmptyReceiverAreRefused() {
        logIn()
        val form = Robolectric.buildActivity(ProblemCommitActivity::class.java).setup().get()
        form.findViewById<EditText>(R.id.et_content).setText("   ")
        form.findViewById<View>(R.id.tv_commit).performClick()
        // lastToast is read without waiting, so the refusal of blank content must happen during
        // the click itself.
        assertEquals("请输入要反馈的问题", lastToast())
        assertFalse(form.isFinishing)

        val add = Robolectric.buildActivity(EditAddressActivity::class.java).setup().get()
        // An empty receiver fails validation, and the form stays open.
        fillAddress(add, "", "13900000009", "南京市鼓楼区中山路1号")
        add.findViewById<View>(R.id.tv_right).performClick()
        waitForToast("请填写收货人")
        assertFalse(add.isFinishing)
        // Neither refusal wrote anything: there is no feedback row, and the seeded receipt is
        // still the only one.
        assertTrue(server.store.table("feedback").isEmpty())
        assertEquals(1, receipts().size)
    }

    @Test
    fun contactServiceCallsTheServerPhoneOnceAllowed() {
        val mine = openMine()
        mine.findViewById<View>(R.id.rl_contact).performClick()
        val service = nextActivity(ServiceActivity::class.java)
        // CALL_PHONE is granted before the call button is pressed, and the number is confirmed in
        // an AlertDialog first.
        shadowOf(app).grantPermissions(CALL_PHONE)
        service.findViewById<View>(R.id.tv_call).performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("是否拨打：400-800-8888", ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm()
        var call: Intent? = null
        // nextStartedActivity removes the intent it returns, so the poll captures that intent with
        // also in the same check.
        waitUntil("the call") { shadowOf(app).nextStartedActivity?.also { call = it } != null }
        assertEquals(Intent.ACTION_CALL, call!!.action)
        assertEquals("tel:400-800-8888", call!!.dataString)
    }

    @Test
    fun collectedGoodsPageOpenAndSwipeDelete() {
        logIn()
        // Eleven copies of goods 1, with ids 101–111, are collected with add_time seconds 01–11.
        // Together with the seeded one this makes twelve collected goods.
        for (i in 1..11) {
            val g = LinkedHashMap(server.store.find("goods", "goods_id", "1"))
            g["goods_id"] = "${100 + i}"
            g["goods_name"] = "收藏好物$i"
            server.store.table("goods").add(g)
            server.store.table("collects").add(Store.row("collect_id", "${100 + i}", "user_id", "1", "obj_id", "${100 + i}",
                    "type", "1", "add_time", String.format("2020-01-01 00:00:%02d", i)))
        }
        val list = Robolectric.buildActivity(CollectGoodsActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // The first page brings at least ten rows. Scrolling to position 9 loads the rest, for
        // twelve in total.
        waitUntil("first page") { rv.adapter!!.itemCount >= 10 }
        rv.scrollToPosition(9)
        waitUntil("second page") { rv.adapter!!.itemCount == 12 }

        rv.scrollToPosition(0)
        waitUntil("first row") { texts(rv).contains("纯牛奶 250ml×12") }
        // The 纯牛奶 row opens GoodsDetailActivity for goods "2".
        clickText(rowOf(rv, "纯牛奶 250ml×12"), "纯牛奶 250ml×12")
        val open = shadowOf(app).nextStartedActivity
        assertEquals(GoodsDetailActivity::class.java.name, open.component!!.className)
        assertEquals("2", open.getStringExtra("goodsId"))

        // Delete is reached by swiping the row open, then 删除, then the positive button of the
        // confirm dialog.
        swipeOpen(rowOf(rv, "纯牛奶 250ml×12"))
        clickText(rowOf(rv, "纯牛奶 250ml×12"), "删除")
        confirm()
        // Checking that 收藏好物11 is still listed proves that only the swiped row went.
        waitUntil("row removed") { texts(rv).contains("收藏好物11") && !texts(rv).contains("纯牛奶 250ml×12") }
        assertEquals(null, server.store.find("collects", "obj_id", "2"))
    }

    @Test
    fun collectedNewsOpenAndDelete() {
        logIn()
        // An empty keyword opens this screen as the collected-news list, titled 咨询收藏.
        val list = Robolectric.buildActivity(SearchAndCollectInfoActivity::class.java, Intent().putExtra("keyword", "")).setup().get()
        assertEquals("咨询收藏", list.findViewById<TextView>(R.id.tv_tab_title).text.toString())
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("collected news") { texts(rv).contains("有机大米的挑选技巧") }
        val heart = rowOf(rv, "有机大米的挑选技巧").findViewById<ImageView>(R.id.iv_collect)
        // A collected row shows its heart as ic_small_like_s.
        assertEquals(R.mipmap.ic_small_like_s, shadowOf(heart.drawable).createdFromResId)

        // The read count is captured so that opening the article can be seen to change it.
        val reads = server.store.find("news", "news_id", "3")["read_num"]
        clickText(rv, "有机大米的挑选技巧")
        val open = shadowOf(app).nextStartedActivity
        assertEquals(InfoDetailctivity::class.java.name, open.component!!.className)
        waitUntil("read counted") { server.store.find("news", "news_id", "3")["read_num"] != reads }

        swipeOpen(rowOf(rv, "有机大米的挑选技巧"))
        clickText(rowOf(rv, "有机大米的挑选技巧"), "删除")
        confirm()
        waitUntil("row removed") { !texts(rv).contains("有机大米的挑选技巧") }
        // After the delete, no collects of type "2" remain.
        assertTrue(server.store.where("collects", "type", "2").isEmpty())
    }

    /** Logs in and opens MainActivity's mine tab; its view once the profile has loaded. */
    private fun openMine(): View {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_mine).performClick()
        var mine: View? = null
        // The fragment is looked up again on each poll, because it is attached after the tab
        // click. An empty tv_name means the profile has not arrived yet.
        waitUntil("profile") {
            mine = main.supportFragmentManager.fragments.firstOrNull { it is MineFragment }?.view
            mine?.text(R.id.tv_name)?.isNotEmpty() == true
        }
        return mine!!
    }

    private fun openEditProfile(): EditUserInfoActivity {
        openMine().findViewById<View>(R.id.iv_set).performClick()
        return nextActivity(EditUserInfoActivity::class.java)
    }

    private fun fillAddress(form: Activity, name: String, phone: String, address: String, default: Boolean = false) {
        form.findViewById<InputMsgView>(R.id.imv_input_name).setInputContent(name)
        form.findViewById<InputMsgView>(R.id.imv_input_phone).setInputContent(phone)
        form.findViewById<EditText>(R.id.et_input_address).setText(address)
        // The default box is clicked only when asked, since a click changes its state.
        if (default) form.findViewById<View>(R.id.iv_check_default).performClick()
    }

    /** Answers the latest confirm dialog with its positive button. */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun png(): ByteArray {
        val out = ByteArrayOutputStream()
        // A blank 40×40 bitmap compressed to PNG gives valid image bytes for both the gallery and
        // the camera paths.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    private fun dialogRoot(): View {
        // Idling first lets a dialog posted by the click show before the latest one is read.
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    private fun find(root: View, text: String): View? {
        // The search is depth-first and pre-order, so the first TextView whose text matches
        // exactly is returned.
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The list row (child of the RecyclerView) that shows [text]. */
    private fun rowOf(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { find(it, text) != null }

    /** Clicks the view showing [text], or the nearest clickable view around it. */
    private fun clickText(root: View, text: String) {
        // A missing text fails and lists the texts that were found. If the climb reaches a parent
        // that is not a View, the cast fails instead.
        var v: View = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }
}
