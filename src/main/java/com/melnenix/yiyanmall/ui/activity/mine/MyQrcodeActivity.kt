/*
 * Shows a QR code image and lets the user share a link through ShareSDK. The starter method always
 * supplies the content, url and isMyQrcode extras. initData reads them and then either shows
 * content as the image address or asks the presenter for the user's own code. That result arrives
 * in getMyQrcodeSuccess, which also replaces url. The share button builds its parameters from url
 * at the moment it is tapped, and the outcome comes back through the PlatformActionListener
 * callbacks as a toast.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.dialog.ShareDialog
import com.melnenix.yiyanmall.ui.entity.UserQrCodeEntity
import com.melnenix.yiyanmall.ui.mvp.contract.MyQrcodeContract
import com.melnenix.yiyanmall.ui.mvp.presenter.MyQrcodePresenter
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

/**
 * @description 我的二维码
 */
class MyQrcodeActivity : BaseMvpActivity<MyQrcodeContract.Model, MyQrcodeContract.View, MyQrcodePresenter>(),
        MyQrcodeContract.View, PlatformActionListener {

    /**
     * Set from the intent extra in initData and used only there, to pick the image address.
     */
    lateinit var content: String
    /**
     * Starts as the intent extra and is overwritten by the server value in getMyQrcodeSuccess when
     * viewing one's own code; this is the link that gets shared.
     */
    lateinit var url: String

    override fun getActivityLayoutId() = R.layout.activity_my_qrcode

    override fun createPresenter() = MyQrcodePresenter()

    override fun getMyQrcodeSuccess(userQrCode: UserQrCodeEntity?) {
        url = userQrCode!!.url
        // A value containing "http" is taken as a full address; otherwise it is a path appended to
        // the configured host, e.g. "/qr/1.png" becomes host + "/qr/1.png".
        if (userQrCode.qrCode.contains("http")){
            ImageLoader.loadToUrl(mContext, findViewById(R.id.iv_qrcode), userQrCode.qrCode)
        }else{
            ImageLoader.loadToUrl(mContext, findViewById(R.id.iv_qrcode), Retrofit2Manager.getInstance().apiConfigProvider!!.host + userQrCode.qrCode)
        }
    }

    fun isMyQrcode() = intent.getBooleanExtra("isMyQrcode", false)

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_tab_title).text = "我的二维码"
    }

    override fun initData() {
        content = intent.getStringExtra("content")!!
        url = intent.getStringExtra("url")!!
        // In own-code mode content is not displayed; the image stays empty until the presenter
        // reports back.
        if (isMyQrcode()) {
            presenter.getUserQrcode()
        } else {
            if (content.contains("http")){
                ImageLoader.loadToUrl(mContext, findViewById(R.id.iv_qrcode), content)
            }else{
                ImageLoader.loadToUrl(mContext, findViewById(R.id.iv_qrcode), Retrofit2Manager.getInstance().apiConfigProvider!!.host + content)
            }
        }
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_share).setOnClickListener {
            ShareDialog(mContext, object : ShareDialog.onChooseListener {
                override fun onChoose(name: String?) {
                    val sp = Platform.ShareParams()
                    // The app launcher icon is sent as the share image, not the QR code itself.
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                    if (isMyQrcode()) {
                        sp.title = "来自购乐商城的邀请"
                    }else {
                        sp.title = "购乐商品二维码"
                    }
                    sp.text = url
                    sp.imageData = bitmap
                    sp.url = url
                    sp.shareType = Platform.SHARE_WEBPAGE
                    // name comes from the dialog choice and selects the ShareSDK platform;
                    // registering this activity as listener sends the result to onComplete,
                    // onCancel or onError.
                    val pt = ShareSDK.getPlatform(name)
                    pt.platformActionListener = this@MyQrcodeActivity; // 设置分享事件回调
                    // 执行图文分享
                    pt.share(sp)
                }
            })
        }
    }

    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        showToast("分享成功")
    }

    override fun onCancel(platform: Platform?, i: Int) {
        showToast("分享已取消")
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        showToast("分享失败")
    }
    
    companion object {
        /**
         * @param content 二维码内容
         * @param url 二维码链接
         * @param isMyQrcode 是否查自己的二维码
         */
        fun starter(context: Context, content: String, url:String, isMyQrcode: Boolean) {
            // All three extras are always put, which is what lets initData read content and url
            // with non-null assertions.
            context.startActivity(Intent(context, MyQrcodeActivity::class.java)
                    .putExtra("content", content)
                    .putExtra("url", url)
                    .putExtra("isMyQrcode", isMyQrcode))
        }
    }
}
