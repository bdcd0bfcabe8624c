/*
 * Base activity that builds its view from getViewBinding and can hide the status bar or draw under
 * it. It then creates an activity-scoped ViewModel and runs initCreate, initEvent and
 * onCreateAfter in that order. While resumed, it also records itself in I56sLib.
 */
package com.i56s.ktlib.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.i56s.ktlib.I56sLib

/**
 * 页面基类：视图由getViewBinding创建，ViewModel由getViewModel给出的类创建
 */
abstract class LibBaseActivity<T : ViewBinding, B : ViewModel> : AppCompatActivity() {

    val mContext: Context
        get() = this

    val mActivity: AppCompatActivity
        get() = this

    lateinit var mBinding: T
        private set

    /**
     * getViewModel返回null时为null
     */
    var mModel: B? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateBefore()
        super.onCreate(savedInstanceState)
        // getViewBinding must not return null here, or onCreate throws.
        mBinding = getViewBinding()!!
        setContentView(mBinding.root)
        // Hiding wins: isOverstepStatusBar is asked only when isRemoveStatusBar is false.
        if (isRemoveStatusBar()) {
            BarUtils.setStatusBarVisibility(this, false)
        } else if (isOverstepStatusBar()) {
            BarUtils.transparentStatusBar(this)
        }
        // The ViewModel is created after the view, so initCreate can use both mBinding and mModel.
        mModel = getViewModel()?.let { ViewModelProvider(this).get(it) }
        initCreate()
        initEvent()
        onCreateAfter()
    }

    override fun onResume() {
        super.onResume()
        I56sLib.activity = this
    }

    override fun onDestroy() {
        // Clears the slot only if it still holds this page, because a page opened from this one is
        // resumed before this one is destroyed.
        if (I56sLib.activity == this) {
            I56sLib.activity = null
        }
        super.onDestroy()
    }

    abstract fun getViewBinding(): T?

    abstract fun getViewModel(): Class<B>?

    /**
     * 初始化视图和数据
     */
    abstract fun initCreate()

    /**
     * 设置事件
     */
    abstract fun initEvent()

    /**
     * 在super.onCreate和setContentView之前调用
     */
    open fun onCreateBefore() {}

    /**
     * 在onCreate的最后调用
     */
    open fun onCreateAfter() {}

    /**
     * 内容是否延伸到状态栏下（透明状态栏）
     */
    open fun isOverstepStatusBar() = true

    /**
     * 是否隐藏状态栏
     */
    open fun isRemoveStatusBar() = false
}
