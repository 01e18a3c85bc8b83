/*
 * Initializes the app-wide libraries once per process when the application starts, records the
 * status bar height, and registers the payment and network providers. The adapters later read
 * releaseHost from the provider set here, so Retrofit2Manager must be configured in onCreate
 * before any list binds images.
 */
package com.melnenix.yiyanmall

import android.support.multidex.MultiDexApplication
import com.blankj.utilcode.util.Utils
import com.mob.MobSDK
import com.xx.anypay.WxAppIDProvider
import com.xx.anypay.XxAnyPay
import com.xx.baseutilslibrary.common.SPManager
import com.xx.baseutilslibrary.network.provider.XxApiConfigProvider
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import com.xx.baseutilslibrary.status_bar.StatusBarUtils

class AppApplication : MultiDexApplication() {

    companion object {

        /**
         * Zero until onCreate runs; it is then set once from StatusBarUtils.
         */
        var statusBarHeight: Int = 0
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        MobSDK.init(this)
        SPManager.init(this, "yiyanmall")
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this)

        //初始化支付SDK
        XxAnyPay.getIntance().init(this)
        XxAnyPay.getIntance().wxAppIDProvider = object : WxAppIDProvider {
            override fun getWeChatAppID() = "YOUR_WECHAT_APP_ID"

        }

        Retrofit2Manager.getInstance().setApiConfigProvider(object : XxApiConfigProvider {

            override fun isDebug() = false

            override fun getDebugHost() = "http://debug.shop.example"

            override fun getReleaseHost() = "https://shop.example"

            override fun getApiRelativePath() = "/api/"

        })
    }

}
