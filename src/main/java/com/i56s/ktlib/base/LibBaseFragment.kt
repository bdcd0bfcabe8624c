/*
 * Base fragment. onCreateAfter runs at the end of onCreate, and the view is the binding from
 * getViewBinding. Once the view exists, initData and then initEvent run, so both may use mBinding.
 */
package com.i56s.ktlib.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * 碎片基类：视图由getViewBinding创建，视图创建后调用initData和initEvent
 */
abstract class LibBaseFragment<T : ViewBinding> : Fragment() {

    /**
     * requireContext and requireActivity throw when the fragment is not attached, so these getters
     * work only while it is attached.
     */
    val mContext: Context
        get() = requireContext()

    val mActivity: FragmentActivity
        get() = requireActivity()

    lateinit var mBinding: T
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateAfter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs again whenever the view is recreated, replacing mBinding with a new binding.
        mBinding = getViewBinding(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initEvent()
    }

    abstract fun getViewBinding(layoutInflater: LayoutInflater): T

    abstract fun initData()

    abstract fun initEvent()

    /**
     * 在onCreate的最后调用
     */
    open fun onCreateAfter() {}
}
