/*
 * Builds a record screen around a month calendar. On creation and on each refresh tap it loads
 * data through RecordModel and hands the result to subclass hooks. For type ids 200, 300 and 400
 * it fetches category counts and passes a fixed list of RecordProjectCountBean to showRecordCount.
 * For any other id it fetches records, marks their start dates on the calendar, groups them by
 * date in dataMap and passes the full list to showRecordList. Selecting a day then shows only that
 * day's group, and isClickRefresh keeps a refresh from being treated as a day selection.
 */
package com.i56s.haier.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.i56s.haier.bean.RecordListBean
import com.i56s.haier.bean.RecordProjectCountBean
import com.i56s.haier.databinding.ActivityHBaseRecordBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.vm.RecordModel
import com.i56s.ktlib.base.BaseRecyclerAdapter
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import androidx.lifecycle.lifecycleScope

abstract class BaseRecordActivity<T> : BaseActivity<ActivityHBaseRecordBinding, RecordModel>(),
    CalendarView.OnCalendarSelectListener {

    companion object {

        /**
         * Builds the extras that onCreate and loadData read back; leaving recordCode null makes
         * loadData filter records by typeId instead.
         */
        fun startIntent(typeId: Int, title: String?, recordCode: String? = null): Intent {
            return Intent()
                .putExtra("typeId", typeId)
                .putExtra("title", title)
                .putExtra("recordCode", recordCode)
        }
    }

    protected val mAdapter: BaseRecyclerAdapter<T> by lazy {
        getRecyclerAdapter()
    }

    /**
     * A missing extra gives 0, which matches none of the count ids and so falls into the
     * record-list branch of loadData.
     */
    protected val mTypeId: Int by lazy {
        intent.getIntExtra("typeId", 0)
    }

    private var mSelectDate: String? = null
    private var oldYear = 0
    private var oldMonth = 0
    private val dataMap: MutableMap<String, MutableList<RecordListBean>> = mutableMapOf()
    /**
     * Set by the refresh tap so the next onCalendarSelect call, such as one caused by
     * scrollToCurrent, only updates the month header and leaves mSelectDate null.
     */
    private var isClickRefresh = false

    override fun getViewModel(): Class<RecordModel> {
        return RecordModel::class.java
    }

    override fun isOverstepStatusBar(): Boolean {
        return true
    }

    override fun getViewBinding(): ActivityHBaseRecordBinding {
        return ActivityHBaseRecordBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.recordTitleText.text = intent.getStringExtra("title")
        mBinding.recordRecycler.adapter = mAdapter

        // The refresh clears mSelectDate before loading, so getRecordList is requested without a
        // date filter.
        mBinding.recordRefresh.setOnSingleClickListener {
            isClickRefresh = true
            mBinding.recordCalendar.scrollToCurrent()
            mSelectDate = null
            lifecycleScope.launchLoading {
                loadData()
            }
        }

        mBinding.recordBack.setOnSingleClickListener {
            mBinding.recordCalendar.scrollToPre()
        }

        mBinding.recordNext.setOnSingleClickListener {
            mBinding.recordCalendar.scrollToNext()
        }

        mBinding.recordYear.text = "%d年%d月".format(mBinding.recordCalendar.curYear, mBinding.recordCalendar.curMonth)
        mBinding.recordCalendar.setOnCalendarSelectListener(this)

        // Runs the first load through the same path as a manual refresh, including the calendar
        // reset and the isClickRefresh flag.
        mBinding.recordRefresh.callOnClick()
    }

    abstract fun getRecyclerAdapter(): BaseRecyclerAdapter<T>

    protected suspend fun loadData() {
        // Each count id maps to a fixed list of categories; every bean takes a label, the matching
        // count from getRecordCount and a trailing numeric code.
        if (mTypeId == 200) {
            lifecycleScope.launchLoading {
                mModel?.getRecordCount()?.let {
                    showRecordCount(
                        listOf(
                            RecordProjectCountBean("Ⅰ类肌针对训练", null, it.yljxlCount, 0, 0, 201),
                            RecordProjectCountBean("Ⅱ类肌针对训练", null, it.eljxlCount, 0, 0, 202),
                            RecordProjectCountBean("快慢肌结合训练", null, it.kmjjhxlCount, 0, 0, 204),
                            RecordProjectCountBean("耐力训练", null, it.nlxlCount, 0, 0, 203),
                            RecordProjectCountBean("紧致训练", null, it.jzxlCount, 0, 0, 205)
                        )
                    )
                }
            }
        } else if (mTypeId == 300) {
            lifecycleScope.launchLoading {
                mModel?.getRecordCount()?.let {
                    showRecordCount(
                        listOf(
                            RecordProjectCountBean("压力性尿失禁", null, it.ylxnsjCount, 0, 0, 301),
                            RecordProjectCountBean("急迫性尿失禁", null, it.jpxnsjCount, 0, 0, 302),
                            RecordProjectCountBean("混合型尿失禁", null, it.hhxnsjCount, 0, 0, 303),
                            RecordProjectCountBean("盆腔疼痛", null, it.pqttCount, 0, 0, 306),
                            RecordProjectCountBean("器官脱垂", null, it.qgtcCount, 0, 0, 304),
                            RecordProjectCountBean("阴道松弛", null, it.ydscCount, 0, 0, 305),
                            RecordProjectCountBean("自定义", null, it.zdyCount, 0, 0, 501)
                        )
                    )
                }
            }
        } else if (mTypeId == 400) {
            lifecycleScope.launchLoading {
                mModel?.getRecordCount()?.let {
                    showRecordCount(
                        listOf(
                            RecordProjectCountBean("腹直肌康复", null, it.fzjkfCount, 0, 0, 402),
                            RecordProjectCountBean("子宫复旧", null, it.zgfjCount, 0, 0, 401)
                        )
                    )
                }
            }
        } else {
            // With a recordCode present the type id is sent as null, so the request filters by
            // code alone; without one it filters by mTypeId.
            val recordCode = intent.getStringExtra("recordCode")
            mModel?.getRecordList(
                if (recordCode == null) mTypeId else null,
                mSelectDate,
                recordCode
            )?.let { data ->
                mBinding.recordCalendar.setSchemeDate(
                    mutableMapOf<String, Calendar>().also { map ->
                        data.forEach {
                            // A startDate that splits on '-' into exactly three parts sets year,
                            // month and day; any other shape leaves the Calendar's default fields
                            // but still adds it to the map. A non-numeric part makes toInt throw.
                            Calendar().also { calendar ->
                                it.startDate?.split("-")?.also { split ->
                                    if (split.size == 3) {
                                        calendar.year = split[0].toInt()
                                        calendar.month = split[1].toInt()
                                        calendar.day = split[2].toInt()
                                    }
                                }
                                map[calendar.toString()] = calendar
                            }
                        }
                    }
                )

                // Cleared on every load so the groups match only the latest response; records with
                // a null or empty startDate are left out of every group.
                dataMap.clear()
                data.forEach {
                    val key = it.startDate
                    if (key != null && !TextUtils.isEmpty(key)) {
                        if (dataMap[key] == null) {
                            dataMap[key] = mutableListOf()
                        }
                        dataMap[key]?.add(it)
                    }
                }

                showRecordList(data)
            }
        }
    }

    open fun showRecordList(beanList: List<RecordListBean>?) {

    }

    open fun showRecordCount(beanList: List<RecordProjectCountBean>?) {

    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if (calendar != null && oldYear == calendar.year && oldMonth == calendar.month) {
            return
        }
        mBinding.recordYear.text = "%d年%d月".format(
            calendar?.year,
            calendar?.month
        )
        // Consumes the refresh flag once, so only the select call that follows a refresh is
        // skipped.
        if (isClickRefresh) {
            isClickRefresh = false
            return
        }
        // The key is zero-padded, so month 3 and day 9 give "-03-09"; lookups in dataMap hit only
        // if startDate strings use the same padding.
        mSelectDate = "%d-%02d-%02d".format(calendar?.year, calendar?.month, calendar?.day)
        LogUtils.d("日期变更了：$mSelectDate")
        // Types 200 and 300 show counts, so no per-day list is pushed for them.
        if (mTypeId != 300 && mTypeId != 200) {
            showRecordList(dataMap[mSelectDate])
        }
    }
}
