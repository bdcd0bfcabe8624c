package com.i56s.haier.bean

import com.google.gson.annotations.SerializedName

/**
 * 时间内的进行了多少次
 */

class RecordCountBean(@SerializedName("pdjpgcount") val pdjpgCount: Int,
                      @SerializedName("pdjbycount") val pdjbyCount: Int,
                      @SerializedName("yljxlcount") val yljxlCount: Int,
                      @SerializedName("eljxlcount") val eljxlCount: Int,
                      @SerializedName("nlxlcount") val nlxlCount: Int,
                      @SerializedName("kmjjhxlcount") val kmjjhxlCount: Int,
                      @SerializedName("jzxlcount") val jzxlCount: Int,
                      @SerializedName("ylxnsjcount") val ylxnsjCount: Int,
                      @SerializedName("jpxnsjcount") val jpxnsjCount: Int,
                      @SerializedName("hhxnsjcount") val hhxnsjCount: Int,
                      @SerializedName("qgtccount") val qgtcCount: Int,
                      @SerializedName("ydsccount") val ydscCount: Int,
                      @SerializedName("zgfjcount") val zgfjCount: Int,
                      @SerializedName("fzjkfcount") val fzjkfCount: Int,
                      @SerializedName("zdycount") val zdyCount: Int,
                      @SerializedName("pqttcount") val pqttCount: Int
)
