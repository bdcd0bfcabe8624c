/*
 * Builds the payload for saving one training record. Gson `SerializedName` keys name the flat
 * fields, and nested objects are tagged with `ObjectConvertJson` under their own keys. Several
 * defaults are read from `MMKVTools` when an instance is built: `userId`, `deviceModel`, and,
 * through the `DeviceInfo` and `UserInfo` initializers, device versions, serial number and user
 * contact fields. `gameType` is worked out once from the constructor's `typeId`. `ReportData` also
 * turns its string metrics into letter grades: the private `getLevel` maps each value to a level
 * from 1 to 10, the public grade methods blend weighted levels, and `getGradeForLevel` turns the
 * result into a letter.
 */
package com.i56s.haier.request

import com.blankj.utilcode.util.AppUtils
import com.google.gson.annotations.SerializedName
import com.i56s.haier.annotations.ObjectConvertJson
import com.i56s.haier.utils.MMKVTools

/**
 * Default arguments are evaluated on each constructor call, so `userId` and `deviceModel` take
 * whatever `MMKVTools` holds at that moment. Later changes in `MMKVTools` do not reach an existing
 * instance.
 */
data class DrillSaveReq(
    @SerializedName("docmentrecorddocmentidx")
    var userId: Int = MMKVTools.userId,

    //训练类型枚举值
    @SerializedName("docmentrecordprojectkind")
    var kind: String? = null,

    //训练Id（训练类型毫无关系）
    @SerializedName("docmentrecordprojecttypeid")
    var typeId: Int = 0,

    @SerializedName("docmentrecordprojectcode")
    var projectCode: String? = null,

    @SerializedName("docmentrecordprojectdesc")
    var projectName: String? = null,

    //训练序号
    @SerializedName("docmentrecordprojectseq")
    var seq: Int = 0,

    //计划时长，单位秒
    @SerializedName("docmentrecordplannedtime")
    var planTime: Int = 0,

    //训练时长，单位秒
    @SerializedName("docmentrecordusedtime")
    var realTime: Int = 0,

    //训练开始日期
    @SerializedName("docmentrecordbegindate")
    var startDate: String? = null,

    @SerializedName("docmentrecordbegintime")
    var startTime: String? = null,

    @SerializedName("docmentrecordenddate")
    var endDate: String? = null,

    @SerializedName("docmentrecordendtime")
    var endTime: String? = null,

    // 盆底康复方案code ， 非康复方案，填写0；
    @SerializedName("docmentrecordschemecode")
    var schemeCode: Long = 0,

    //盆底康复段落code
    @SerializedName("docmentrecordschemestagecode")
    var schemeStageCode: Long = 0,

    //盆底康复段落projectcode
    @SerializedName("docmentrecordschemestageprojectcode")
    var schemeStageProjectCode: Long = 0,

    @SerializedName("comparitioncode")
    var relevancyCode: Long = 0,

    //枚举值：BIDRSTBT-训练完成，BIDRSTTF-终止
    @SerializedName("docmentrecordstate")
    var drillState: String? = "BIDRSTBT",

    //训练过程数据
    @ObjectConvertJson(fieldName = "docmentrecordparam")
    var drillData: DrillData = DrillData(),

    //统计报告数据
    @ObjectConvertJson(fieldName = "docmentreportparam")
    var reportData: ReportData = ReportData(),

    //训练设备型号
    @SerializedName("docmentrecorddevicemodel")
    val deviceModel: String? = MMKVTools.deviceBean?.bleName,

    @SerializedName("projectplancode")
    var cureCode: Long = 0,

    //图标数据
    @ObjectConvertJson(fieldName = "docmentdataparam")
    var chartData: ChartData = ChartData(),

    //得分，负数为无得分
    @SerializedName("docmentscorevalue")
    var score: Int = 0,

    //游戏数据
    @ObjectConvertJson(fieldName = "docmentscoreparam")
    val userInfo: UserInfo = UserInfo(),
) {

    //设备数据
    @ObjectConvertJson(fieldName = "docmentrecordextparam")
    private val deviceInfo: DeviceInfo = DeviceInfo()

    //游戏类型
    @SerializedName("docmentscorekind")
    private val gameType: String? = when (typeId) {
        // `gameType` is a val computed in the class body from `typeId` as passed to the
        // constructor. Assigning `typeId` afterwards does not change it. 3205 and 3206 reuse the
        // codes of 21 and 22, and any other `typeId`, including the default 0, gives null.
        21 -> {
            //渐进式左边记分
            "BIDSJDSY"
        }
        22 -> {
            //渐进式右边记分
            "BIDSJDXX"
        }
        // 3103 and 3104 map to a code pair that differs from the one shared by 21/22 and
        // 3205/3206.
        3103 -> {
            //省力游戏
            "BIDSKDSY"
        }
        3104 -> {
            //协同游戏
            "BIDSKDXX"
        }
        3205 -> {
            //肌肉训练左边计分
            "BIDSJDSY"
        }
        3206 -> {
            //肌肉训练右边计分
            "BIDSJDXX"
        }
        else -> null
    }


    /**
     * 训练过程数据
     */
    data class DrillData(
        //训练次数
        @SerializedName("qty")
        var count: String? = null,

        //最大力量
        @SerializedName("strength")
        var maxStrength: String? = null,

        //最大肌力1
        @SerializedName("muscle1")
        var maxMuscle1: String? = null,

        //最大肌力2
        @SerializedName("muscle2")
        var maxMuscle2: String? = null,

        //最大静息压力
        @SerializedName("rpressure")
        var maxRest: String? = null,

        //阈值
        @SerializedName("amthreshold")
        var amThreshold: String? = null,

        //超过阈值次数
        @SerializedName("thresholdcnt")
        var aboveThresholdCount: String? = null,

        //收缩阻隔门限
        @SerializedName("amuscle")
        var maxAmThreshold: String? = null,

        //前盆阻隔门限
        @SerializedName("pfmuscle")
        var maxPelvicThreshold: String? = null,

        //静息压力
        @SerializedName("restingpressure")
        var restPressure: String? = null,

        //训练模式ID
        @SerializedName("modeid")
        var modeId: Int = 0,

        //训练结果，实体舒张训练结果值为"A"或"B"，其它训练结果值为"C"
        var result: String? = null,
    )


    /**
     * 设备数据
     */
    private class DeviceInfo {
        //测试仪的P/N

        @SerializedName("devicemodel")
        private val deviceModel = MMKVTools.deviceType

        //App的软件名称
        @SerializedName("softname")
        private val softName = "degas_android"

        //App版本，如：3.4.5
        @SerializedName("softversion")
        private val softVersion: String = AppUtils.getAppVersionName()

        //硬件版本
        @SerializedName("pcbversion")
        private var hardwareVersion: String? = null

        //软件版本
        @SerializedName("driverversion")
        private var softwareVersion: String? = null

        //	测试仪的S/N
        @SerializedName("serialno")
        private var serialNumber: String? = null

        /**
         * Runs when the `deviceInfo` field of each request is built. If `deviceBean` is null,
         * hardware version, software version and serial number all stay null.
         */
        init {
            MMKVTools.deviceBean?.let {
                hardwareVersion = it.hardwareVersion
                softwareVersion = it.softwareVersion
                // The serial number is the BLE MAC with its colons stripped. For example
                // "12:34:56" becomes "123456". A null MAC stays null.
                serialNumber = it.bleMac?.replace(":", "")
            }
        }
    }

    /**
     * 图标数据结构体，只在实体版渐进和省力训练数据中上传，其它不用
     */
    data class ChartData(
        /**
         * 可训练图标说明：盆底肌训练模式，第一路电压真实值，每路数据上传的单位与手机端数值一致；
         * 非可训练训练模式填写为空。
         */
        val line1: MutableList<Int> = arrayListOf(),


        /**
         * 可训练图标说明：盆底肌训练模式，第二路电压真实值，每路数据上传的单位与手机端数值一致；
         * 非可训练训练模式填写为空。
         */

        val line2: MutableList<Int> = arrayListOf(),


        /**
         * 省力训练模式，第一路模板值  格式[0,100,...10,500,250,25]
         */
        @SerializedName("templateline1")
        var template1: List<Float>? = null,

        /**
         * 省力训练模式，第二路模板值  格式[0,100,...10,500,250,25]
         */
        @SerializedName("templateline2")
        var template2: List<Float>? = null,

        /**
         * 可训练训练模式， 第一路最小值   0
         */
        @SerializedName("yaxlemin1")
        var yMin1: Int = 0,

        /**
         * 可训练训练模式， 第一路最大值   1000
         */
        @SerializedName("yaxlemax1")
        var yMax1: Int = 0,

        /**
         * 可训练训练模式， 第一路均值   500
         */
        @SerializedName("yaxlebase1")
        var yAvg1: Int = 0,

        /**
         * 可训练训练模式，  第二路最小值   0
         */
        @SerializedName("yaxlemin2")
        var yMin2: Int = 0,

        /**
         * 可训练训练模式， 第二路最大值  1000
         */
        @SerializedName("yaxlemax2")
        var yMax2: Int = 0,

        /**
         * 可训练训练模式， 第二路均值  500
         */
        @SerializedName("yaxlebase2")
        var yAvg2: Int = 0,
    )

    /**
     * 统计报告数据
     */
    data class ReportData(
        //快收测试结果等级
        @SerializedName("AP.P.S.V")
        var appsv: String? = null,

        //第一次连续最大收缩结果等级
        @SerializedName("AP.C.I.V")
        var apciv: String? = null,

        //最后一次连续最大收缩结果等级
        @SerializedName("AP.C.II.V")
        var apciiv: String? = null,

        //耐力测试结果等级
        @SerializedName("AP.S.R.V")
        var apsrv: String? = null,

        //快肌收缩压最大时刻
        @SerializedName("AP.S.S.V")
        var apssv: String? = null,

        //快肌收缩力量参考等级
        @SerializedName("AP.S.A.V")
        var apsav: String? = null,

        //第一快绪短指标
        @SerializedName("AP.CI.SS.V")
        var apcissv: String? = null,

        //第一快绪长指标
        @SerializedName("AP.CI.ST.V")
        var apcistv: String? = null,

        //第一最大力量指标
        @SerializedName("AP.CI.LV.V")
        var apcilvv: String? = null,

        //耐力疲劳结束时刻
        @SerializedName("AP.CII.FS.V")
        var apciifsv: String? = null,

        //耐力收缩最低压平均值
        @SerializedName("AP.CII.SC.V")
        var apciiscv: String? = null,

        //耐力测试力量指标
        @SerializedName("AP.CII.LV.V")
        var apciilvv: String? = null,

        //快收测试结果平均值
        @SerializedName("WB.B.AVG.V")
        var wbbavgv: String? = null,

        //快收测试结果变异系数
        @SerializedName("WB.B.CV.V")
        var wbbcvv: String? = null,

        //快收疲劳速率
        @SerializedName("FS.S.MA.V")
        var fssmav: String? = null,

        //快收恢复速率
        @SerializedName("FS.R.RT.V")
        var fsrrtv: String? = null,

        //快收力量保持
        @SerializedName("FS.S.ST.V")
        var fssstv: String? = null,

        //慢收测试结果平均值
        @SerializedName("SS.S.AVG.V")
        var sssavgv: String? = null,

        //慢收测试结果变异系数
        @SerializedName("SS.S.CV.V")
        var ssscvv: String? = null,

        //慢收恢复速率
        @SerializedName("SS.R.RT.V")
        var ssrrtv: String? = null,

        //耐力测试平均值
        @SerializedName("WA.B.AVG.V")
        var wabavgv: String? = null,

        //耐力测试变异系数
        @SerializedName("WA.B.CV.V")
        var wabcvv: String? = null,

        //快收测试频率
        @SerializedName("CI.F.P.V")
        var cifpv: String? = null,

        //慢收测试频率
        @SerializedName("CII.F.P.V")
        var ciifpv: String? = null,

        //放松效率
        @SerializedName("T.E.A.V")
        var teav: String? = null,

        //离散耐力测试平均值
        @SerializedName("ES.E.AVG.V")
        var eseavgv: String? = null,

        //离散耐力测试变异系数
        @SerializedName("ES.E.CV.V")
        var esecvv: String? = null,

        //离散耐力测试耐力保持
        @SerializedName("ES.E.OR.V")
        var eseorv: String? = null,

        //快速收缩(WB训练单元)
        @SerializedName("RRLV.WB")
        var rrlvwb: String? = null,

        //快收疲劳(FS训练单元)
        @SerializedName("RRLV.FS")
        var rrlvfs: String? = null,

        //快收力量(SS训练单元)
        @SerializedName("RRLV.SS")
        var rrlvss: String? = null,

        //慢收耐力(WA训练单元)
        @SerializedName("RRLV.WA")
        var rrlvwa: String? = null,

        //快速放松(CI训练单元)
        @SerializedName("RRLV.CI")
        var rrlvci: String? = null,

        //慢收放松(CII训练单元)
        @SerializedName("RRLV.CII")
        var rrlvcii: String? = null,

        //耐力(T训练单元)
        @SerializedName("RRLV.T")
        var rrlvt: String? = null,

        //离散耐力(ES训练单元)
        @SerializedName("RRLV.ES")
        var rrlves: String? = null,


        ///===========================上面是场景一，下面是场景二==================


        //快速收缩
        @SerializedName("RRSCORE.WB")
        var rrscorewb: String? = null,

        //快速疲劳
        @SerializedName("RRSCORE.FS")
        var rrscorefs: String? = null,

        //快速恢复
        @SerializedName("RRSCORE.SS")
        var rrscoress: String? = null,

        //密集收缩
        @SerializedName("RRSCORE.WA")
        var rrscorewa: String? = null,

        //离散耐力保持
        @SerializedName("RRSCORE.ES")
        var rrscorees: String? = null,

        //快速放松
        @SerializedName("RRSCORE.CI")
        var rrscoreci: String? = null,

        //慢速放松
        @SerializedName("RRSCORE.CII")
        var rrscorecii: String? = null,

        //耐力保持
        @SerializedName("RRSCORE.T")
        var rrscoret: String? = null,

        //持续收缩时间
        @SerializedName("RRSCORE.PC")
        var rrscorepc: String? = null,

        //持续放松时间
        @SerializedName("RRSCORE.CR")
        var rrscorecr: String? = null,

        //综合评分
        @SerializedName("RRSCORE.TOTAL")
        var rrscoretotal: String? = null,

        //强肌评定等级
        @SerializedName("RRLV")
        var rrlv: String? = null,

        //优势
        @SerializedName("RRTEXT")
        var rrtext: String? = null,

        //弱点
        @SerializedName("RRTEXTNO")
        var rrtextno: String? = null,

        //16进制字符串，存放原始数据的数组
        var byteData: String? = null,
    ) {

        //场景二获取强肌评级数
        fun getGrade(): String {
            // Blends two levels with weights 0.7 and 0.3, which sum to 1, so the blend stays near
            // the 1 to 10 range of `getLevel`. A null metric counts as 0; a string that is not a
            // number makes `toFloat` throw. Example: `wbbavgv` "9" (type 1) gives level 7 and
            // `wbbcvv` "0.25" (type 2) gives level 8, so 7×0.7 + 8×0.3 = 7.3, which is "B+".
            val level = (wbbavgv?.toFloat() ?: 0f).getLevel(1) * 0.7f +
                    (wbbcvv?.toFloat() ?: 0f).getLevel(2) * 0.3f
            return level.getGradeForLevel()
        }

        //快速收缩
        fun getKsGrade(): String {
            // Types 3 and 4 are reversed scales, so larger values give higher levels. Example:
            // `fssmav` "12" first fits under 15 and gives level 3. `fsrrtv` "1" is not under 1 by
            // the strict "<" but is under 1.5, giving level 4. Then 3×0.7 + 4×0.3 = 3.3, which is
            // "C".
            val level = (fssmav?.toFloat() ?: 0f).getLevel(3) * 0.7f +
                    (fsrrtv?.toFloat() ?: 0f).getLevel(4) * 0.3f
            return level.getGradeForLevel()
        }

        //慢速收缩
        fun getMssGrade(): String {
            // Three weights (0.49, 0.21, 0.3) sum to 1, so this blend stays near the 1 to 10 scale
            // too. The average uses the muscle-strength scale, the coefficient uses the variation
            // scale, and the rate uses the reinforcement scale.
            val level = (sssavgv?.toFloat() ?: 0f).getLevel(5) * 0.49f +
                    (ssscvv?.toFloat() ?: 0f).getLevel(2) * 0.21f +
                    (ssrrtv?.toFloat() ?: 0f).getLevel(4) * 0.3f
            return level.getGradeForLevel()
        }

        //快速放松
        fun getHjxGrade(): String {
            // Same 0.7/0.3 blend and the same scales (types 3 and 4) as `getKsGrade`, applied to
            // the `wabavgv` and `wabcvv` values instead.
            val level = (wabavgv?.toFloat() ?: 0f).getLevel(3) * 0.7f +
                    (wabcvv?.toFloat() ?: 0f).getLevel(4) * 0.3f
            return level.getGradeForLevel()
        }

        //频率（快速放松）
        fun getPdjGrade(): String {
            // A single metric, so its level is graded directly without weighting. Type 6 is
            // reversed. Example: `cifpv` "35" first fits under 40, giving level 4, which is "C+".
            // Null gives level 1, which is "D".
            return (cifpv?.toFloat() ?: 0f).getLevel(6).toFloat().getGradeForLevel()
        }

        //频率（慢速放松）
        fun getPdjGrade2(): String {
            // Same single-metric scale (type 6) as `getPdjGrade`, applied to `ciifpv`.
            return (ciifpv?.toFloat() ?: 0f).getLevel(6).toFloat().getGradeForLevel()
        }

        //放松效率
        fun getFjGrade(): String {
            // Same single-metric scale (type 6), applied to `teav`.
            return (teav?.toFloat() ?: 0f).getLevel(6).toFloat().getGradeForLevel()
        }


        // Maps the `rrlv` letter to a remark, two letters per remark from "A+"/"A" down to
        // "D"/"D+". Null, an empty string or any other text falls to the last remark.
        fun getEMGLevelRemark(): String {
            return when (rrlv) {
                "A+","A" -> {
                    "棒极了，恭喜你遇见了更优秀的自己，继续保持哦"
                }
                "A-", "B+" -> {
                    "太棒了，坚持还可以更优秀"
                }
                "B", "B-" -> {
                    "好棒，坚持还可以更好"
                }
                "C", "C+" -> {
                    "有进步，可以更好哟"
                }
                "D","D+"->{
                    "有等级了，还要加油哟"
                }
                else -> {
                    "不理想，继续努力哦"
                }
            }
        }

        // Uses the same remark texts as `getEMGLevelRemark`, chosen by a number from 1 to 5
        // instead of a letter. Zero, negatives and anything above 5 get the last remark.
        fun getPressureLevelRemark(value: Int): String {
            return when (value) {
                5 -> {
                    "棒极了，恭喜你遇见了更优秀的自己，继续保持哦"
                }
                4 -> {
                    "太棒了，坚持还可以更优秀"
                }
                3 -> {
                    "好棒，坚持还可以更好"
                }
                2 -> {
                    "有进步，可以更好哟"
                }

                1 -> {
                    "有等级了，还要加油哟"
                }
                else -> {
                    "不理想，继续努力哦"
                }
            }
        }

        // Labels 1 to 5 from worst to best. Any other number, including 0, gets the fallback
        // label.
        fun getLevelStr(value: Int): String {
            return when (value) {
                1 -> "差"
                2 -> "较差"
                3 -> "一般"
                4 -> "良好"
                5 -> "优秀"
                else -> "继续努力"
            }
        }


        // Scans from the top grade down and returns the first one whose index+1 the value reaches.
        // In effect the floor of the value picks the grade: [1,2) gives "D", 7.3 gives "B+", and
        // 10 or more gives "A+". Values below 1 get the empty string.
        private fun Float.getGradeForLevel(): String {
            val levelList = listOf("D", "D+", "C", "C+", "B-", "B", "B+", "A-", "A", "A+")
            for (i in levelList.size - 1 downTo 0) {
                if (this >= i + 1) {
                    return levelList[i]
                }
            }
            return ""
        }

        //valueType(1:频率、2:变异系数、3:疲劳速率、4:强化量、5:肌肉力量、6:放松效率)
        private fun Float.getLevel(valueType: Int): Int {
            // Each scale has nine ascending thresholds. The level comes from the position of the
            // first threshold the value satisfies. Non-reversed scales give 10 for the first
            // threshold, counting down. Reversed scales give 1 for the first, counting up. An
            // unknown `valueType` leaves `levels` null, skips the loop and returns 1.
            var levels: Array<Float>? = null
            var isReverse = false
            var operator = ""
            when (valueType) {

                //频率
                1 -> {
                    // This scale is not reversed, so lower values score higher. 4 or less gives
                    // 10, 9 gives 7, 25 gives 2, and anything above 25 gives 1.
                    levels = arrayOf(4f, 6f, 8f, 10f, 12f, 15f, 18f, 20f, 25f)
                    operator = "<="
                }

                //变异系数
                2 -> {
                    // Also not reversed: a coefficient of 0.05 gives 10, 0.25 gives 8, and above
                    // 0.9 gives 1.
                    levels = arrayOf(0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f)
                    operator = "<="
                }

                //疲劳速率  强化量   肌肉力量
                3, 4, 5 -> {
                    levels = when (valueType) {
                        3 -> arrayOf(5f, 10f, 15f, 20f, 25f, 30f, 35f, 40f, 45f)
                        4 -> arrayOf(0.2f, 0.5f, 1f, 1.5f, 2f, 2.5f, 3f, 3.5f, 4f)
                        5 -> arrayOf(4f, 7f, 10f, 15f, 20f, 25f, 30f, 35f, 40f)
                        else -> null
                    }
                    // Only the reinforcement scale (type 4) uses a strict comparison, so a value
                    // equal to a threshold falls into the next band up. For example, 1.0 gives
                    // level 4, not 3.
                    operator = if (valueType == 4) "<" else "<="
                    // These three scales are reversed, so larger values score higher. For muscle
                    // strength (type 5), 3 gives 1, 12 gives 4, and above 40 gives 10.
                    isReverse = true
                }

                //放松效率
                6 -> {
                    // Relaxation efficiency is also reversed: 10 or less gives 1, 55 gives 6, and
                    // above 90 gives 10.
                    levels = arrayOf(10f, 20f, 30f, 40f, 50f, 60f, 70f, 80f, 90f)
                    operator = "<="
                    isReverse = true
                }
            }
            var num = 0
            levels?.let {
                for (item in it) {
                    // `realNum` is taken before `num` is incremented. For the first threshold, a
                    // reversed scale yields 1 and a forward scale yields 10 (size 9 + 1 − 0).
                    val realNum = if (isReverse) num + 1 else it.size + 1 - num
                    num++
                    when (operator) {
                        "<=" -> {
                            if (this <= item) {
                                return realNum
                            }
                        }

                        "<" -> {
                            if (this < item) {
                                return realNum
                            }
                        }
                    }
                }
            }

            // Reached only when the value exceeds every threshold (or the type is unknown).
            // Reversed scales top out at 10 and forward ones bottom out at 1, so `getLevel`
            // returns a value from 1 to 10 in every case.
            return if (isReverse) 10 else 1
        }
    }


    /**
     * 游戏数据
     */
    data class UserInfo(
        //方案结束时间，时间戳
        @SerializedName("recordlongtime")
        var drillTime: String? = null,
    ) {
        //创建游戏世界的时间，时间戳
        @SerializedName("recorddatetime")
        private val drillDate: String = System.currentTimeMillis().toString()

        //客户姓名
        @SerializedName("usernick")
        private var nickName: String? = null

        //客户手机号
        @SerializedName("userphone")
        private var phone: String? = null

        /**
         * `drillDate` is stamped with the current time in milliseconds, as text, when the object
         * is constructed, not when it is sent. Nick name and phone are copied from
         * `MMKVTools.userInfo` at the same point and stay null if it is null.
         */
        init {
            MMKVTools.userInfo?.let {
                nickName = it.nickName
                phone = it.phone
            }
        }
    }
}
