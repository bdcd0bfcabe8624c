/*
 * Home page of the rehabilitation records, where each of five entries opens a record screen. Each
 * entry passes a numeric code and a title as intent extras, built by
 * BaseRecordActivity.startIntent. Codes 11 and 101 go to RecordListActivity, while 200, 300 and
 * 400 go to RecordCountActivity. initData is empty, so the page loads nothing of its own.
 */
package com.i56s.haier.fragment

import android.view.LayoutInflater
import com.i56s.haier.activity.RecordCountActivity
import com.i56s.haier.activity.RecordListActivity
import com.i56s.haier.base.BaseFragment
import com.i56s.haier.base.BaseRecordActivity
import com.i56s.haier.databinding.FragmentHRecordBinding
import com.i56s.ktlib.orders.setOnSingleClickListener

/**
 *  Describe：康复记录的首页
 */
class RecordFragment : BaseFragment<FragmentHRecordBinding>() {

    override fun getViewBinding(layoutInflater: LayoutInflater) =
        FragmentHRecordBinding.inflate(layoutInflater)

    override fun initData() {

    }

    override fun initEvent() {

        // The handlers differ only in the target activity and the code/title pair, so a new entry
        // needs its own binding view and pair.
        mBinding.recordPdjpg.setOnSingleClickListener {
            start(RecordListActivity::class){
                putExtras(BaseRecordActivity.startIntent(11, "盆底肌评估记录"))
            }

        }
        mBinding.recordPdjkf.setOnSingleClickListener {
            start(RecordListActivity::class){
                putExtras(BaseRecordActivity.startIntent(101,"盆底肌保养记录"))
            }
        }
        mBinding.recordPdjxl.setOnSingleClickListener {
            start(RecordCountActivity::class){
                putExtras(BaseRecordActivity.startIntent(200,"盆底肌训练记录"))
            }
        }
        mBinding.recordFbkf.setOnSingleClickListener {
            start(RecordCountActivity::class){
                putExtras(BaseRecordActivity.startIntent(300,"盆底肌康复记录"))
            }
        }
        mBinding.recordPdjby.setOnSingleClickListener {
            start(RecordCountActivity::class){
                putExtras(BaseRecordActivity.startIntent(400,"腹部康复记录"))
            }
        }
    }

}
