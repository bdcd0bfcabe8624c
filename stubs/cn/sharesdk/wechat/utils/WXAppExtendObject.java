/*
 * Stand-in for ShareSDK's WeChat app-extend content (no registry serves ShareSDK): the extra
 * information an app message carries.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
