/*
 * Converts a module and type pair into a numeric typeId, turns a typeId plus a sequence number
 * into a Chinese project name, and builds one fixed list of DrillParamData steps. Every nonzero
 * code that moduleToTypeId returns is a code that getProjectNameForTypeIdAndNum accepts, while its
 * fallback 0 yields a null name.
 */
package com.i56s.haier.utils

import com.i56s.haier.data.DrillParamData

object DataUtils {
    /**
     * 根据tid和num拼接项目名称
     */
    fun getProjectNameForTypeIdAndNum(typeId:Int, num:Int): String? {
        // Codes 11, 401 and 402 ignore num; every other listed code appends num as a decimal, so
        // 202 with num 3 gives "Ⅱ类肌训练3". Unknown codes, including the 0 from moduleToTypeId,
        // return null.
        return when(typeId) {
            //  盆底肌评估
            11 -> "盆底肌评估"

            //  盆底肌保养
            101 -> String.format("盆底肌保养%d", num)

            //  I类肌训练
            201 -> String.format("Ⅰ类肌训练%d", num)
            //  II类肌训练
            202 -> String.format("Ⅱ类肌训练%d", num)
            //  耐力训练
            203 -> String.format("耐力训练%d", num)
            //  快慢肌结合训练
            204 -> String.format("快慢肌结合训练%d", num)
            //  紧致训练
            205 -> String.format("紧致训练%d", num)

            //  子宫复旧
            401 -> "子宫复旧"
            //  腹直肌康复
            402 -> "腹直肌康复"

            //  压力性尿失禁
            301 -> String.format("压力性尿失禁%d", num)
            //  急迫性尿失禁
            302 -> String.format("急迫性尿失禁%d", num)
            //  混合型尿失禁
            303 -> String.format("混合型尿失禁%d", num)
            //  器官脱垂
            304 -> String.format("器官脱垂%d", num)
            //  阴道松弛
            305 -> String.format("阴道松弛%d", num)
            //  盆腔疼痛
            306 -> String.format("盆腔疼痛%d", num)
            else -> null
        }
    }

    /**
     * 获取盆底肌评估模版列表
     */
    fun getPdjpgTemplateList():List<DrillParamData>{

        // A new list is built on each call, so the result is never shared between callers.
        val dataList:MutableList<DrillParamData> = mutableListOf()
        dataList.add(DrillParamData(0,0,0+60.0f,4.0f))
        // The first loop adds three entries per pass, 15 in all, between the single leading and
        // trailing entries.
        for (i in 0 until 5) {
            dataList.add(DrillParamData(0,0,0+10.0f,4.0f))

            dataList.add(DrillParamData(1,3,0+0.5f,40.0f,0.7f))

            dataList.add(DrillParamData(2,0,0+0.5f,4.0f))
        }
        dataList.add(DrillParamData(0,0,0+5.0f,4.0f))

        // The second loop adds four entries per pass, 20 in all, and its middle pair carries 35.0f
        // and 0.6f in both entries.
        for (i in 0 until 5) {
            dataList.add(DrillParamData(0,0,0+10.0f,4.0f))

            dataList.add(DrillParamData(1,1,0+0.5f,35.0f,0.6f))
            dataList.add(DrillParamData(0,4,0+9.0f,35.0f,0.6f))

            dataList.add(DrillParamData(2,2,0+0.5f,4.0f))
        }
        dataList.add(DrillParamData(0,0,0+10.0f,4.0f))
        dataList.add(DrillParamData(0,0,0+5.0f,4.0f))

        // One last pair with 30.0f and 0.5f follows the loops, bracketed by further single
        // entries.
        dataList.add(DrillParamData(1,1,0+0.5f,30.0f,0.5f))
        dataList.add(DrillParamData(0,4,0+59.0f,30.0f,0.5f))

        dataList.add(DrillParamData(2,2,0+0.5f,4.0f))

        dataList.add(DrillParamData(0,0,0+5.0f,4.0f))
        dataList.add(DrillParamData(0,0,0+60.0f,4.0f))
        // The list always holds 44 entries: 1 + 15 + 1 + 20 + 2 + 2 + 1 + 2.
        return dataList
    }

    /**
     * 根据module和type，转换成typeId
     */
    fun moduleToTypeId(module:Int,type:Int):Int{
        // Modules 0 and 1 ignore type, while modules 2 to 4 need a type in their own range: module
        // 3 with type 6 gives 306, but module 2 with type 6, or any unknown module, gives 0.
        return when(module) {

            0 -> 11

            1 -> 101

            2 -> {
                when(type){
                    1 -> 201
                    2 -> 202
                    3 -> 203
                    4 -> 204
                    5 -> 205

                    else -> 0
                }
            }
            3 -> {
                when(type) {
                    1 -> 301
                    2 -> 302
                    3 -> 303
                    4 -> 304
                    5 -> 305
                    6 -> 306

                    else -> 0
                }
            }
            4 -> {
                when(type)
                {
                    1 -> 401
                    2 -> 402

                    else -> 0
                }
            }

            else -> 0
        }
    }
}
