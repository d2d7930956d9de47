// Stands in for ShareSDK's QQ platform class: only its NAME, the platform name given to OnekeyShare.setPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
