// Stand-in for XxAnyPay, the WeChat Pay / Alipay SDK. No payment app is reachable here, so every
// payment ends unpaid: the callback's onPayFiale gets a readable message on the main thread.
package com.xx.anypay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XxAnyPay {

    private static final XxAnyPay INSTANCE = new XxAnyPay();

    private WxAppIDProvider wxAppIDProvider;

    public static XxAnyPay getIntance() {
        return INSTANCE;
    }

    /**
     * No payment app is started, so the context is not needed.
     */
    public void init(Context context) {
    }

    public WxAppIDProvider getWxAppIDProvider() {
        return wxAppIDProvider;
    }

    public void setWxAppIDProvider(WxAppIDProvider wxAppIDProvider) {
        this.wxAppIDProvider = wxAppIDProvider;
    }

    public void openWxPay(String payInfo, XxAnyPayResultCallBack callBack) {
        unpaid("微信支付未完成", callBack);
    }

    public void openAliPay(String payInfo, XxAnyPayResultCallBack callBack) {
        unpaid("支付宝支付未完成", callBack);
    }

    private void unpaid(final String error, final XxAnyPayResultCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onPayFiale(error);
            }
        });
    }
}
