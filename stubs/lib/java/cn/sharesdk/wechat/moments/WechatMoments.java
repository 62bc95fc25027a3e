package cn.sharesdk.wechat.moments;

/** Stand-in for ShareSDK's WeChat Moments platform (not served): its name, for ShareSDK.getPlatform. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
