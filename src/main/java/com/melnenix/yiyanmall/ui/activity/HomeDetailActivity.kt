/*
 * Shows a detail page for an ad entry or a home banner, which start passes in as serializable
 * intent extras. initData checks which extra is present and fills the shared title, image and
 * button views from it. If both are present, the banner pass runs second and overwrites the shared
 * title and button text. Image paths that lack "http" are prefixed with the release host from
 * Retrofit2Manager's API config. The banner button opens a goods detail page or a web page, while
 * the ad button opens a membership dialog whose button closes this screen.
 */
package com.melnenix.yiyanmall.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap

import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.dialog.CommonTextDialog
import com.melnenix.yiyanmall.ui.activity.mall.GoodsDetailActivity
import com.melnenix.yiyanmall.ui.entity.AdvContentEntity
import com.melnenix.yiyanmall.ui.entity.HomeEntity
import com.melnenix.yiyanmall.ui.web.WebViewActivity
import com.xx.baseuilibrary.BaseActivity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import kotlinx.android.synthetic.main.activity_home_detail.*

class HomeDetailActivity : BaseActivity() {
    companion object {
        /**
         * Either bean may be null; its getter then returns null and initData skips that section.
         */
        fun start(context: Context, bean: AdvContentEntity?, bannerBean: HomeEntity.BannerBean?) {
            context.startActivity(Intent(context, HomeDetailActivity::class.java)
                    .putExtra("bean", bean)
                    .putExtra("bannerbean", bannerBean))
        }
    }

    // Returns null when the extra is absent; a value of any other type fails the cast with
    // ClassCastException.
    private fun getAdvContent(): AdvContentEntity? {
        val bean = intent.getSerializableExtra("bean")
        return if (bean != null) {
            bean as AdvContentEntity
        } else null
    }

    private fun getBannerBean(): HomeEntity.BannerBean? {
        val bean = intent.getSerializableExtra("bannerbean")
        return if (bean != null) {
            bean as HomeEntity.BannerBean
        } else null
    }

    override fun initData() {
        if (getAdvContent() != null) {
            initAdData()
        }
        if (getBannerBean() != null) {
            initBannerBeanData()
        }
    }

    private fun initBannerBeanData() {
        tv_tab_title.text = getBannerBean()!!.name
        tv_title.text = getBannerBean()!!.name
        // Only the ad path fills the content view, so it is hidden for banners.
        tv_content.visibility = View.GONE
        if (!TextUtils.isEmpty(getBannerBean()!!.video_url)) {
            // The play icon appears only when there is a video path, matching the image click
            // handler, which acts only on a non-empty video_url. Both branches set the same button
            // label.
            iv_play.visibility = View.VISIBLE
            bt_click.text = "立刻去购买"
        } else {
            bt_click.text = "立刻去购买"
        }
        // A path containing "http" is loaded as it is; any other path is treated as relative, so a
        // banner of "/upload/a.jpg" loads releaseHost + "/upload/a.jpg".
        if (getBannerBean()!!.banner.contains("http"))
            ImageLoader.loadToUrl(mContext, iv_banner, getBannerBean()!!.banner)
        else
            ImageLoader.loadToUrl(mContext, iv_banner, Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + getBannerBean()!!.banner)
        iv_banner.setOnClickListener {
            if (!TextUtils.isEmpty(getBannerBean()!!.video_url)) {
                // Unlike the image, the video path gets the host prefix unconditionally. The MIME
                // type comes from the URL's extension, so ".mp4" gives video/mp4 and ACTION_VIEW
                // can choose a video player; an unknown extension gives a null type.
                val url = Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + getBannerBean()!!.video_url
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url), mimeType)
                startActivity(intent)
            }
        }
        bt_click.setOnClickListener {
            // is_type "1" passes url to the goods detail page. Any other value, null included,
            // opens url in the web view with the banner name as title.
            if ("1" == getBannerBean()!!.is_type) {
                GoodsDetailActivity.starter(getMContext(), getBannerBean()!!.url)
            } else
                WebViewActivity.starter(getMContext(), getBannerBean()!!.url, "", getBannerBean()!!.name)
        }
    }

    fun initAdData() {
        tv_tab_title.text = getAdvContent()!!.title
        tv_title.text = getAdvContent()!!.title
        // ad_type 1 gets the "activity description" heading and the buy label; every other value
        // gets the "benefits" heading and the "open membership" label.
        if (getAdvContent()!!.ad_type.toInt() == 1) {
            tv_title2.text = "活动说明"
            bt_click.text = "立刻去购买"
        } else {
            tv_title2.text = "权益介绍"
            bt_click.text = "前往开通会员"
        }
        tv_content.text = getAdvContent()!!.ad_content
        if (getAdvContent()!!.ad_image.contains("http"))
            ImageLoader.loadToUrl(mContext, iv_banner, getAdvContent()!!.ad_image)
        else
            ImageLoader.loadToUrl(mContext, iv_banner, Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + getAdvContent()!!.ad_image)
        // Whichever label ad_type chose, the click opens the same membership dialog, and the
        // dialog's button listener finishes this activity.
        bt_click.setOnClickListener {
            CommonTextDialog(this@HomeDetailActivity.getMContext(), View.OnClickListener { finish() },
                    "成为会员提示",
                    "成为购乐会员，只需在商城购买任意意见商品即可成为我们的会员。",
                    "前往商城"
            ).showNormalDialog()
        }
    }

    override fun initEvent() {
        iv_back.setOnClickListener { finish() }
    }

    override fun getActivityLayoutId() = R.layout.activity_home_detail
}
