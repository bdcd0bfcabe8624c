/*
 * Holds one saved training or assessment record. Fields start at -1 or null to mean "not filled
 * in", and checkedData decides whether the record is complete enough to keep. That decision
 * depends on the function type in recordType, and for types 1 to 3 it also sets modeId as a side
 * effect. Each required field is tested through dataErrorPrint, which logs the name of the field
 * that failed.
 */
package com.i56s.haier.bean

import com.i56s.ktlib.utils.LogUtils

/**
 * 记录保存各个模式的详情
 */
data class DeviceRecordBean(

    var modeId: Int = 0,       // 要保存的模式Id，由 checkedData 按功能类型设置

    var num: Int = 0,          // 功能为第几组数据   0：次数未知

    var recordType: Int = 0,   // 功能的类型  0：盆底肌康复评估   大于48时先减去48再判断

    var typeId: Int = 0,       // 保存模式的第几个  如果是0的话就认为是录入数据不存储了

    var seq: Int = 0,          // 实时测量生成的记录

    var drillDate: String? = null,    // 练习日期

    var duration: Int = -1,           // 练习时长

    var pdjMaxValue: Int = -1,        // 盆底肌最大值

    var fjMaxValue: Int = -1,         // 腹肌最大值

    var fjValue: Int = -1,            // 腹肌阈值

    var strengthMax: Int = -1,        // 最大强度

    var exceedValueTime: Float = -1f, // 超出阈值时间

    // 盆底肌康复评估

    var wbbavgv: String? = null,      // 前静息阶段肌电的平均值

    var wbbcvv: String? = null,       // 前静息阶段肌电的标准差

    var rrscorewb: String? = null,    // 前静息阶段得分

    var fssmav: String? = null,       // 快速收缩阶段肌电最大值平均值

    var fssstv: String? = null,       // 快速收缩阶段肌电最大值标准差

    var fsrrtv: String? = null,       // 快速收缩阶段快肌反应速率

    var rrscorefs: String? = null,    // 快速收缩阶段评分

    var sssavgv: String? = null,      // 慢收缩阶段肌电平均值

    var ssscvv: String? = null,       // 慢收缩阶段肌电标准差

    var rrscoress: String? = null,    // 慢收缩阶段评分

    var eseavgv: String? = null,      // 耐力测试阶段肌电平均值

    var esecvv: String? = null,       // 耐力测试阶段肌电标准差

    var eseorv: String? = null,       // 耐力测试阶段疲劳速率

    var rrscorees: String? = null,    // 耐力测试阶段评分

    var wabavgv: String? = null,      // 后静息阶段肌电平均值

    var wabcvv: String? = null,       // 后静息阶段肌电标准差

    var rrscorewa: String? = null,    // 后静息阶段评分

    var cifpv: String? = null,        // CVIPS问卷结果

    var ciifpv: String? = null,       // CIIPS问卷结果

    var teav: String? = null,         // 盆底肌疲劳度和腹肌参与度

    var rrscoretotal: String? = null, // 最终评分结果

    var rrtextno: String? = null,     // 结果编号

    var rrtext: String? = null,       // 报告总结信息

    val line1: MutableList<Int> = ArrayList(),              // 盆底肌曲线数据（评估）

    val line2: MutableList<Int> = ArrayList()              // 腹肌曲线数据（评估）

) {

    /**
     * 效验数据是否合格
     * @return Boolean
     */
    fun checkedData() : Boolean{
        // These checks apply to every type and run before the type is looked at. A typeId of 0
        // marks input-only data, so it is rejected at once.
        if (typeId == 0 || drillDate == null || duration == -1)
            return false

        // Values above 48 are reduced by 48, so 50 is checked as type 2. A value of exactly 48 is
        // not reduced and lands in the else branch.
        when(if (recordType > 48) recordType - 48 else recordType){
            // The assessment case leaves modeId unchanged. It is the only case that requires the
            // stage scores and both curves, each with at least 3600 points.
            0 -> {   // 盆底肌康复评估
                // The || chain stops at the first failing check, so only that one field is logged
                // even if several are missing.
                if (dataErrorPrint(pdjMaxValue == -1, "盆底肌最大值")
                    || dataErrorPrint(fjMaxValue == -1, "腹肌最大值")
                    || dataErrorPrint(fjValue == -1, "腹肌阈值")
                    || dataErrorPrint(exceedValueTime == -1f, "超出阈值时间")
                    || dataErrorPrint(rrscorewb == null, "评估-前静息阶段")
                    || dataErrorPrint(rrscorefs == null, "评估-快速收缩阶段")
                    || dataErrorPrint(rrscoress == null, "评估-慢收缩阶段")
                    || dataErrorPrint(rrscorees == null, "评估-耐力测试阶段")
                    || dataErrorPrint(rrscorewa == null, "评估-后静息阶段")
                    || dataErrorPrint(teav == null, "评估-盆底肌疲劳度和腹肌参与度")
                    || dataErrorPrint(rrtext == null, "评估-报告总结信息")
                    || dataErrorPrint(line1.size < 3600, "评估-盆底肌曲线数据 - ${line1.size} -")
                    || dataErrorPrint(line2.size < 3600, "评估-腹肌曲线数据 - ${line2.size} -"))
                    return false
            }
            1 -> {
                // modeId is assigned before validation, so it keeps 3000 even when this method
                // returns false.
                modeId = 3000
                if (dataErrorPrint(pdjMaxValue == -1, "盆底肌最大值")
                    || dataErrorPrint(fjMaxValue == -1, "腹肌最大值")
                    || dataErrorPrint(fjValue == -1, "腹肌阈值")
                    || dataErrorPrint(exceedValueTime == -1f, "超出阈值时间"))
                    return false
            }
            2 -> {
                modeId = 1000
                // For type 2, strengthMax is the only field required beyond the common checks.
                if (dataErrorPrint(strengthMax == -1, "最大强度"))
                    return false
            }
            3 -> {
                modeId = 2000
                if (dataErrorPrint(pdjMaxValue == -1, "盆底肌最大值")
                    || dataErrorPrint(fjMaxValue == -1, "腹肌最大值")
                    || dataErrorPrint(fjValue == -1, "腹肌阈值")
                    || dataErrorPrint(strengthMax == -1, "最大强度"))
                    return false
            }
            else -> {
                // The log shows the raw recordType, not the value reduced by 48.
                LogUtils.e("没找到当前类型：$recordType")
                return false
            }
        }
        return true
    }

    // The condition is returned unchanged, so calls can be chained with || and logging happens
    // only when it is true.
    private fun dataErrorPrint(isError : Boolean, name : String) : Boolean{
        if (isError){
            LogUtils.e("记录数据：$name 有误")
        }
        return isError
    }


}
