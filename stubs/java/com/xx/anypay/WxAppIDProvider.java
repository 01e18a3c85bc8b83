// Stand-in for WxAppIDProvider of the XxAnyPay payment SDK, as the app implements it.
package com.xx.anypay;

public interface WxAppIDProvider {
    String getWeChatAppID();
}
