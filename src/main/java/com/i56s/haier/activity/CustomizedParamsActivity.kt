/*
 * Provides a screen for creating, editing and deleting stimulation parameter templates. The list
 * comes from ProjectModel.getProjectList and is shown through CustomizedParamsAdapter. Tapping a
 * row sets selectPosition, and its setter rewrites every form field from that row. The field
 * pickers are SelectedDialog instances cached per view. Save and delete run through
 * lifecycleScope.launchLoading, then call loadData, which clears the selection and resets the form
 * to new-template defaults. Save builds a JSON parameter object from the form fields. Each
 * successful change sets RESULT_OK so the caller can tell that the templates changed.
 */
package com.i56s.haier.activity

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.adapter.CustomizedParamsAdapter
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.databinding.ActivityHCustomizedParamsBinding
import com.i56s.haier.dialog.SelectedDialog
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.vm.ProjectModel
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils
import org.json.JSONArray
import org.json.JSONObject

class CustomizedParamsActivity :
    BaseActivity<ActivityHCustomizedParamsBinding, ProjectModel>() {
    /**
     * Backing list shared with the adapter by reference, so it must be changed in place
     * (clear/addAll) and followed by a notify call rather than reassigned.
     */
    val mList: MutableList<ProjectBean> = mutableListOf()
    /**
     * Lazy so the adapter is built only when initCreate first reads it.
     */
    private val mAdapter by lazy {
        CustomizedParamsAdapter(mContext, mList)
    }
    /**
     * Caches one picker dialog per clicked view. The first click creates and opens the dialog, and
     * later clicks reopen the same instance, so a dialog keeps its own state between openings.
     */
    private val mDialogMap: MutableMap<View, SelectedDialog<*>> = mutableMapOf()
    /**
     * Index into mList of the checked row, or -1 for none. Assigning it is not passive: the setter
     * refills the whole form, so any value other than -1 must be a valid index into mList.
     */
    var selectPosition = -1
        private set(value) {
            // -1 switches the form to "new" mode. It hides delete, blanks the name and type, puts
            // fixed default numbers in the five parameter fields and hides those fields until a
            // type is chosen.
            if (value == -1) {
                mBinding.customTitle.text = "新建模板"
                mBinding.customDelete.gone()

                mBinding.customName.content = ""
                mBinding.customType.content = ""
                mBinding.customFastRest.content = "99"
                mBinding.customFastOn.content = "2"
                mBinding.customFastThreshold.content = "1"
                mBinding.customSlowRest.content = "50"
                mBinding.customSlowOn.content = "0.1"

                mBinding.customFastRest.gone()
                mBinding.customFastOn.gone()
                mBinding.customFastThreshold.gone()
                mBinding.customSlowRest.gone()
                mBinding.customSlowOn.gone()
            } else {
                mBinding.customTitle.text = "修改模板"
                mBinding.customDelete.visible()

                mBinding.customName.content = mList[value].projectName
                // The type label and which parameter fields are visible both follow base.modeId.
                // If drillParam or base is null, the type label and field visibility keep whatever
                // the previous selection left.
                mList[value].drillParam?.base?.apply {
                    mBinding.customType.content = (
                        when (modeId) {
                            1000 -> {
                                mBinding.customFastRest.visible()
                                mBinding.customFastOn.visible()
                                mBinding.customFastThreshold.visible()
                                mBinding.customSlowRest.visible()
                                mBinding.customSlowOn.visible()
                                "电刺激"
                            }

                            2000 -> {
                                mBinding.customFastRest.gone()
                                mBinding.customFastOn.visible()
                                mBinding.customFastThreshold.gone()
                                mBinding.customSlowRest.visible()
                                mBinding.customSlowOn.gone()
                                "肌电触发"
                            }

                            3000 -> {
                                "训练"
                            }

                            else -> {
                                ""
                            }
                        }
                    )
                }
                // Only the first tens entry is read back, mirroring the single entry that the save
                // handler writes. Fields map ontime, freq, offtime, pulsewidth and uptime onto the
                // five rows in that order.
                mList[value].drillParam?.tens?.firstOrNull()?.apply {
                    mBinding.customFastRest.content = ontime.toString()
                    mBinding.customFastOn.content = freq.toString()
                    mBinding.customFastThreshold.content = offtime.toString()
                    mBinding.customSlowRest.content = pulsewidth.toString()
                    mBinding.customSlowOn.content = uptime.toString()
                }
            }
            // Stored only after the UI has been updated from the old list contents.
            field = value
        }

    override fun getViewBinding(): ActivityHCustomizedParamsBinding {
        return ActivityHCustomizedParamsBinding.inflate(layoutInflater)
    }

    /**
     * loadData is started here, after the adapter is attached, so the first notifyDataSetChanged
     * reaches the RecyclerView.
     */
    override fun initCreate() {
        mBinding.customList.adapter = mAdapter
        loadData()
    }

    override fun initEvent() {
        // Keeps at most one row checked. For example, if row 2 is selected and row 5 is tapped,
        // row 2 is unchecked and redrawn, and row 5 becomes selected. Tapping row 5 again unchecks
        // it and sets -1, which resets the form.
        mAdapter.setOnItemClickListener { position, data ->
            if (selectPosition != -1 && selectPosition != position) {
                mList[selectPosition].isChecked = false
                mAdapter.notifyItemChanged(selectPosition)
            }
            if (!data.isChecked) {
                data.isChecked = true
                selectPosition = position
            } else {
                data.isChecked = false
                selectPosition = -1
            }
            mAdapter.notifyItemChanged(position)
        }

        // Reads mList[selectPosition] both when building the prompt and again inside the
        // coroutine, so the selection must still point at the same row when the confirm runs.
        mBinding.customDelete.setOnSingleClickListener {
            DialogUtils.showTipsDialog(mContext, "确定删除${mList[selectPosition].projectName}")
                .setOnCancelListener("取消") { true }
                .setOnConfirmListener("确定") {
                    // loadData runs after deletion, so the list is refreshed and the selection and
                    // form return to the new-template state.
                    lifecycleScope.launchLoading {
                        mModel?.deleteProject(mList[selectPosition].projectCode)
                        ToastUtils.showToast("删除成功")
                        loadData()
                        setResult(Activity.RESULT_OK)
                    }
                    // Returning true from the confirm listener appears to let the tips dialog
                    // close.
                    true
                }
        }
        mBinding.customName.setOnSingleClickListener {
            DialogUtils.showInputDialog(
                mContext,
                "模板名称",
                mBinding.customName.content?.toString(),
                "请输入模板名称"
            )
                .setOnConfirmListener { value, dialog ->
                    mBinding.customName.content = value
                    dialog.dismiss()
                }
        }
        mBinding.customType.setOnSingleClickListener {
            // The first click builds the dialog with index 0 preselected. Later clicks reopen the
            // cached one.
            if (mDialogMap[it] == null) {
                mDialogMap[it] = DialogUtils.showSelectedDialog(
                    mContext,
                    listOf("电刺激", "肌电触发"),
                    0
                ) { _, value, _ ->
                    mBinding.customType.content = value
                    // Picking the second type hides three fields and rewrites their values with
                    // the same defaults used for a new template, so the hidden values saved with
                    // that type are fixed.
                    if (value == "电刺激") {
                        mBinding.customFastRest.visible()
                        mBinding.customFastOn.visible()
                        mBinding.customFastThreshold.visible()
                        mBinding.customSlowRest.visible()
                        mBinding.customSlowOn.visible()
                    } else if (value == "肌电触发") {
                        mBinding.customFastRest.gone()
                        mBinding.customFastOn.visible()
                        mBinding.customFastThreshold.gone()
                        mBinding.customSlowRest.visible()
                        mBinding.customSlowOn.gone()

                        mBinding.customFastRest.content = "99"
                        mBinding.customFastThreshold.content = "1"
                        mBinding.customSlowOn.content = "0.1"
                    }
                }

            } else {
                mDialogMap[it]?.show()
            }
        }

        mBinding.customFastRest.setOnSingleClickListener {
            if (mDialogMap[it] == null) {
                mDialogMap[it] = DialogUtils.showSelectedDialog(
                    mContext,
                    (2..99).toList(),
                    0
                ) { _, value, _ ->
                    mBinding.customFastRest.content = String.format("%d", value)
                }
            } else {
                mDialogMap[it]?.show()
            }
        }

        mBinding.customFastOn.setOnSingleClickListener {
            if (mDialogMap[it] == null) {
                mDialogMap[it] = DialogUtils.showSelectedDialog(
                    mContext,
                    (2..100).toList(),
                    0
                ) { _, value, _ ->
                    mBinding.customFastOn.content = String.format("%d", value)
                }
            } else {
                mDialogMap[it]?.show()
            }
        }

        mBinding.customFastThreshold.setOnSingleClickListener {
            if (mDialogMap[it] == null) {
                mDialogMap[it] = DialogUtils.showSelectedDialog(
                    mContext,
                    (1..99).toList(),
                    0
                ) { _, value, _ ->
                    mBinding.customFastThreshold.content = String.format("%d", value)
                }
            } else {
                mDialogMap[it]?.show()
            }
        }

        mBinding.customSlowRest.setOnSingleClickListener {
            if (mDialogMap[it] == null) {
                mDialogMap[it] = DialogUtils.showSelectedDialog(
                    mContext,
                    (50..450 step 10).toList(),
                    0
                ) { _, value, _ ->
                    mBinding.customSlowRest.content = String.format("%d", value)
                }
            } else {
                mDialogMap[it]?.show()
            }
        }

        mBinding.customSlowOn.setOnSingleClickListener {
            if (mDialogMap[it] == null) {
                mDialogMap[it] = DialogUtils.showSelectedDialog(
                    mContext,
                    (1..99).toList().map {
                        (it / 10f).toString()
                    },
                    0
                ) { _, value, _ ->
                    mBinding.customSlowOn.content = value
                }
            } else {
                mDialogMap[it]?.show()
            }
        }

        mBinding.customSave.setOnSingleClickListener {
            // The base object carries fixed func, preset and channel values. wavemode and modeid
            // are added below once the type is known.
            val base = JSONObject()
            base.put("func", 5)
            base.put("preset", 1)
            base.put("channel", 4)
            // The name is trimmed before the check, so a whitespace-only name is rejected like an
            // empty one.
            val name = mBinding.customName.content?.toString()?.trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast("请输入模板名称")
                return@setOnSingleClickListener
            }
            val type = mBinding.customType.content
            if (TextUtils.isEmpty(type)) {
                ToastUtils.showToast("请选择模板类型")
                return@setOnSingleClickListener
            }
            // Turns the displayed type text back into the numeric mode id used by the
            // selectPosition setter. Each of the first two types also sets wavemode 1 or 2, and
            // unknown text yields 0.
            val modeId = when (type) {
                "电刺激" -> {
                    base.put("wavemode", 1)
                    1000
                }

                "肌电触发" -> {
                    base.put("wavemode", 2)
                    2000
                }

                "训练" -> {
                    3000
                }

                else -> {
                    0
                }
            }
            val drillParam = JSONObject()
            base.put("modeid", modeId)
            drillParam.put("base", base)

            // This one value is written to both uptime and downtime. Reading a template back uses
            // only uptime.
            val thresholdSpeed =
                mBinding.customSlowOn.content?.toString()?.toFloat() ?: 0f

            // tens always holds exactly one object. Each field falls back to 0 only when content
            // is null; non-numeric text would make toInt or toFloat throw instead.
            val tens = JSONArray().apply {
                put(
                    JSONObject().put("modeid", modeId)
                        .put(
                            "ontime",
                            mBinding.customFastRest.content?.toString()?.toInt()
                                ?: 0
                        )
                        .put(
                            "freq",
                            mBinding.customFastOn.content?.toString()?.toInt() ?: 0
                        )
                        .put(
                            "offtime",
                            mBinding.customFastThreshold.content?.toString()?.toInt()
                                ?: 0
                        )
                        .put(
                            "pulsewidth",
                            mBinding.customSlowRest.content?.toString()?.toInt()
                                ?: 0
                        )
                        .put("uptime", thresholdSpeed)
                        .put("downtime", thresholdSpeed)
                )
            }
            drillParam.put("tens", tens)
            // The chart array is attached for every mode id except 1000. It holds four fixed step
            // objects in a set order.
            if (modeId != 1000) {
                val chart = JSONArray().apply {
                    put(
                        JSONObject().put("type", 0).put("hint", 0).put("time", 10)
                            .put("value", 3).put("percent", 0)
                    )
                    put(
                        JSONObject().put("type", 1).put("hint", 1).put("time", 1)
                            .put("value", 0).put("percent", 0)
                    )
                    put(
                        JSONObject().put("type", 0).put("hint", 4).put("time", 8)
                            .put("value", 0).put("percent", 0)
                    )
                    put(
                        JSONObject().put("type", 2).put("hint", 2).put("time", 1)
                            .put("value", 3).put("percent", 0)
                    )
                }
                drillParam.put("chart", chart)
            }
            // Logs the full JSON before sending it.
            LogUtils.d("输出参数：$drillParam")
            lifecycleScope.launchLoading {
                // Passes the selected row's projectCode when editing and null when creating, so
                // the same call covers both cases.
                mModel?.saveProject(
                    modeId,
                    if (selectPosition > -1) mList[selectPosition].projectCode else null,
                    name,
                    drillParam.toString()
                )
                ToastUtils.showToast("保存成功")
                // Refreshing after save clears the selection, so the form returns to new-template
                // defaults.
                loadData()
                setResult(Activity.RESULT_OK)
            }
        }
    }

    private fun loadData() {
        lifecycleScope.launchLoading {
            // Fetches the list for the fixed id 501. A null result leaves the current list,
            // selection and form untouched.
            val list = mModel?.getProjectList(501)
            if (list != null) {
                // The reset happens before the list is replaced, so the setter never indexes rows
                // from the new data.
                selectPosition = -1
                mList.clear()
                mList.addAll(list)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun getViewModel(): Class<ProjectModel> {
        return ProjectModel::class.java
    }
}
