/*
 * Wraps the backend's project endpoints as suspending calls that list, load, delete and save
 * projects. Each method builds a JSON POST with a fixed or branch-chosen defineid and adds fields
 * read from MMKVTools. It then suspends until the reply is parsed through wrapBaseResponse into
 * the declared type. The class keeps no state of its own, so the user must already be stored in
 * MMKVTools; otherwise the `?.` chains give null for the phone and id fields.
 */
package com.i56s.haier.vm

import android.text.TextUtils
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.utils.MMKVTools
import rxhttp.wrapper.utils.javaTypeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class ProjectModel : BaseViewModel() {
    /**
     * typeId goes out as a string here, and the list parser returns a nullable list, so callers
     * must handle a null body.
     */
    suspend fun getProjectList(typeId: Int): List<ProjectBean>? =
        RxHttp.postJson("/haier/tbaprojectapi/BALoadProject")
            .add("defineid", "3011")
            .add("projectaccode", MMKVTools.userInfo?.phone)
            .add("projecttypeid", typeId.toString())
            .add("projectkind", null)
            .add("devicemodel", MMKVTools.deviceType)
            .add("softname", "degas_android")
            .toAwait(BaseRxHttp.wrapBaseResponse<List<ProjectBean>?>(javaTypeOf<List<ProjectBean>?>())).await()

    /**
     * The reply shape is not mapped, so the result stays Any?. The user id comes from userInfo and
     * the scheme code is fixed at 0.
     */
    suspend fun getProjectInterval(typeId: Int): Any? =
        RxHttp.postJson("/haier/recordapi/BILoadDocmentSchedule")
            .add("defineid", "2181")
            .add("docmentrecorddocmentidx", MMKVTools.userInfo?.userId)
            .add("docmentrecordschemecode", 0)
            .add("docmentscheduletype", typeId.toString())
            .toAwait(BaseRxHttp.wrapBaseResponse<Any?>(javaTypeOf<Any?>())).await()

    suspend fun getProjectParam(projectCode: String, typeId: Int): Any? =
        RxHttp.postJson("/haier/tbaprojectapi/BALoadProjectParam")
            .add(
                "defineid",
                when {
                    // Which argument is set decides the defineid, and a non-empty code takes
                    // priority. For example, ("A1", 5) gives "3021", ("", 5) gives "3022" and ("",
                    // 0) gives "3023".
                    !TextUtils.isEmpty(projectCode) -> "3021"
                    typeId != 0 -> "3022"
                    else -> "3023"
                }
            )
            .add("projectparamprojectcode", projectCode)
            .add("projecttypeid", typeId)
            .toAwait(BaseRxHttp.wrapBaseResponse<Any?>(javaTypeOf<Any?>())).await()

    suspend fun deleteProject(projectCode: String?): Any? =
        RxHttp.postJson("/haier/tbaprojectapi/BADeleteProject")
            .add("defineid", "3091")
            .add("projectaccode", MMKVTools.userInfo?.phone)
            .add("projectcode", projectCode)
            .toAwait(BaseRxHttp.wrapBaseResponse<Any?>(javaTypeOf<Any?>())).await()

    /**
     * An empty or null projectCode selects "3001", otherwise "3002". The type id is always 501
     * here, whatever the caller's list type, and paramJson is passed through as an already
     * serialized string.
     */
    suspend fun saveProject(
        modeId: Int,
        projectCode: String?,
        projectName: String?,
        paramJson: String
    ): Any? = RxHttp.postJson("/haier/tbaprojectapi/BASaveProject")
        .add("defineid", if (TextUtils.isEmpty(projectCode)) "3001" else "3002")
        .add("devicemodel", MMKVTools.deviceType)
        .add("projectaccode", MMKVTools.userInfo?.phone)
        .add("projectcode", projectCode)
        .add("projectdesc", projectName)
        .add("projecttypeid", 501)
        .add("projectlevel", 0)
        .add("projectkind", "BAPJKDTN")
        .add(
            "projectmode", when (modeId) {
                // Only mode ids 1000 and 2000 map to a mode code. Any other id puts null into
                // projectmode.
                1000 -> "BIPJMDLS"
                2000 -> "BIPJMDLT"
                else -> null
            }
        )
        .add("projectparamparam", paramJson)
        .toAwait(BaseRxHttp.wrapBaseResponse<Any?>(javaTypeOf<Any?>())).await()
}
