/*
 * Shows a web page or a passed-in HTML fragment in a WebView under a header with a back button.
 * The starter puts the url, content and title into the Intent, and the getters read them back from
 * it on every call. initWebView ties load progress to the progress bar and the page title to the
 * header. It lets page script call resize, then loads the URL, or the image-widened content when
 * the URL is blank. The lifecycle overrides pass pause, resume and destroy on to the WebView.
 */
package com.melnenix.yiyanmall.ui.web

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.melnenix.yiyanmall.R
import com.xx.baseuilibrary.mvp.BaseMvpViewActivity

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class WebViewActivity : BaseMvpViewActivity() {

    companion object {
        /**
         * All three extras go under the keys the getters read, so passing an empty url makes the
         * screen render content instead.
         */
        fun starter(context: Context, url: String, content: String, title: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("content", content))
        }
    }

    fun getMUrl(): String = intent.getStringExtra("url")
    fun getMContent(): String = intent.getStringExtra("content")
    fun getMTitle(): String = intent.getStringExtra("title")

    override fun getActivityLayoutId(): Int {
        return R.layout.webview
    }

    override fun initView() {
        // The passed title is shown first, and onReceivedTitle replaces it only when it is blank.
        findViewById<TextView>(R.id.tv_tab_title).text = getMTitle()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

    }

    override fun initData() {
        initWebView()
    }

    override fun initEvent() {

    }

    private fun initWebView() {
        // Cached resources are used whenever present, even if expired, and the network only
        // otherwise.
        findViewById<WebView>(R.id.webview).settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {

            // Returning the default result with a client set lets links load inside this WebView
            // instead of leaving the app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // At 100 the bar is hidden, and any lower value such as 40 updates it and shows it
                // again, so a later navigation brings the bar back.
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(R.id.progressbar).progress = newProgress
                    findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                // Only use the page title when no title was passed in
                if (getMTitle().isBlank()){
                    findViewById<TextView>(R.id.tv_tab_title).text = title
                }
            }
        }

        // Page script reaches the @JavascriptInterface methods of this activity, among them
        // resize, through the global object "App".
        findViewById<WebView>(R.id.webview).addJavascriptInterface(this, "App")

        if (getMUrl().isBlank()) {
            // A null base URL and history URL mean the fragment has no origin for resolving
            // relative links.
            findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, getNewContent(getMContent()), "text/html", "UTF-8", null)
        } else {
            findViewById<WebView>(R.id.webview).loadUrl(getMUrl())
        }
    }

    @JavascriptInterface
    fun resize(height: Float) {
        // Script bridge calls arrive off the main thread, so the view change is posted to the UI
        // thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                // The height from the page is multiplied by screen density, so 500 at density 3.0
                // gives 1500 pixels, and the width is the full screen width.
                val layoutParams = LinearLayout.LayoutParams(resources.displayMetrics.widthPixels, (height * resources.displayMetrics.density).toInt())

                findViewById<WebView>(R.id.webview).layoutParams = layoutParams
            }
        })
    }

    // Scale every image to the page width
    private fun getNewContent(htmlText: String): String {
        // Jsoup wraps a fragment in html, head and body, so a complete document is returned, and
        // existing width or height attributes are overwritten.
        val doc: Document = Jsoup.parse(htmlText)
        val elements: Elements = doc.getElementsByTag("img")
        for (element in elements) {
            element.attr("width", "100%").attr("height", "auto")
        }
        return doc.toString()
    }

    override fun onResume() {
        super.onResume()
        // Pauses and resumes page processing along with the activity.
        findViewById<WebView>(R.id.webview).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.webview).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<WebView>(R.id.webview) != null) {
            // Child views are removed before destroy, which releases the WebView's resources.
            findViewById<WebView>(R.id.webview).removeAllViews()
            findViewById<WebView>(R.id.webview).destroy()
        }
    }


}
