/*
 * Stand-in for the WeChat message that ShareSDK hands on (no registry serves ShareSDK): what it
 * carries.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
