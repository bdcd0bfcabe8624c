/*
 * Resets the fj height prompt: hides the view, marks tips shown, drops the job.
 */
package com.i56s.haier.activity

import com.i56s.ktlib.orders.gone

internal fun EMGDrillActivity.hideFjHeight() {
            mBinding.emgFjHeight.gone()
            isShowFjTips = true
            job = null
        }
