package com.i56s.ktlib.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 转圈的加载视图
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
