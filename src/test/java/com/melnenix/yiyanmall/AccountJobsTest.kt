/*
 * Robolectric tests that drive the real login, register and main screens against the server object
 * from the base test class. Each test then checks both the app's saved tokens and the rows in
 * server.store. Small helpers type into and click views by id, and waitUntil and waitForToast wait
 * for the asynchronous replies. Each test therefore reads as a user's steps followed by checks on
 * the stored state.
 */
package com.melnenix.yiyanmall

import android.app.Activity
import android.support.design.widget.BottomNavigationView
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.EncryptUtils
import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.yiyanmall.login.LoginActivity
import com.melnenix.yiyanmall.login.RegisterActivity
import com.melnenix.yiyanmall.ui.MainActivity
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.xx.baseutilslibrary.common.SPManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Jobs 2-8: log in, user agreement, register, forgotten password, WeChat login and binding, log out, token refresh. */
class AccountJobsTest : ShopTest() {

    /**
     * The lower-cased MD5 hex of a string, compared with the password hash the server stored and
     * searched for in the captured HTTP log.
     */
    private fun md5(s: String) = EncryptUtils.encryptMD5ToString(s).toLowerCase()
    /**
     * Reads a saved value by key with an empty string as the second argument; the logout test
     * expects both tokens to read as empty afterwards.
     */
    private fun token(key: String) = SPManager[key, ""] as String
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The login screen as the gated tabs open it: no extras. */
    private fun loginScreen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Opens MainActivity and taps the mine tab, returning the activity so the test can wait on
     * that tab's views.
     */
    private fun mainShowingMine(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(R.id.navigation_mine).performClick()
        return main
    }

    /** Asks for an SMS code on the register screen and fills in the form with the one the server sent. */
    private fun RegisterActivity.fill(phone: String, pwd: String) {
        type(R.id.et_phone, phone)
        click(R.id.tv_get_code)
        // The button text starting with "(" is taken to mean the countdown has begun, which
        // happens only after the code request went out.
        waitUntil("countdown") { text(R.id.tv_get_code).startsWith("(") }
        assertEquals("验证码已发送", lastToast())
        // Takes the code the server stored for this phone, from the first matching row, so the
        // test never has to guess it.
        type(R.id.et_code, server.store.where("sms_codes", "phone", phone)[0]["code"] as String)
        type(R.id.et_pwd, pwd)
        type(R.id.et_confirm_pwd, pwd)
    }

    private fun LoginActivity.logInWith(phone: String, pwd: String) {
        type(R.id.et_user_id, phone)
        type(R.id.et_pwd, pwd)
        click(R.id.tv_login)
    }

    /** The user the app's saved short token belongs to, by the server's token table. */
    private fun tokenUser() = server.store.find("tokens", "short_token", token("short_token"))?.get("user_id")

