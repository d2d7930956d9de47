// Stands in for ShareSDK's SinaWeibo platform class: only its NAME, the platform name given to OnekeyShare.setPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
