// Stands in for ShareSDK's Wechat platform class: only its NAME, the platform name given to OnekeyShare.setPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
