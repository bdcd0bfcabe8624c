/*
 * Shows the records from the showRecordList callback and opens a report for a tapped row. Only
 * mTypeId 11 responds to a tap, and only for a completed record.
 */
package com.i56s.haier.activity

import com.i56s.haier.adapter.RecordListAdapter
import com.i56s.haier.base.BaseRecordActivity
import com.i56s.haier.bean.RecordListBean
import com.i56s.ktlib.base.BaseRecyclerAdapter
import com.i56s.ktlib.utils.ToastUtils

/**
 * 功能：病历查看
 */
class RecordListActivity : BaseRecordActivity<RecordListBean>() {

    private val mList = mutableListOf<RecordListBean>()

    override fun getRecyclerAdapter(): BaseRecyclerAdapter<RecordListBean> = RecordListAdapter(mContext, mList)

    override fun initCreate() {}

    override fun initEvent() {
        mAdapter.setOnItemClickListener { _, data ->
            when (mTypeId) {
                11 -> { //盆底肌评估

                    // Opens the report by recordCode if the record is complete; otherwise it shows
                    // a toast.
                    if (data.isComplete()){
                        start(AssessReportActivity::class) {
                            putExtras(AssessReportActivity.startIntent("盆底肌评估报告", data.recordCode))
                        }
                    }else{
                        ToastUtils.showToast("评估未完成")
                    }

                }
            }
        }
    }

    override fun showRecordList(beanList: List<RecordListBean>?) {
        // The list is cleared before the null check, so a null result empties it.
        // RecordCountActivity keeps its rows on null.
        mList.clear()
        beanList?.let {
            mList.addAll(it)
        }
        mAdapter.notifyDataSetChanged()
    }

}
