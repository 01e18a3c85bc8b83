// Stand-in for the WeChat Moments platform of ShareSDK: its name, as the app calls it.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
