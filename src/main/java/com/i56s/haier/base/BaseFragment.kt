/*
 * Base fragment that starts the delegated start-activity manager after creation. It forwards each
 * "isAccountState" bus value to accountState, whose default here does nothing, unlike the activity
 * base, which finishes.
 */
package com.i56s.haier.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.i56s.haier.utils.LiveDataBus
import com.i56s.ktlib.base.LibBaseFragment
import com.i56s.ktlib.utils.LogUtils
import com.itxca.msa.IManageStartActivity
import com.itxca.msa.msa

abstract class BaseFragment<T : ViewBinding> : LibBaseFragment<T>(), IManageStartActivity by msa() {

    /**
     * 创建之后
     */
    override fun onCreateAfter() {
        initManageStartActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Tied to viewLifecycleOwner, so the subscription ends with each view; a recreated view
        // subscribes afresh instead of stacking observers.
        LiveDataBus.with<Boolean>("isAccountState").observe(viewLifecycleOwner, Observer<Boolean> {
            LogUtils.d("页面基类", "${this}-账号状态-${it}")
            accountState(it)
        })
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    open fun accountState(isState: Boolean) {

    }
}
