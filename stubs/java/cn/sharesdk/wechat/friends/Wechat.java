// Stand-in for the WeChat (friends) platform of ShareSDK: its name, as the app calls it.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
