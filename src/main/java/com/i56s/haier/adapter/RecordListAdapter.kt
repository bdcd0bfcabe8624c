/*
 * Binds training record rows to one of three item layouts, chosen from the record's type and drill
 * mode. getItemViewType maps typeId 11 to code 100. Otherwise it maps drill mode 1000 to code 101,
 * and every other record falls back to the base type. onCreate turns these codes into the matching
 * binding, and onBind checks the binding class to fill its fields. The trigger layout is reused
 * for abdominal mode 2000 by changing its captions, and each view's tag keeps the original caption
 * so a recycled view can get it back.
 */
package com.i56s.haier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.i56s.haier.bean.RecordListBean
import com.i56s.haier.databinding.ItemHRecordListPdjpgBinding
import com.i56s.haier.databinding.ItemHRecordListRecoveryBinding
import com.i56s.haier.databinding.ItemHRecordListTriggerBinding
import com.i56s.haier.utils.TimeUtils
import com.i56s.ktlib.base.BaseRecyclerAdapter
import com.i56s.ktlib.orders.gone

class RecordListAdapter(context: Context, list: MutableList<RecordListBean>) :
    BaseRecyclerAdapter<RecordListBean>(context, list) {
    override fun getItemViewType(position: Int): Int {
        // typeId is checked first, so a type-11 record gets the 100 layout even when its drill
        // mode is 1000.
        val type=when(datas[position].typeId){
            11->100
            else->{
                // getDrillParam() may be null, and a null mode falls to the base type just like
                // any mode other than 1000.
                when(datas[position].getDrillParam()?.modeId){
                    1000->101
                    else->super.getItemViewType(position)
                }
            }
        }
        return type
    }

    override fun onCreate(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
        // Codes must match getItemViewType: 100 and 101 pick their own layouts, and any other
        // code, including the base type, gets the trigger layout.
        when(viewType){
            100->{
                return ItemHRecordListPdjpgBinding.inflate(layoutInflater)
            }
            101->{//恢复训练
                return ItemHRecordListRecoveryBinding.inflate(layoutInflater)
            }
            else->{
                return ItemHRecordListTriggerBinding.inflate(layoutInflater)
            }
        }
    }

    override fun onBind(
        holder: RecyclerView.ViewHolder,
        binding: ViewBinding,
        position: Int,
        data: RecordListBean
    ) {
        val name: String? = data.projectName
        // Start date and start time are joined with a space after the label, and a null part
        // prints as "null".
        val date: String = String.format(
            "日期：%s %s",
            data.startDate,
            data.startTime,
        )
        when(binding){
            is ItemHRecordListPdjpgBinding->{
                val max: String? = data.getDrillParam()?.maxPelvicThreshold//最大盆底阈值
                val amthreshold: String? = data.getDrillParam()?.maxAmThreshold//最大肌肉阈值
                // Scales the above-threshold count by 100/1000, so a count of 25 becomes 2.5 and
                // prints "2.5". A missing drill param or count gives "0.0".
                val times= String.format(
                    "%s",
                    (data.getDrillParam()?.aboveThresholdCount?.toFloat()?:0f)*100/1000
                )
                val dev:String?=data.deviceName
                with(binding) {
                    pdjpgName.text=name
                    pdjpgDate.text=date
                    pdjpgMax.text=max
                    pdjpgFjMax.text=amthreshold
                    pdjpgDuration.text=times
                    pdjpgDev.text=dev
                }
            }
            is ItemHRecordListRecoveryBinding->{//恢复训练
                val max=data.getDrillParam()?.maxStrength
                val duration = String.format("时长：%s", TimeUtils.second2Duration(data.realTime))
                val dev=data.deviceName
                with(binding) {
                    tvName.text=name
                    tvDate.text=date
                    tvDuration.text=duration
                    tvDevice.text=dev
                    tvMaxStrength.text=max
                }
            }
            is ItemHRecordListTriggerBinding -> {

                val pdj_max: String? = data.getDrillParam()?.maxPelvicThreshold//最大盆底阈值
                val fj_max: String? = data.getDrillParam()?.maxAmThreshold//最大肌肉阈值
                val pdj_yz: String? = data.getDrillParam()?.amThreshold
                val maxStrength: String? = data.getDrillParam()?.maxStrength
                val cgcs= String.format(
                    "%s",
                    (data.getDrillParam()?.aboveThresholdCount?.toFloat()?:0f)*100/1000
                )
                val xld:String?=data.deviceName
                val duration = String.format("时长：%s", TimeUtils.second2Duration(data.realTime))

                with(binding) {
                    triggerName.text= name
                    triggerDate.text=date
                    tvPdjMaxValue.text=pdj_max
                    tvFjMaxValue.text=fj_max
                    tvXldjValue.text=xld
                    tvDuration.text=duration
                    // Mode 2000 reuses this layout with other captions. Before overwriting, the
                    // first such bind stores each original caption in the view's tag so it
                    // survives view recycling.
                    if (datas[position].getDrillParam()?.modeId==2000){//腹肌
                        if (textView3.tag==null) textView3.tag=textView3.text
                        if (textView8.tag==null) textView8.tag=textView8.text
                        if (textView4.tag==null) textView4.tag=textView4.text
                        textView3.text="腹肌阈值"
                        tvCgyzcsValue.text=pdj_yz
                        textView8.text="μVr.m.s."
                        textView4.text="最大强度"
                        // In mode 2000 textView9 is hidden, tvFjyzValue shows maxStrength and
                        // tvCgyzcsValue shows amThreshold. Other modes show amThreshold and the
                        // scaled count in those two views instead.
                        textView9.gone()
                        tvFjyzValue.text=maxStrength
                    }else{
                        // Restores captions only where an earlier mode-2000 bind saved them, so a
                        // view never bound in that mode keeps its inflated text. textView9 is
                        // shown again because a recycled view may have hidden it.
                        textView3.tag?.let { textView3.text=it as CharSequence }
                        textView8.tag?.let { textView8.text=it as CharSequence }
                        textView4.tag?.let { textView4.text=it as CharSequence }
                        textView9.visibility=View.VISIBLE
                        tvFjyzValue.text=pdj_yz
                        tvCgyzcsValue.text=cgcs
                    }
                }
            }
        }

    }
}
