// Stand-in for XxAnyPayResultCallBack of the XxAnyPay payment SDK, as the app implements it.
package com.xx.anypay;

public interface XxAnyPayResultCallBack {
    void onPaySuccess();

    void onPayFiale(String error);
}
