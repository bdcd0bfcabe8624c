/*
 * Stand-in for ShareSDK's WechatMoments platform (no registry serves ShareSDK): its name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
