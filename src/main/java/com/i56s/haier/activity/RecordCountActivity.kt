/*
 * Shows a list of record counts per project. BaseRecordActivity sends results to showRecordCount,
 * which refills mList, the list behind the adapter. Tapping a row opens RecordListActivity for
 * that project.
 */
package com.i56s.haier.activity

import com.i56s.haier.adapter.RecordCountAdapter
import com.i56s.haier.base.BaseRecordActivity
import com.i56s.haier.bean.RecordProjectCountBean
import com.i56s.ktlib.base.BaseRecyclerAdapter

/**
 * 功能：病历统计
 */
class RecordCountActivity : BaseRecordActivity<RecordProjectCountBean>() {

    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    private val mList = mutableListOf<RecordProjectCountBean>()

    override fun getRecyclerAdapter(): BaseRecyclerAdapter<RecordProjectCountBean> = RecordCountAdapter(mContext, mList)

    override fun initCreate() {}

    override fun initEvent() {
        mAdapter.setOnItemClickListener { _, data -> //列表
            start(RecordListActivity::class) {
                // Passes the tapped row's typeId and projectName to RecordListActivity.
                putExtras(BaseRecordActivity.startIntent(data.typeId, data.projectName))
            }
        }
    }

    override fun showRecordCount(beanList: List<RecordProjectCountBean>?) {
        // A null result keeps the current rows. Any non-null result replaces them, even an empty
        // one.
        beanList?.let {
            mList.clear()
            mList += it
            mAdapter.notifyDataSetChanged()
        }
    }

}
