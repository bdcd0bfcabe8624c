/*
 * Stand-in for ShareSDK (no registry serves it; sharing goes through other apps and remote
 * services): the platforms the app names (QQ and the three WeChat targets), one object each.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new LinkedHashMap<>();

    static {
        for (String name : new String[]{QQ.NAME, Wechat.NAME, WechatMoments.NAME, WechatFavorite.NAME}) {
            PLATFORMS.put(name, new Platform(name));
        }
    }

    private ShareSDK() {
    }

    public static Platform[] getPlatformList(Context context) {
        return PLATFORMS.values().toArray(new Platform[0]);
    }

    public static Platform getPlatform(String name) {
        return PLATFORMS.get(name);
    }

    public static void stopSDK(Context context) {
    }
}
