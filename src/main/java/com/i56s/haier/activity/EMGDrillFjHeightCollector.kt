/*
 * Collects drill progress values and hides the fj height view when one arrives.
 */
package com.i56s.haier.activity

import com.i56s.ktlib.orders.gone
import kotlinx.coroutines.flow.FlowCollector

internal class EMGDrillFjHeightCollector(private val activity: EMGDrillActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Only value 1 hides the view; 2 and any other value pass silently.
        if (1 == value) activity.mBinding.emgFjHeight.gone()
    }
}