    @Test
    fun logInFromGatedTabSavesTokensAndBackToMain() {
        // Every message the OkHttp logger publishes during login is collected here, so the test
        // can check that neither the password hash nor the short token appears in it.
        val log = StringBuffer()
        val okhttpLog = Logger.getLogger("okhttp3.OkHttpClient")
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { log.append(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        okhttpLog.addHandler(handler)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        nav.findViewById<View>(R.id.navigation_mine).performClick()
        val login = nextActivity(LoginActivity::class.java)
        login.logInWith(PHONE, PASSWORD)
        // The login screen finishing itself is the sign that the reply was handled and the tokens
        // were saved.
        waitUntil("login done") { login.isFinishing }
        // The handler is removed before the checks so that later requests do not keep appending to
        // this log.
        okhttpLog.removeHandler(handler)
        assertFalse(log.contains(md5(PASSWORD)) || log.contains(token("short_token")))
        // The saved short token must map to user 1 in the server's token table, and the next line
        // checks that it is paired with the saved long token.
        assertEquals("1", tokenUser())
        assertEquals(token("long_token"), server.store.find("tokens", "short_token", token("short_token"))["long_token"])

        // Once logged in, tapping the gated tab stays on mine instead of opening the login screen
        // again.
        nav.findViewById<View>(R.id.navigation_mine).performClick()
        assertEquals(R.id.navigation_mine, nav.selectedItemId)
        waitUntil("mine tab") { main.text(R.id.tv_name) == "测试用户" }
    }

    @Test
    fun agreementShowsServerProtocol() {
        // The agreement page's HTML comes from the server rather than a URL, so the test reads
        // what the WebView loaded through loadDataWithBaseURL.
        loginScreen().click(R.id.tv_agreement)
        val web = nextActivity(WebViewActivity::class.java)
        assertEquals("用户协议", web.text(R.id.tv_tab_title))
        val html = shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("欢迎使用本平台。注册即表示您同意遵守平台规则。"))
    }

    @Test
    fun registerWithSmsCodeThenLogIn() {
        val login = loginScreen()
        login.click(R.id.tv_register)
        val reg = nextActivity(RegisterActivity::class.java)
        assertEquals("注册", reg.text(R.id.tv_tab_title))
        // The name is typed separately because fill only covers the phone, the code and the two
        // password fields.
        reg.type(R.id.et_name, "新用户")
        reg.fill("13900000009", "abc123")
        reg.click(R.id.tv_ok)
        waitUntil("registered") { reg.isFinishing }
        assertEquals("注册成功", lastToast())
        val user = server.store.find("users", "user_phone", "13900000009")
        assertEquals("新用户", user["user_name"])
        // The server stores the MD5 of the password, not the password itself.
        assertEquals(md5("abc123"), user["user_pwd"])

        // The same login screen is reused after the register screen finishes, which proves the new
        // account can sign in.
        login.logInWith("13900000009", "abc123")
        waitUntil("login done") { login.isFinishing }
        assertEquals(user["user_id"], tokenUser())
    }

    @Test
    fun forgottenPasswordIsReplaced() {
        val login = loginScreen()
        login.click(R.id.tv_forgot_pwd)
        val reg = nextActivity(RegisterActivity::class.java)
        assertEquals("忘记密码", reg.text(R.id.tv_tab_title))
        // In forgotten-password mode the name field is hidden and only the phone, code and
        // passwords remain.
        assertEquals(View.GONE, reg.findViewById<View>(R.id.et_name).visibility)
        reg.fill(PHONE, "654321")
        reg.click(R.id.tv_ok)
        waitUntil("reset") { reg.isFinishing }
        assertEquals("密码修改成功", lastToast())
        assertEquals(md5("654321"), server.store.find("users", "user_phone", PHONE)["user_pwd"])

        // The old password must now be refused with a toast before the new one succeeds.
        login.logInWith(PHONE, PASSWORD)
        waitForToast("密码错误")
        login.logInWith(PHONE, "654321")
        waitUntil("login done") { login.isFinishing }
        assertEquals("1", tokenUser())
    }

    @Test
    fun wechatLoginBindsPhoneThenLogsStraightIn() {
        val login = loginScreen()
        login.click(R.id.tv_wx_login)
        // With no phone bound yet, the WeChat login opens the register screen in bind mode.
        val bind = nextActivity(RegisterActivity::class.java)
        assertEquals("绑定手机号", bind.text(R.id.tv_tab_title))
        bind.fill("13900000007", "abc123")
        bind.click(R.id.tv_ok)
        // Binding goes straight on to MainActivity and finishes both the bind and login screens
        // rather than returning to login.
        nextActivity(MainActivity::class.java)
        assertTrue(bind.isFinishing)
        assertTrue(login.isFinishing)
        val user = server.store.find("users", "user_phone", "13900000007")
        // The new user carries the openid wx_openid_local and the default name 微信用户.
        assertEquals("wx_openid_local", user["openid"])
        assertEquals("微信用户", user["user_name"])
        assertEquals(user["user_id"], tokenUser())

        // Clearing the login makes the second WeChat login start from scratch; now that the phone
        // is bound, it finishes without showing the bind screen.
        SPConstants.destoryLogin()
        val again = loginScreen()
        again.click(R.id.tv_wx_login)
        waitUntil("wechat login") { again.isFinishing }
        assertEquals(user["user_id"], tokenUser())
        // The openid is also saved locally under the wechat_userId key.
        assertEquals("wx_openid_local", token("wechat_userId"))
    }

    @Test
    fun logOutFromMineBlanksTokensAndShowsLogin() {
        logIn()
        val main = mainShowingMine()
        waitUntil("mine tab") { main.text(R.id.tv_name) == "测试用户" }
        // Logging out opens the login screen and finishes main, after which both saved tokens read
        // as empty.
        main.click(R.id.tv_destory)
        nextActivity(LoginActivity::class.java)
        assertTrue(main.isFinishing)
        assertEquals("", token("long_token"))
        assertEquals("", token("short_token"))
    }

    @Test
    fun expiredShortTokenIsRenewedAndRequestRetried() {
        // A lifetime of zero makes the short token issued at login already expired.
        server.shortTokenTtlMillis = 0
        logIn()
        // Restores a two-hour lifetime, 2 * 60 * 60 * 1000 = 7,200,000 ms, so the renewed token
        // stays valid for the rest of the test.
        server.shortTokenTtlMillis = 2 * 60 * 60 * 1000L
        val expired = token("short_token")
        val main = mainShowingMine()
        waitUntil("mine tab") { main.text(R.id.tv_name) == "测试用户" }
        // Loading the mine tab must have swapped in a new short token that still belongs to user 1
        // and is tied to the same long token.
        assertNotEquals(expired, token("short_token"))
        assertEquals("1", tokenUser())
        assertEquals(token("long_token"), server.store.find("tokens", "short_token", token("short_token"))["long_token"])
    }

    @Test
    fun failedRenewalLeavesExpiredAnswer() {
        server.shortTokenTtlMillis = 0
        logIn()
        val expired = token("short_token")
        // A long token the server does not know makes the renewal fail.
        SPManager.put("long_token", "unknown")
        val main = mainShowingMine()
        // After the failed renewal, the expired answer's message is toasted, the old short token
        // stays saved, and the profile name is never filled in.
        waitForToast("token已过期")
        assertEquals(expired, token("short_token"))
        assertNotEquals("测试用户", main.text(R.id.tv_name))
    }

    @Test
    fun loginChecksAgreementAndFields() {
        val login = loginScreen()
        // The agreement starts checked, so this first tap unchecks it and login must refuse before
        // any field check; the second tap checks it again.
        login.click(R.id.iv_agreement)
        login.logInWith(PHONE, PASSWORD)
        waitForToast("请先同意用户协议")
        login.click(R.id.iv_agreement)
        // Each case changes one input and expects its own toast: an empty phone, a 10-digit phone
        // such as 1380000000, an empty password, a 5-character password below the 6 minimum, a
        // wrong password, and an unregistered phone.
        for ((phone, pwd, toast) in listOf(
            Triple("", PASSWORD, "请输入手机号"),
            Triple("1380000000", PASSWORD, "请填写正确的手机号"),
            Triple(PHONE, "", "请输入密码"),
            Triple(PHONE, "12345", "密码长度6-15"),
            Triple(PHONE, "1234567", "密码错误"),
            Triple("13900000000", PASSWORD, "该手机号未注册"))) {
            login.logInWith(phone, pwd)
            waitForToast(toast)
        }
        // After every case the screen is still open and no short token was saved.
        assertFalse(login.isFinishing)
        assertEquals("", token("short_token"))
    }

    @Test
    fun registerChecksFieldsAndCode() {
        loginScreen().click(R.id.tv_register)
        val reg = nextActivity(RegisterActivity::class.java)
        reg.click(R.id.tv_get_code)
        waitForToast("请输入手机号")
        reg.type(R.id.et_phone, "139000")
        reg.click(R.id.tv_get_code)
        waitForToast("请填写正确的手机号")
        // Neither bad phone reached the server, since no SMS code row exists.
        assertTrue(server.store.table("sms_codes").isEmpty())

        // Every field is refilled each time, so only the varied values differ between cases.
        fun submit(name: String, code: String, pwd: String, confirm: String, toast: String) {
            reg.type(R.id.et_name, name)
            reg.type(R.id.et_phone, "13900000009")
            reg.type(R.id.et_code, code)
            reg.type(R.id.et_pwd, pwd)
            reg.type(R.id.et_confirm_pwd, confirm)
            reg.click(R.id.tv_ok)
            waitForToast(toast)
        }
        submit("新用户", "123456", "12345", "12345", "密码不能少于6位")
        submit("", "123456", "abc123", "abc123", "请输入姓名")
        submit("新用户", "12345", "abc123", "abc123", "请输入6位验证码")
        submit("新用户", "123456", "abc123", "abc1234", "两次密码不一致")
        // A well-formed code is still refused when the server never sent one for this phone.
        submit("新用户", "123456", "abc123", "abc123", "验证码错误")
        assertFalse(reg.isFinishing)
        // None of the attempts created a user row.
        assertNull(server.store.find("users", "user_phone", "13900000009"))
    }
}
