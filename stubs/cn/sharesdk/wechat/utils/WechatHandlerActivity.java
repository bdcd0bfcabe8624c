/*
 * Stand-in for ShareSDK's WechatHandlerActivity (no registry serves ShareSDK; WeChat is another
 * app): the screen WeChat would call back; with no WeChat, no message comes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
