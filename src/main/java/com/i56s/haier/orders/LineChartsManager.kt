/*
 * Draws a scrolling line chart of drill samples taken at ten per second, with a template line and
 * a shaded discharge band, all on one MPAndroidChart LineChart. The constructor turns the screen
 * time into a per-screen point count and builds three data sets at fixed indices 0, 1 and 2, which
 * the add, clear and get methods reach through the LINE_ constants. Live drill values move the
 * view one full screen at a time, and mCurrentScreenXIndex keeps the start of that screen so
 * moveCurrentScreenX can return to it. Running min and max values are kept for drill and template
 * data, and the clear methods and reCreate reset them. reCreate swaps in a fresh chart view and
 * rebuilds its styling.
 */
package com.i56s.haier.orders

import android.graphics.Color
import android.view.ViewGroup
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.i56s.ktlib.orders.gone
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * addDrillValue and addDischargeValue read yMaxValue when they run, but the axis limits are only
 * applied in setLineChartStyle, so a new yMaxValue or yMinValue reaches the axis only after
 * reCreate.
 */
class LineChartsManager(
    mLineChart: LineChart,
    var yMaxValue: Int,
    var yMinValue: Int,
    oneScreenTime: Int,
    private var drillTime: Int,
    private val valueFormatter: ValueFormatter? = null,
    private val labelCountY: Int = 6
) {
    /**
     * reCreate replaces this field, so every method goes through it rather than the constructor
     * parameter.
     */
    private var mLineChart = mLineChart

    //模板数据折线
    private val LINE_TEMPLATE = 0

    //钻钎数据折线
    private val LINE_DRILL = 1

    //卸杆数据折线
    private val LINE_DISCHARGE = 2

    //一屏显示数据量，每秒10组数据
    private val mOneScreenXCount: Int
    /**
     * Start x of the screen that holds the newest live drill sample, always a multiple of
     * mOneScreenXCount; only addDrillValue(Float) sets it, and reCreate resets it to 0.
     */
    private var mCurrentScreenXIndex = 0

    /**
     * Truncated whole-number extremes of the drill values; 0 counts as not yet set, so the next
     * value always replaces a 0 minimum.
     */
    var minValue = 0
        private set
        get

    var maxValue = 0
        private set
        get

    /**
     * Follows the same rules as minValue and maxValue, fed by the template methods.
     */
    var templateMaxValue = 0
        private set

    var templateMinValue = 0
        private set

    init {
        // Zero or negative falls back to 6 seconds; at ten samples a second, 6 gives 60 points per
        // screen.
        var screenTime = if (oneScreenTime <= 0) 6 else oneScreenTime
        screenTime *= 10
        mOneScreenXCount = screenTime
        setLineChartStyle()
        mLineChart.postInvalidate()
    }

    /**
     * Sets how many placeholder points give the chart its x extent before real data arrives. With
     * drillTime 0 it is one screen. Otherwise it is drillTime*10, plus a whole extra screen when
     * that is not an exact multiple: drillTime 13 with 60-point screens gives 130, and 130 % 60 =
     * 10, so 190.
     */
    private fun updatePlaceholderXCount(): Int {
        return if (drillTime == 0) {
            mOneScreenXCount
        } else {
            val screenCount = drillTime * 10
            if (screenCount % mOneScreenXCount > 0)
                screenCount + mOneScreenXCount
            else screenCount
        }
    }

    /**
     * 设置折线图样式
     */
    private fun setLineChartStyle() {
        mLineChart.description?.isEnabled = false //是否显示描述内容
        mLineChart.setTouchEnabled(true) //是否开启触摸
        mLineChart.setDragEnabled(true)//是否可拖拽
        mLineChart.setScaleEnabled(false)//是否可缩放
        mLineChart.setDrawGridBackground(false)
        mLineChart.setPinchZoom(false) //同时在x轴和y轴上进行缩放
        mLineChart.setGridBackgroundColor(Color.WHITE)
        mLineChart.setBackgroundColor(Color.TRANSPARENT)
        mLineChart.setDrawBorders(false) //是否在折线图上添加边框
        mLineChart.setNoDataText("暂无数据~")

        mLineChart.setHighlightPerTapEnabled(false)
        mLineChart.setHighlightPerDragEnabled(false)

        // The order of the three addDataSet calls sets indices 0, 1 and 2, which must match
        // LINE_TEMPLATE, LINE_DRILL and LINE_DISCHARGE.
        val lineData = LineData()
        lineData.addDataSet(createDischargeLine(false, Color.parseColor("#F6ACB6")).apply {
            // 占位数据
            for (i in 0 .. updatePlaceholderXCount()) {
                // The range is inclusive, so this adds count + 1 entries at y = -5. They stay in
                // the template set until addTemplateValues clears it, and getTemplateDatas returns
                // them until then.
                this.addEntry(Entry(this.entryCount.toFloat(), -5f))
            }
        })
        lineData.addDataSet(createDischargeLine(false, Color.parseColor("#FF5381")))
        // The line is transparent and the area under it is filled, so only the shaded band under
        // discharge points shows.
        lineData.addDataSet(createDischargeLine(true, Color.TRANSPARENT))
        mLineChart.data = lineData
        // 一屏显示数据量
        mLineChart.setVisibleXRangeMaximum(mOneScreenXCount + 0.15f)

        // 设置样式
        mLineChart.legend?.isEnabled = false //是否显示顶部lab
        val xAxis = mLineChart.xAxis
        xAxis?.setLabelCount(6, true)    //设置x轴上下lab数量
        xAxis?.setDrawGridLines(true)   //设置是否显示网格竖线
        xAxis?.setDrawLabels(true)      //设置是否展示x轴自带坐标尺刻度
        xAxis?.enableGridDashedLine(15f, 5f, 0f)
        xAxis?.textColor = Color.BLACK  //设置x轴刻度颜色
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        xAxis?.granularity = 1f         //设置刻度之间的最小间隔
        xAxis?.gridLineWidth = 1f       //设置x轴网格竖线粗细
        xAxis?.gridColor = Color.parseColor("#DDE4F3")
        xAxis?.setAvoidFirstLastClipping(false)
        // A formatter passed by the caller replaces the mm:ss labels of MyXAxisFormatter.
        if (valueFormatter != null) {
            xAxis?.valueFormatter = valueFormatter
        } else {
            xAxis?.valueFormatter = MyXAxisFormatter()
        }
        xAxis?.isEnabled = true

        val leftAxis = mLineChart.axisLeft
        leftAxis?.textColor = Color.BLACK
        leftAxis?.axisMaximum = yMaxValue.toFloat() //设置Y轴上下限
        leftAxis?.axisMinimum = yMinValue.toFloat()
        leftAxis?.setDrawGridLines(true) //是否显示y轴网格线
        leftAxis?.enableGridDashedLine(15f, 5f, 0f)
        leftAxis?.gridLineWidth = 1f //设置网格线的粗细
        leftAxis?.gridColor = Color.parseColor("#DDE4F3")
        leftAxis?.setLabelCount(labelCountY, true)
        val rightAxis = mLineChart.axisRight
        rightAxis?.isEnabled = false //是否显示右侧侧 Y轴线
    }

    /**
     * Replaces the template line. The first value is added twice, once here and once in the loop,
     * so a list of n values becomes n + 1 entries, each shifted one x to the right. Only the data
     * is marked changed and nothing here redraws, so the chart shows it on the next refresh, such
     * as moveCurrentScreenX.
     */
    fun addTemplateValues(list: List<Float>) {
        val lineData = mLineChart.data ?: return
        val templateDataSet = lineData.getDataSetByIndex(LINE_TEMPLATE) ?: return
        templateDataSet.clear()
        if (list.isNotEmpty()) {
            templateDataSet.addEntry(
                Entry(templateDataSet.entryCount.toFloat(), list[0].toFloat())
            )
        }
        list.forEach {
            this.templateMaxValue = it.toInt().coerceAtLeast(templateMaxValue)
            // Values are truncated to Int before comparing, so 3.9 counts as 3.
            this.templateMinValue = it.toInt().run { if (templateMinValue == 0) it.toInt() else this.coerceAtMost(templateMinValue) }
            templateDataSet.addEntry(Entry(templateDataSet.entryCount.toFloat(), it))
        }
        mLineChart.lineData?.notifyDataChanged()
    }

    fun addTemplateValues(templateValue: Float) {
        val lineData = mLineChart.data ?: return
        val templateDataSet = lineData.getDataSetByIndex(LINE_TEMPLATE) ?: return
        this.templateMaxValue = templateValue.toInt().coerceAtLeast(templateMaxValue)
        this.templateMinValue = templateValue.toInt().run { if (templateMinValue == 0) templateValue.toInt() else this.coerceAtMost(templateMinValue) }
        templateDataSet.addEntry(Entry(templateDataSet.entryCount.toFloat(), templateValue))
        mLineChart.lineData?.notifyDataChanged()
    }

    /**
     * Fills the template with drillTime*10 copies of one value, a flat line across the drill
     * length. With the duplicated first point that is drillTime*10 + 1 entries, and drillTime 0
     * only clears the template.
     */
    fun addTemplateValuesLine(templateValue: Float) {
        addTemplateValues((0 until drillTime * 10).map { templateValue })
    }

    /**
     * Appends one live sample. The extremes are updated from the raw value before the data null
     * check, so they change even when the chart has no data.
     */
    fun addDrillValue(drillValue: Float) {
        this.maxValue = drillValue.toInt().coerceAtLeast(maxValue)
        this.minValue = drillValue.toInt().run { if (minValue == 0) drillValue.toInt() else this.coerceAtMost(minValue) }
        val lineData = mLineChart.data ?: return
        val drillDataSet = lineData.getDataSetByIndex(LINE_DRILL) ?: return
        // Only the top is capped: values above yMaxValue are drawn at yMaxValue, while values
        // below yMinValue are kept as they are.
        drillDataSet.addEntry(Entry(drillDataSet.entryCount.toFloat(), drillValue.coerceAtMost(yMaxValue.toFloat())))
        mLineChart.lineData?.notifyDataChanged()
        mLineChart.notifyDataSetChanged()
        mLineChart.invalidate()
        if (mOneScreenXCount > 0) {
            mLineChart.setVisibleXRangeMaximum(mOneScreenXCount + 0.15f)
            // Integer division rounds down to the start of the screen, so 125 entries with 60 per
            // screen gives 120.
            mCurrentScreenXIndex = drillDataSet.entryCount / mOneScreenXCount * mOneScreenXCount
            // The view moves only when a screen is exactly full; at the 60th entry it moves to x =
            // 60, so the chart pages rather than scrolling point by point.
            if (drillDataSet.entryCount % mOneScreenXCount == 0) {
                mLineChart.moveViewToX(mCurrentScreenXIndex.toFloat())
            }
        } else {
            mLineChart.moveViewToX(drillDataSet.entryCount.toFloat())
        }
    }

    /**
     * Adds the same leading duplicate as the template list version, but values are not capped at
     * yMaxValue and mCurrentScreenXIndex stays unchanged.
     */
    fun addDrillValue(list: List<Int>) {
        val lineData = mLineChart.data ?: return
        val drillDataSet = lineData.getDataSetByIndex(LINE_DRILL) ?: return
        drillDataSet.clear()
        if (list.isNotEmpty()) {
            drillDataSet.addEntry(
                Entry(drillDataSet.entryCount.toFloat(), list[0].toFloat())
            )
        }
        list.forEach {
            this.maxValue = it.coerceAtLeast(maxValue)
            this.minValue = if (minValue == 0) it else it.coerceAtMost(minValue)
            drillDataSet.addEntry(Entry(drillDataSet.entryCount.toFloat(), it.toFloat()))
        }
        mLineChart.lineData?.notifyDataChanged()
    }

    /**
     * Each call adds one point at its own entry count, full height for discharge and 0 otherwise,
     * so the band lines up with drill samples only when it is called once per drill sample.
     */
    fun addDischargeValue(isDischarge: Boolean) {
        val lineData = mLineChart.data ?: return
        val dischargeDataSet = lineData.getDataSetByIndex(LINE_DISCHARGE) ?: return
        dischargeDataSet.addEntry(
            Entry(dischargeDataSet.entryCount.toFloat(),
                if (isDischarge) yMaxValue.toFloat() else 0f)
        )
        mLineChart.lineData?.notifyDataChanged()
    }

    /**
     * 折线样式
     */
    private fun createDischargeLine(
        isDischarge: Boolean,
        lineColor: Int,
        mode: LineDataSet.Mode = LineDataSet.Mode.LINEAR
    ): ILineDataSet {
        // All three lines use this; isDischarge turns on the filled area with alpha 50, and
        // otherwise the result is a plain line.
        val line = LineDataSet(null, "")
        line.axisDependency = YAxis.AxisDependency.LEFT // 坐标轴
        line.color = lineColor // 折线的颜色
        line.lineWidth = 2f //线宽
        line.fillAlpha = if (isDischarge) 50 else 0 //设置填充区域的透明度
        line.fillColor = Color.parseColor("#FF00FF")
        line.valueTextColor = Color.parseColor("#333333")
        line.valueTextSize = 9f    //展示数据字体大小
        line.setDrawValues(false)  //是否开启或禁用值。
        line.setDrawFilled(isDischarge) //是否填充折线下方区域
        line.setDrawCircles(false) //是否画圆点
        line.setCircleColor(lineColor) //设置圆点的颜色
        line.setDrawCircleHole(false)
        line.circleRadius = 3f
        line.mode = mode // 线条模式
        return line
    }

    fun clearTemplateData() {
        templateMaxValue = 0
        templateMinValue = 0
        clearData(LINE_TEMPLATE)
    }

    /**
     * Discharge points share x positions with drill points, so both are cleared together while the
     * template line is kept.
     */
    fun clearDrillData() {
        maxValue = 0
        minValue = 0
        clearData(LINE_DRILL)
        clearData(LINE_DISCHARGE)
    }

    fun getTemplateDatas(): List<Float> {
        return getLineDatas(LINE_TEMPLATE)
    }

    fun getDrillDatas(): List<Float> {
        return getLineDatas(LINE_DRILL)
    }

    fun setDragEnabled(enabled: Boolean) {
        mLineChart.setDragEnabled(enabled)
    }

    private fun clearData(lineNumber: Int) {
        val data = mLineChart.lineData ?: return
        if (data.getDataSetByIndex(lineNumber) == null) {
            return
        }
        data.getDataSetByIndex(lineNumber).clear()
        data.notifyDataChanged()
        mLineChart.postInvalidate()
    }

    /**
     * Returns y values in entry order, or an empty list when the chart data or the set is missing.
     */
    private fun getLineDatas(lineNumber: Int): List<Float> {
        val datas = mutableListOf<Float>()
        val data = mLineChart.lineData ?: return datas
        val dataSetByIndex = data.getDataSetByIndex(lineNumber) ?: return datas
        val dataCount = dataSetByIndex.entryCount
        (0..<dataCount).forEach {
            datas.add(dataSetByIndex.getEntryForIndex(it).y)
        }
        return datas
    }

    fun reCreate(drillTime: Int, isShow: Boolean = true) {
        this.maxValue = 0
        this.minValue = 0
        this.templateMaxValue = 0
        this.templateMinValue = 0
        this.mCurrentScreenXIndex = 0
        // Keeps the old chart's parent position, id, enabled state and layout params so the new
        // chart takes its exact place.
        val group = if (mLineChart.parent is ViewGroup) mLineChart.parent as ViewGroup else null
        val index = group?.indexOfChild(mLineChart) ?: 0
        val id = mLineChart.id
        val enabled = mLineChart.isEnabled
        val layoutParams = mLineChart.layoutParams
        group?.removeView(mLineChart)
        // After this the view given to the constructor is detached, and any other reference to it
        // no longer shows this manager's data.
        mLineChart = LineChart(group?.context)
        mLineChart.layoutParams = layoutParams
        mLineChart.id = id
        mLineChart.isEnabled = enabled
        if (!isShow) {
            mLineChart.gone()
        }
        group?.addView(mLineChart, index)
        // Set before setLineChartStyle so the placeholder length uses the new drill time.
        this.drillTime = drillTime
        setLineChartStyle()
    }

    /**
     * X轴坐标格式
     */
    private inner class MyXAxisFormatter : ValueFormatter() {

        /**
         * Turns an x index into an mm:ss label at ten points per second. The value is rounded half
         * up, any result that is not a multiple of ten gains 1, and anything past one screen gains
         * 1 more, before dividing by 10. With 60-point screens, 59.6 becomes 60 and then "00:06",
         * while 123 becomes 124, then 125, then 12, and shows "00:12".
         */
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            var pos = BigDecimal.valueOf(value.toDouble()).setScale(0, RoundingMode.HALF_UP).toInt()
            if (pos % 10 != 0) {
                pos += 1
            }
            if (pos > mOneScreenXCount) {
                pos += 1
            }
            pos /= 10
            val minute = pos / 60
            val second = pos % 60
            return String.format("%02d:%02d", minute, second)
        }
    }

    /**
     * Stopping the fling first keeps leftover drag momentum from carrying the view away after the
     * move.
     */
    fun moveX(mCurrentMoveX: Float) {
        val touchListener = mLineChart.onTouchListener
        if (touchListener is BarLineChartTouchListener) {
            touchListener.stopDeceleration()
        }
        mLineChart.moveViewToX(mCurrentMoveX)
    }

    fun moveCurrentScreenX() {
        // Posted to the view's message queue so it runs after pending work. The visible range is
        // set again after notifyDataSetChanged, then the view moves to the start of the current
        // screen.
        mLineChart.post {
            mLineChart.notifyDataSetChanged()
            mLineChart.invalidate()
            mLineChart.setVisibleXRangeMaximum(mOneScreenXCount + 0.15f)
            moveX(mCurrentScreenXIndex.toFloat())
        }
    }
}
