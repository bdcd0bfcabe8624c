/*
 * Shows a title and loads a page taken from the launch intent's extras; the extra keys match the
 * Bundle that startIntent builds.
 */
package com.i56s.haier.activity

import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.databinding.ActivityHWebBinding

/**
 * 网页：标题与链接由 startIntent 传入
 */
class WebActivity : BaseActivity<ActivityHWebBinding, BaseViewModel>() {

    companion object {
        private const val TITLE = "title"
        private const val URL = "url"

        /**
         * Either value may be null, in which case no title is shown and no page is loaded.
         */
        fun startIntent(title: String?, url: String?): Bundle = bundleOf(TITLE to title, URL to url)
    }

    override fun getViewBinding() = ActivityHWebBinding.inflate(layoutInflater)

    override fun getViewModel(): Class<BaseViewModel>? = null

    override fun initCreate() {
        mBinding.webTitle.text = intent.getStringExtra(TITLE)
        intent.getStringExtra(URL)?.let { mBinding.webView.loadUrl(it) }
    }

    override fun initEvent() {
        // Back walks through the web history first and closes the screen only when no history is
        // left.
        onBackPressedDispatcher.addCallback(this) {
            if (mBinding.webView.canGoBack()) mBinding.webView.goBack() else finish()
        }
    }
}
