/*
 * Handles callbacks that the WeChat SDK handler base class passes to this activity. A message
 * request from WeChat starts this app's own launch activity. A show-message request that carries
 * app extension data pops up that data's extInfo text as a short toast.
 */
package com.selviro.mmkzx.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信终端回调Activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // A null message is ignored, so the app is relaunched only when WeChat actually delivers
        // content.
        if (msg != null) {
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // The type check must come before the cast, so a null message or any other media type does
        // nothing.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            String extInfo = obj.extInfo;
            Toast.makeText(this, extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
