/*
 * Shows one news item handed over in the launching Intent. `starter` stores a serializable
 * `InfoEntity` under the "bean" extra, and `initData` reads it back to fill the title, relative
 * time, read count, header image and collect icon. It then renders the item's HTML body in a
 * WebView, after Jsoup rewrites every img tag to width 100% and height auto. The WebView is
 * paused, resumed and destroyed along with the activity.
 */
package com.melnenix.yiyanmall.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.blankj.utilcode.util.TimeUtils
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.xx.baseuilibrary.mvp.BaseMvpViewActivity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import kotlinx.android.synthetic.main.activity_info_detail.*
import org.jsoup.Jsoup

class InfoDetailctivity : BaseMvpViewActivity() {

    companion object {
        /**
         * The "bean" key must match the one `getInfoEntity` reads back.
         */
        fun starter(context: Context, bean: InfoEntity) {
            context.startActivity(
                Intent(
                    context,
                    InfoDetailctivity::class.java
                ).putExtra("bean", bean))
        }
    }

    private fun getInfoEntity(): InfoEntity {
        // The extra is deserialized again on every call, and the cast throws if the activity was
        // started without "bean".
        return intent.getSerializableExtra("bean") as InfoEntity
    }

    override fun initEvent() {

    }

    override fun initView() {
        super.initView()
        tv_tab_title.text = "资讯详情"
        iv_back.setOnClickListener { finish() }
    }

    override fun initData() {
        tv_title.text = getInfoEntity().news_title
        // `add_time` is turned into a span relative to the current time rather than an absolute
        // date.
        tv_date.text = "时间：" + TimeUtils.getFriendlyTimeSpanByNow(getInfoEntity().add_time)
        tv_read_count.text = "阅读：" + getInfoEntity().read_num
        tv_title.text = getInfoEntity().news_title
        tv_title.text = getInfoEntity().news_title
        // Paths containing "http" are used as full URLs. Any other path gets the release host from
        // the Retrofit config prepended, so "/img/a.png" becomes releaseHost + "/img/a.png", and
        // the !! throws if no config provider is set.
        if (getInfoEntity().news_img.contains("http")) {
            ImageLoader.loadToUrl2(mContext, iv_img, getInfoEntity().news_img)
        } else {
            ImageLoader.loadToUrl2(mContext, iv_img, Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + getInfoEntity().news_img)
        }
        // A non-null `collect_id` always shows the selected icon. Otherwise `is_collect` decides:
        // null hides the icon, "1" shows the selected one and any other value shows the unselected
        // one.
        if (getInfoEntity().collect_id == null) {
            if (getInfoEntity().is_collect == null) {
                iv_collect.visibility = View.INVISIBLE
            } else {
                if ("1" == getInfoEntity().is_collect) {
                    iv_collect.setImageResource(R.mipmap.ic_small_like_s)
                } else {
                    iv_collect.setImageResource(R.mipmap.ic_small_like_n)
                }
            }
        } else {
            iv_collect.setImageResource(R.mipmap.ic_small_like_s)
        }

        // Cached resources are used when available, with the network as fallback.
        webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webview.settings.javaScriptEnabled = true
        webview.settings.loadWithOverviewMode = true
        webview.webViewClient = object : WebViewClient() {}

        webview.webChromeClient = object : WebChromeClient() {

        }
        val content = getInfoEntity().news_content

        // With a null base URL, relative resource paths inside the content have no host to resolve
        // against.
        webview.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_info_detail
    }

    // Makes every image fill the page width
    private fun getNewContent(htmltext: String): String {
        // Jsoup wraps a fragment in a full html/head/body document, so the returned string is a
        // complete page even if `news_content` was only a body fragment.
        val doc = Jsoup.parse(htmltext)
        val elements = doc.getElementsByTag("img")
        for (element in elements) {
            element.attr("width", "100%").attr("height", "auto")
        }
        return doc.toString()
    }

    override fun onResume() {
        super.onResume()
        // Pausing and resuming the WebView with the activity stops its work while the screen is
        // not in the foreground.
        webview.onResume()

    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed before `destroy`, and the WebView must not be used after that
        // call.
        if (this.webview != null) {
            this.webview.removeAllViews()
            this.webview.destroy()
        }
    }
}
