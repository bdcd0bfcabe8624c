/*
 * A DialogFragment whose content is the root of the binding a subclass returns from
 * getViewBinding; the binding is kept in mBinding.
 */
package com.i56s.ktlib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * 对话框基类：视图由getViewBinding创建
 */
abstract class LibBaseDialog<T : ViewBinding> : DialogFragment() {

    lateinit var mBinding: T
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // mBinding is set only here, so reading it before onCreateView throws.
        mBinding = getViewBinding(inflater)
        return mBinding.root
    }

    abstract fun getViewBinding(layoutInflater: LayoutInflater): T
}
