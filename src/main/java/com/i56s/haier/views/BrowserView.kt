/*
 * A WebView configured at construction: JavaScript and DOM storage are turned on, and a default
 * WebViewClient keeps navigation inside the view, so callers need no setup.
 */
package com.i56s.haier.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 网页：启用脚本，链接在本页打开
 */
@SuppressLint("SetJavaScriptEnabled")
class BrowserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }
}
