/*
 * Declares a change-phone screen that only inflates its binding; it requests no view model, and
 * its create and event hooks do nothing.
 */
package com.i56s.haier.activity

import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.databinding.ActivityHChangePhoneBinding

class ChangePhoneActivity : BaseActivity<ActivityHChangePhoneBinding, BaseViewModel>(){
    override fun getViewBinding()=ActivityHChangePhoneBinding.inflate(layoutInflater)

    override fun getViewModel(): Class<BaseViewModel>? =null

    override fun initCreate() {

    }

    override fun initEvent() {

    }

}
