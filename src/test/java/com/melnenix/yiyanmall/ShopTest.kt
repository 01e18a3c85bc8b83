package com.melnenix.yiyanmall

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import com.xx.baseutilslibrary.common.SPManager
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Base of the job tests: the shop server stand-in on a loopback port, fresh for every test, with the
 * app pointed at it by the `shop.host` setting before AppApplication starts.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ShopTest {

    companion object {
        lateinit var server: ShopServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (System.getProperty("shop.host") == null) {
                server = ShopServer.start(0)
                System.setProperty("shop.host", server.host)
            }
        }

        const val PHONE = "13800000001"
        const val PASSWORD = "123456"
    }

    @Before
    fun freshServer() {
        val port = server.port
        server.stop()
        server = ShopServer.start(port)
    }

    /** Idles the main looper until [condition] holds, for at most 10 s. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The text of the latest toast, shown by Android's Toast or by utilcode's ToastUtils. */
    fun lastToast(): String? {
        ShadowLooper.idleMainLooper()
        val toast: Toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast()
            ?: toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    fun waitForToast(text: String) = waitUntil("toast $text") { lastToast() == text }

    /** What RxJava hands on as uncaught while [block] runs: on a device, a crash. */
    fun crashes(block: () -> Unit): List<Throwable> {
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            block()
        } finally {
            RxJavaPlugins.reset()
        }
        return errors
    }

    /** Holds the server while [act] sends a request and the user leaves [screen], then lets the reply come back. */
    fun leaveBeforeReply(screen: ActivityController<*>, act: () -> Unit) {
        synchronized(server.store) {
            act()
            screen.pause().stop().destroy()
        }
        val end = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Logs the test user in as the login screen does: `login/login`, both tokens kept by SPManager. */
    fun logIn(phone: String = PHONE) {
        val data = post("login/login", "user_phone=$phone&user_pwd=" + EncryptUtils.encryptMD5ToString(PASSWORD).toLowerCase())
        SPManager.put("long_token", data["long_token"])
        SPManager.put("short_token", data["short_token"])
    }

    /** A form POST to the server stand-in; the envelope's data. */
    fun post(path: String, form: String): Map<String, Any?> {
        val http = URL(server.host + "/api/" + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        http.outputStream.use { it.write(form.toByteArray()) }
        val body = http.inputStream.bufferedReader().use { it.readText() }
        @Suppress("UNCHECKED_CAST")
        return (Gson().fromJson(body, Map::class.java) as Map<String, Any?>)["data"] as Map<String, Any?>
    }

    /** The activity the app started last, created as Android would create it. */
    fun <T : Activity> nextActivity(type: Class<T>): T {
        var intent: Intent? = null
        waitUntil("start of ${type.simpleName}") {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null && intent!!.component?.className == type.name
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Every visible text on the screen, in order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }

    fun screenTexts(activity: Activity) = texts(activity.window.decorView)

    /** Drags a list row from its right edge to the left, as a user opens its swipe menu. */
    fun swipeOpen(row: View) {
        val list = row.parent as View
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to row.width - 1f, MotionEvent.ACTION_MOVE to row.width / 2f,
                MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
    }
}
