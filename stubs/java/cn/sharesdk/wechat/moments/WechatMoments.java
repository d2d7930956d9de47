// Stands in for ShareSDK's WechatMoments platform class: only its NAME, the platform name given to OnekeyShare.setPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
