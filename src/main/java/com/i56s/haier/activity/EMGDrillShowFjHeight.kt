/*
 * Shows the fj height view and marks tips unshown; job is left unchanged.
 */
package com.i56s.haier.activity

import com.i56s.ktlib.orders.visible

internal fun EMGDrillActivity.showFjHeight() {
                mBinding.emgFjHeight.visible()
            isShowFjTips = false
    }
