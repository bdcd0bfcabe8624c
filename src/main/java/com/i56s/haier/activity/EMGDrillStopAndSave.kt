package com.i56s.haier.activity

/**
 * Stops output, saves a record only in appraisal mode, and returns true.
 */
internal fun EMGDrillActivity.stopAndSave(): Boolean {
        //停止输出
        stopDrill()
        //评估模式下保存记录
        if (isAppraisal()) {
            saveDrill()
        }
        return true
    }
