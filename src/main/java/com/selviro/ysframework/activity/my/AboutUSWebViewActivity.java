/*
 * Shows a web page inside the app, with the title and address supplied as the "title" and "url"
 * Intent extras. init fills in the title bar, then sets up the WebView. Links clicked in the page
 * load in the same view. Both the title bar's left area and the Back key step back through page
 * history before closing the screen.
 */
package com.selviro.ysframework.activity.my;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;

public class AboutUSWebViewActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout llTitleLeft;

    private String url;//设置加载链接
    private String title;//设置标题
    private WebView webview;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview_aboutus;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so setCanClose(false) is applied again each time this screen comes
        // back to the foreground.
        MyApp.getInstance().setCanClose(false);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        mTitleBar.setTitle(title);
        initWebView();
    }


    //webview设置监听返回键要重新处理
    private void initWebView() {
        webview = (WebView) findViewById(R.id.webview);
        // Drops any JavaScript interfaces under these three names before scripts are turned on a
        // few lines below.
        webview.removeJavascriptInterface("searchBoxJavaBridge");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.loadUrl(url);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        llTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists; otherwise the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
