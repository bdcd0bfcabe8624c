/*
 * Stand-in for ShareSDK's ShareContentCustomizeCallback (no registry serves ShareSDK): sets the
 * content for the platform a person picked, before it is shared.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
