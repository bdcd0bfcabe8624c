/*
 * Displays the user agreement bundled in the app assets inside a WebView titled with the agreement
 * string. init runs after view injection, sets the title, then calls updateShow, which strips the
 * named bridge interfaces, enables JavaScript and loads the local file.
 */
package com.selviro.ysframework.userful;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;

public class UserfulProtocolActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.webview)
    WebView mWeb;

    @Override
    public void init() {
        mTitleBar.setTitle(R.string.userful_protocol_text);
        updateShow();
    }

    public void updateShow() {
        // Removed before JavaScript is enabled so the loaded page has no access to these named
        // interfaces.
        mWeb.removeJavascriptInterface("searchBoxJavaBridge");
        mWeb.removeJavascriptInterface("accessibility");
        mWeb.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        mWeb.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        mWeb.loadUrl("file:///android_asset/web/user_agrment.html");// 载入
        // Every link click is consumed by returning true, so the agreement stays on screen.
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

}
