/*
 * Carries one app version record, with Gson mapping the tlgversion-prefixed JSON keys onto shorter
 * property names; forceupdate stays a string.
 */
package com.i56s.haier.bean

import com.google.gson.annotations.SerializedName

data class VersionBean(
        @SerializedName("tlgversionVersioncode")
        val versioncode: Int,
        @SerializedName("tlgversionVersionname")
        val versionname: String?,
        @SerializedName("tlgversionForceupdate")
        val forceupdate: String?,
        @SerializedName("tlgversionUpdatecontent")
        val updatecontent: String?,
        @SerializedName("tlgversionDownloadurl")
        val downloadurl: String?
)
