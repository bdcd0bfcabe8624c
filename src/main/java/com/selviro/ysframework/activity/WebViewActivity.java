package com.selviro.ysframework.activity;

import com.selviro.ysframework.activity.my.AboutUSWebViewActivity;

/**
 * Shows the "url" extra with the "title" extra: the same screen as AboutUSWebViewActivity, under
 * the name the help pages open it by.
 */
public class WebViewActivity extends AboutUSWebViewActivity {
}
