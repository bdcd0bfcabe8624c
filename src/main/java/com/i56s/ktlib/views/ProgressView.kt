package com.i56s.ktlib.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 横向进度条，进度0到100
 */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
