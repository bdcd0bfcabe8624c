/*
 * Screen that shows one web page in a WebView. start packs the address and an optional title into
 * the intent. initView sets up the view, and initData applies the title and loads the page. A
 * title that is passed in is used as it is; without one, the page's own title, reported through
 * the WebChromeClient, fills the screen title. Back steps through the page history before leaving,
 * and the WebView is destroyed with the activity.
 */
package com.selviro.ysframework.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 浏览器界面：打开一个网址，没有给标题时用网页的标题
 */
public final class BrowserActivity extends AppActivity {

    private static final String INTENT_KEY_IN_URL = "url";
    private static final String INTENT_KEY_IN_TITLE = "title";

    private WebView mBrowserView;

    public static void start(Context context, String url) {
        start(context, url, null);
    }

    public static void start(Context context, String url, String title) {
        // An empty or null address opens nothing and reports no error.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        intent.putExtra(INTENT_KEY_IN_TITLE, title);
        // Starting from a context that is not an activity, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view.
        mBrowserView.setWebViewClient(new WebViewClient());
        mBrowserView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Checked on every page title, so a title given by the caller is never
                // overwritten.
                if (TextUtils.isEmpty(getString(INTENT_KEY_IN_TITLE))) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(getString(INTENT_KEY_IN_TITLE))) {
            setTitle(getString(INTENT_KEY_IN_TITLE));
        }
        mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));
    }

    @Override
    public void onBackPressed() {
        if (mBrowserView.canGoBack()) {
            mBrowserView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        mBrowserView.destroy();
        super.onDestroy();
    }
}
