/*
 * Shows one product's detail page and drives buying, adding to cart, favoriting, sharing and
 * contacting service for it. The goods id arrives through the intent extra set by starter;
 * initData calls loadData, the presenter fetches the detail, and setData fills the views and
 * builds the size dialog. Each purchase button first records a mode in type and opens that dialog;
 * its confirmation comes back through commit, which either stores the chosen spec for a later buy
 * or adds it to the cart. The product's HTML body is shown in a WebView that reports its rendered
 * height back through the resize bridge so the page can size it.
 */
package com.melnenix.yiyanmall.ui.activity.mall

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK

import com.blankj.utilcode.util.StringUtils
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.dialog.GoodsBuyDialog
import com.melnenix.yiyanmall.dialog.ShareDialog
import com.melnenix.yiyanmall.ui.activity.ServiceActivity
import com.melnenix.yiyanmall.ui.entity.ConfirmOrderEntity
import com.melnenix.yiyanmall.ui.entity.GoodsChangeEntity
import com.melnenix.yiyanmall.ui.entity.GoodsDetailEntity
import com.melnenix.yiyanmall.ui.mvp.contract.GoodsDetailsContract
import com.melnenix.yiyanmall.ui.mvp.presenter.GoodsDetailsPresenter
import com.melnenix.yiyanmall.util.GlideStringImgLoader
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import com.xx.baseutilslibrary.extensions.toast
import com.youth.banner.Banner

