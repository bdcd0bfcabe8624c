/*
 * Base view model that forwards loading-indicator visibility to the shared LiveDataBus.
 */
package com.i56s.haier.base

import com.i56s.haier.utils.LiveDataBus
import com.i56s.ktlib.base.LibBaseViewModel

open class BaseViewModel : LibBaseViewModel() {

    fun showLoading(isShow:Boolean){
        LiveDataBus.showLoading(isShow)
    }

}