class GoodsDetailActivity : BaseMvpLcecActivity<NestedScrollView, GoodsDetailEntity, GoodsDetailsContract.Model, GoodsDetailsContract.View, GoodsDetailsPresenter>(),
    GoodsDetailsContract.View, PlatformActionListener {
    /**
     * Not read or written anywhere in this class.
     */
    var isCloolecting: Boolean = false    //是否正在收藏
    private lateinit var mSizeDialog: GoodsBuyDialog
    /**
     * Set by whichever button opened the size dialog last and read only in commit to decide what a
     * confirmed choice does.
     */
    private var type: Int = 0  // 0:选尺寸-》去购买   1：选尺寸-》加入购物车    2：选尺寸
    /**
     * These four fields stay empty until commit runs with type 0 or 2; tv_buy checks them to
     * decide between buying and opening the dialog.
     */
    private var goods_id = ""
    private var spec_id = ""
    private var goods_num = ""
    private var is_off_line = false

    /**
     * Assigned only in setData, as is mSizeDialog, so the click handlers in initEvent that use
     * them rely on the detail having loaded first.
     */
    private lateinit var dataBean: GoodsDetailEntity

    /**
     * These three callbacks are reached because the share handler sets this activity as the
     * platform's action listener; each only shows a toast.
     */
    override fun onCancel(platform: Platform?, i: Int) {
        showToast("分享已取消")
    }

    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        showToast("分享成功")
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        showToast("分享失败")
    }


    override fun createPresenter(): GoodsDetailsPresenter {
        return GoodsDetailsPresenter()
    }

    /**
     * The extra is the one written by starter under the same key "goodsId".
     */
    private fun getGoodsId(): String {
        return intent.getStringExtra("goodsId")
    }


    /**
     * The refresh flag is not used; every call fetches the detail again for the same goods id.
     */
    override fun loadData(refresh: Boolean) {
        presenter.getGoodsDetail(getGoodsId())

    }

    override fun setData(data: GoodsDetailEntity?) {
        // A null detail throws here, before any view is filled.
        dataBean = data!!
        // The banner gets a single image, the product's main picture.
        val banner = ArrayList<String?>()
        banner.add(data.goods_img)
        findViewById<Banner>(R.id.banner)
            .setImages(banner)
            .setImageLoader(GlideStringImgLoader())
            .setDelayTime(3000)
            .start()
        //设置商品价格
        findViewById<TextView>(R.id.tv_sale_price).text = "¥${data.goods_price}"
        //设置商品名称
        findViewById<TextView>(R.id.tv_goods_title).text = data.goods_name
        //设置商品销量
        findViewById<TextView>(R.id.tv_sale_count).text = "销量：" + data.goods_sale.toString()
        //设置收藏icon
        onCollectSuccess("1" == data.is_collect)
        //设置商品详情
        initWebView(data.goods_content)

        showContent()
        // Rebuilt on every load, so the dialog always reflects the latest detail.
        mSizeDialog = GoodsBuyDialog(this, dataBean)
    }

    override fun initEvent() {
        //返回icon点击事件
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        //联系客服按钮点击事件
        findViewById<TextView>(R.id.tv_service).setOnClickListener {
            ServiceActivity.start(mContext, dataBean.service_phone)
        }
        //分享按钮点击事件
        findViewById<TextView>(R.id.tv_share).setOnClickListener {

            ShareDialog(mContext, object : ShareDialog.onChooseListener {
                override fun onChoose(name: String?) {
                    // Text and url both carry the share link, and the image is the app's launcher
                    // icon decoded from resources.
                    val sp = Platform.ShareParams()
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                    sp.title = "购乐商城"
                    sp.text = dataBean.share_url
                    sp.imageData = bitmap
                    sp.url = dataBean.share_url
                    sp.shareType = Platform.SHARE_WEBPAGE
                    // The name chosen in ShareDialog selects the ShareSDK platform to share to.
                    val platform = ShareSDK.getPlatform(name)
                    platform.platformActionListener = this@GoodsDetailActivity
                    platform.share(sp)
                }
            })
        }
        //选择尺寸按钮点击事件
        findViewById<TextView>(R.id.tv_choose_size).setOnClickListener {
            type = 2
            mSizeDialog.showDialog()
        }
        //加入购物车按钮点击事件
        findViewById<TextView>(R.id.tv_add_cart).setOnClickListener {
            type = 1
            mSizeDialog.showDialog()
        }
        //立即购买按钮点击事件
        findViewById<TextView>(R.id.tv_buy).setOnClickListener {
            // Any of the three selection fields still empty means no spec has been confirmed, so
            // the dialog opens in buy mode instead.
            if (StringUtils.isEmpty(goods_id) || StringUtils.isEmpty(spec_id) || StringUtils.isEmpty(goods_num)) //未选择尺寸，弹出尺寸选择框
            {
                type = 0
                mSizeDialog.showDialog()
            } else {   //已选定尺寸
                //线下商品不能超过一件
                if (is_off_line && goods_num.toInt() > 1) {
                    toast("线下商品不能超于一件喔")
                } else
                    presenter.goBuy(goods_id, spec_id, goods_num)
            }

        }
        //收藏按钮点击事件
        findViewById<TextView>(R.id.tv_collect).setOnClickListener {
            // TYPE_GOOD marks the favorite as a product; the icon is updated when the presenter
            // calls onCollectSuccess.
            presenter.collect(TYPE_GOOD, getGoodsId())
        }
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_tab_title).text = "商品详情"
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun onCollectSuccess(isSuccess: Boolean) {
        //设置收藏icon
        val drawable: Drawable = if (isSuccess) {
            resources.getDrawable(R.mipmap.ic_like_s)
        } else {
            resources.getDrawable(R.mipmap.ic_like_n)
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
        // would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(R.id.tv_collect).setCompoundDrawables(null, drawable, null, null)
    }

    /**
     * Carries the result of presenter.goodsChange, started from chooseGoodsSize, into the open
     * dialog.
     */
    override fun goodsChangeSuccess(data: GoodsChangeEntity?) {
        mSizeDialog.goodsChange(data)

    }

    override fun goodsChangeFailed() {
        mSizeDialog.goodsChangeFailed()
    }

    override fun onGoBuySuccess(data: ConfirmOrderEntity?) {
        ConfirmOrderActivity.starter(mContext, data!!)
    }


    override fun getShareLinkSuccess(link: String?) {

    }

    /**
     * Whatever message arrives, a successful add opens the cart screen.
     */
    override fun onAddCartSuccess(msg: String?) {
        startActivity(Intent(mContext, ShopCarActivity::class.java))
    }


    companion object {
        private var TYPE_GOOD = "1"
        fun starter(context: Context, goodsId: String) {
            context.startActivity(Intent(context, GoodsDetailActivity::class.java).putExtra("goodsId", goodsId))
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_goods_details
    }

    /**
     * 选择商品尺寸变化
     */
    fun chooseGoodsSize(goods_id: String, spec_id: String) {
        presenter.goodsChange(goods_id, spec_id)
    }

    /**
     * 选择商品尺寸点击确定
     */
    fun commit(goods_id: String, spec_id: String, goods_num: String, name: String, is_off_line: Boolean) {
        // Types 0 and 2 store the selection and label the size button, e.g. "Red/2件"; in type 0
        // the purchase still needs another tap on tv_buy. Type 1 sends the choice straight to the
        // cart without storing it.
        when (type) {
            0 -> {
                this.goods_id = goods_id
                this.spec_id = spec_id
                this.goods_num = goods_num
                this.is_off_line = is_off_line
                findViewById<TextView>(R.id.tv_choose_size).text =
                    name + "/" + goods_num + "件"
            }
            1 -> {
                presenter.addCart(goods_id, spec_id, goods_num)
            }
            2 -> {
                this.goods_id = goods_id
                this.spec_id = spec_id
                this.goods_num = goods_num
                this.is_off_line = is_off_line
                findViewById<TextView>(R.id.tv_choose_size).text =
                    name + "/" + goods_num + "件"
            }
        }
    }

    private fun initWebView(content: String) {
        // JavaScript must be on both for the resize call injected after the page loads and for the
        // App bridge.
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        //加载并显示HTML代码
        findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, getWebContent(content), "text/html", "utf-8", null)
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Once the page has loaded, the script measures the body height and passes it to
                // resize through the bridge registered below.
                findViewById<WebView>(R.id.webview).loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)")
                super.onPageFinished(view, url)
            }
        }
        // Exposes this activity to page scripts as "App"; resize is its only method marked
        // @JavascriptInterface.
        findViewById<WebView>(R.id.webview).addJavascriptInterface(this, "App")
        findViewById<WebView>(R.id.webview).canScrollVertically(-1)
    }

    private fun getWebContent(content: String): String {
        // The styles remove side margins and padding and stretch every image to full width, so the
        // content fills the screen width.
        val head = "<html>" +
            "<head><style>*{margin-left:0;margin-right:0;padding-left:0;padding-right:0;}" +
            "img{width:100%!important;height:auto !important;margin:0 !important;padding:0 !important;}"+
            "p{padding:0 !important;margin-left:0 !important;margin-right:0 !important;}"+
            "p *{padding:0 !important;margin:0 !important;position:relative !important;}</style></head>"

        return head + "<body><div id=\"small\" class=\"main\"" +
            "style=\"color:#676767\" " +
            "style=\"width:device-width\" type = \"application/x-shockwave-flash\">" +
            content +
            "</div>" +
            "</body><html>"
    }

    @JavascriptInterface
    fun resize(height: Float) {
        // Bridge calls arrive off the main thread, so the layout change is posted to the UI
        // thread. The CSS height is converted to pixels and padded by 100: with a height of 500
        // and a density of 3, the view becomes 1600 pixels tall and as wide as the screen.
        this@GoodsDetailActivity.runOnUiThread(Runnable
        {
            //重新绑定webview控件的高度
            findViewById<WebView>(R.id.webview).layoutParams =
                LinearLayout.LayoutParams(
                    resources.displayMetrics.widthPixels,
                    (height * resources.displayMetrics.density).toInt() + 100
                )
        })
    }
}
