/*
 * Draws a scrollable line chart inside text-sized margins: a dashed grid, Y tick values and time
 * labels, an optional horizontal threshold line, a preset curve, a live data curve and filled node
 * bands, all clipped to the plot area. Callers push samples through addValue and set presets,
 * scale and threshold through setters, most of which request a redraw. The shared horizontal
 * offset deviation is changed by dragging and by addValue, then clamped in canvasPreset before
 * every curve and band is shifted by it. The plot is 60 cells wide per page, and sizes come from
 * onMeasure, so drawing relies on it having run.
 */
package com.selviro.ysframework.widget.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.selviro.ysframework.fragment.drill.jdpdj.JdpdjBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PdjTopChat extends View {
    public static int frame_default_Color = Color.rgb(170, 170, 170);//灰色
    public static int critical_default_Color = Color.rgb(232, 138, 38);//黄色
    public static int unit_default_Color = Color.rgb(128, 128, 128);//灰色 128, 128, 128
    public static int preset_curve_default_Color =Color.rgb(30,194,255);
    public static int data_curve_default_Color =Color.rgb(255,0,0);
    public static int critical_default_color =Color.rgb(255,0,0);
    public static int jdcf_Color =Color.rgb(30,194,255);


    private Paint framePaint;        //边框画笔
    private Paint criticalPaint;     //临界线画笔
    private Paint unitPaint;     //刻度值画笔
    private Paint presetPaint;     //预设画笔
    private Paint dataCurvePaint;     //数据曲线画笔
    private Paint jdcfPaint;     //节点区域画笔

    private float marginLeft;
    private float marginRight;
    private float marginTop;
    private float marginBottom;

    /**
     * Reported by getyUnitMax and raised by setCriticalValue, but curve scaling reads the last
     * entry of yUnitData instead.
     */
    private int yUnitMax = 50;      //Y最大刻度
    /**
     * The last entry is the value at the top edge, and every curve and the threshold line divide
     * by it; the grid draws one horizontal line per entry.
     */
    private int[] yUnitData = {0, 10, 20, 30, 40, 50};   //y坐标轴刻度
    /**
     * Count of vertical grid lines; canvasUnit asks for one fewer intervals, so 11 gives 10
     * intervals and 11 time labels.
     */
    private int yNumberModules = 11;   //x坐标轴分了几份
    private List<Integer> dataList = new ArrayList<>();  //数据列表
    private List<JdpdjBean> presetValue;//预设值
    boolean isShowPreset = true;//是否显示预设值
    boolean isTouch = true;//是否触屏
    /**
     * Pixel shift applied to every curve and band; canvasPreset keeps it between maxDeviation and
     * 0, so a negative value means scrolled toward later data.
     */
    private float deviation = 0;//偏移的距离
    /**
     * Most negative shift allowed, derived from the last preset position; stays 0 until presets
     * are set.
     */
    private float maxDeviation = 0;//最大偏移的距离

    private int page = 0;//当前滑动的页数
    private float unitWidth = 10;//单元格的宽度
    public int criticalValue = 5;//临界值
    public boolean isShowCriticalValue = false;//是否显示临界值
    /**
     * With 60 cells per page, one page holds unitRate*60 samples, which is 300 at the default.
     */
    public int unitRate = 5;//单位秒内数据的个数
    int sceenWidth;
    int sceenHeight;
    int circle = 1;//圈数
    /**
     * Preset positions per cell; onDraw takes a position modulo presetPointNumber*60, so it must
     * not be zero.
     */
    int presetPointNumber = 1;
    /**
     * Bands are measured in preset position units, from startTime to startTime+timeResult.
     */
    public List<Jdbean> jdBeans = new ArrayList<>();//节点差
    Path dataPath = new Path();//数据曲线路径

    public PdjTopChat(Context context) {
        this(context, null);
    }

    public PdjTopChat(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PdjTopChat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    /**
     * 初始化所有的画笔
     */
    private void initPaint() {

        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(frame_default_Color);
        //通过setPathEffect实现虚线效果
        framePaint.setPathEffect(new DashPathEffect(new float[]{5, 3}, 0));

        criticalPaint = new Paint();
        criticalPaint.setStyle(Paint.Style.STROKE);
        criticalPaint.setStrokeWidth(3);
        criticalPaint.setColor(critical_default_Color);

        unitPaint = new Paint();
        unitPaint.setTextSize(30);
        unitPaint.setAntiAlias(true);
        unitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        unitPaint.setColor(unit_default_Color);//灰色 128, 128, 128

        presetPaint = new Paint();
        presetPaint.setStrokeWidth(3);
        presetPaint.setAntiAlias(true);
        presetPaint.setStyle(Paint.Style.STROKE);
        presetPaint.setColor(preset_curve_default_Color);

        dataCurvePaint = new Paint();
        dataCurvePaint.setStrokeWidth(3);
        dataCurvePaint.setAntiAlias(true);
        dataCurvePaint.setStyle(Paint.Style.STROKE);
        dataCurvePaint.setColor(data_curve_default_Color);

        jdcfPaint = new Paint();
        jdcfPaint.setStrokeWidth(1);
        jdcfPaint.setAntiAlias(true);
        jdcfPaint.setStyle(Paint.Style.FILL);
        jdcfPaint.setColor(jdcf_Color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Margins are sized from text so that five-character Y labels fit on the left and the time
        // labels fit below the plot.
        marginLeft = unitPaint.measureText("10000");
        marginRight = unitPaint.measureText("00:00")/2+unitPaint.getTextSize();
        marginTop = unitPaint.getTextSize();
        marginBottom = unitPaint.getTextSize()*2;
        unitWidth = (sceenWidth - marginLeft  - marginRight)/60;
        if (presetValue != null && presetValue.size() > 0) {
            int position = presetValue.get(presetValue.size() - 1).getPosition();
            // Pages needed to reach the last preset position, rounded up, minus the one on screen,
            // times the negative plot width. E.g. presetPointNumber 1 and last position 130:
            // 130/60 is 2, plus 1 for the remainder gives 3, minus 1 gives 2, so the view may
            // shift left by two plot widths.
            maxDeviation = (position / (presetPointNumber * 60) + (position % (presetPointNumber * 60) != 0 ? 1 : 0)-1) * ((marginLeft  - sceenWidth + marginRight));
        }
        // The grid is drawn first so labels and curves paint over it.
        canvasFrame(canvas);
        canvasUnit(canvas);
        canvasPreset(canvas);
    }


    /**
     * 绘制临界线、预设曲线、数据曲线和节点区域
     *
     * @param canvas 画布
     */
    private void canvasPreset(Canvas canvas) {
        // Clamping happens here, after touch or addValue moved the offset, so scrolling stops at
        // the first page and at the page holding the last preset.
        if (deviation > 0) {
            deviation = 0;
        }
        if (deviation < maxDeviation) {
            deviation = maxDeviation;
        }
        float fH = sceenHeight-marginTop - marginBottom;//绘图区域的高度
        if(isShowCriticalValue){
            float criticalH = criticalValue * fH;
            float p =sceenHeight-marginBottom-criticalH/yUnitData[yUnitData.length-1];
            canvas.drawLine(marginLeft,p,sceenWidth-marginRight,p,criticalPaint);
        }

        if (presetValue != null && presetValue.size() > 0&&isShowPreset) {
            canvas.save();
            Path clipPath = new Path();
            clipPath.moveTo(marginLeft, marginTop);
            clipPath.lineTo(sceenWidth - marginRight, marginTop);
            clipPath.lineTo(sceenWidth - marginRight, sceenHeight - marginBottom);
            clipPath.lineTo(marginLeft, sceenHeight - marginBottom);
            // The clip cuts segments that reach past the plot edges at the border; the matching
            // save and restore remove it afterwards.
            canvas.clipPath(clipPath);
            Path presetPath = new Path();
            boolean first = true;
            boolean isDraw = true;
            for (int i = 0; i < presetValue.size()&&isDraw; i++) {
                // Each cell is split into presetPointNumber positions, then the point is shifted
                // by deviation.
                float x = deviation + marginLeft + unitWidth / presetPointNumber * presetValue.get(i).getPosition();
                float value = sceenHeight-marginBottom-presetValue.get(i).getValue()*fH/yUnitData[yUnitData.length-1];
                // The first point beyond the right edge is still joined so the line runs to the
                // border, and the loop stops there.
                if (x > sceenWidth - marginRight) {
                    presetPath.lineTo(x,value);
                    isDraw = false;
                } else {
                    // Points left of the plot are skipped until the first visible one; after that
                    // every point is joined.
                    if (x < marginLeft || !first) {
                        if (!first) {
                            presetPath.lineTo(x,value);
                        }
                        continue;
                    }
                    if (i == 0) {
                        presetPath.moveTo(x,value);
                    } else {
                        // When the first visible point is not index 0, the path starts at the
                        // previous, off-screen point so the curve enters from the left edge
                        // instead of starting mid-plot.
                        float x1 = deviation + marginLeft + unitWidth / presetPointNumber * presetValue.get(i - 1).getPosition();
                        float value1 = sceenHeight-marginBottom-presetValue.get(i-1).getValue()*fH/yUnitData[yUnitData.length-1];
                        presetPath.moveTo(x1, value1);
                        presetPath.lineTo(x,value);
                    }
                    first = false;
                }
            }
            canvas.drawPath(presetPath,presetPaint);
            canvas.restore();
        }

        // At least two samples are needed to form a segment.
        if(dataList != null && dataList.size() > 1){
            canvas.save();
            Path clipPath = new Path();
            clipPath.moveTo(marginLeft, marginTop);
            clipPath.lineTo(sceenWidth - marginRight, marginTop);
            clipPath.lineTo(sceenWidth - marginRight, sceenHeight - marginBottom);
            clipPath.lineTo(marginLeft, sceenHeight - marginBottom);
            canvas.clipPath(clipPath);
            dataPath.reset();
            boolean first = true;
            boolean isDraw = true;
            // Starts at the sample just before the left edge. E.g. deviation -60*unitWidth and
            // unitRate 5 give 300-1 = 299, whose x is marginLeft - unitWidth/5, so 300 is the
            // first visible sample and 299 supplies its entry segment.
            int m = (int) (-deviation * unitRate / unitWidth)-1;
            if(m < 0)m = 0;
            for (int k = m; k < dataList.size()&&isDraw; k++) {
                float x = deviation + marginLeft + unitWidth * k / unitRate;
                float y = sceenHeight-marginBottom-dataList.get(k)*fH/yUnitData[yUnitData.length-1];
                // Values above the top of the scale are pinned just under the top edge.
                y = (y<=marginTop)?marginTop+1:y;
                if(x>sceenWidth-marginRight){
                    dataPath.lineTo(x,y);
                    isDraw = false;
                } else {
                    if (x < marginLeft || !first) {
                        if (!first) {
                            dataPath.lineTo(x,y);
                        }
                        continue;
                    }
                    if (k == 0) {
                        dataPath.moveTo(x,y);
                    } else {
                        float x1 = deviation + marginLeft + unitWidth * (k - 1) / unitRate;
                        float y1 = sceenHeight-marginBottom-dataList.get(k-1)*fH/yUnitData[yUnitData.length-1];
                        dataPath.moveTo(x1, y1);
                        dataPath.lineTo(x,y);
                    }
                    first = false;
                }
            }
            canvas.drawPath(dataPath,dataCurvePaint);
            canvas.restore();
        }

        // This clip has no save and restore, so it stays in force for the rest of onDraw.
        Path clipPath = new Path();
        clipPath.moveTo(marginLeft, marginTop);
        clipPath.lineTo(sceenWidth - marginRight, marginTop);
        clipPath.lineTo(sceenWidth - marginRight, sceenHeight - marginBottom);
        clipPath.lineTo(marginLeft, sceenHeight - marginBottom);
        canvas.clipPath(clipPath);
        if(jdBeans != null){
            for (int i = 0; i < jdBeans.size(); i++) {
                float left = deviation + marginLeft + unitWidth / presetPointNumber * jdBeans.get(i).getStartTime();
                float right = deviation + marginLeft + unitWidth / presetPointNumber * (jdBeans.get(i).getStartTime()+jdBeans.get(i).getTimeResult());
                // Only bands that overlap the plot horizontally are drawn, and the clip trims the
                // overlap.
                if(left<sceenWidth-marginRight&&right>marginLeft){
                    canvas.drawRect(left,marginTop,right,sceenHeight-marginBottom,jdcfPaint);
                }
            }
        }
    }




    /**
     * 绘制X和Y轴单位刻度值
     *
     * @param canvas 画布
     */
    private void canvasUnit(Canvas canvas) {
        // The spacing matches the horizontal grid lines in canvasFrame, so each value sits on its
        // line.
        float h = (sceenHeight - marginTop - marginBottom)/ (yUnitData.length - 1);
        for (int j=0;j<yUnitData.length;j++) {
            float t = unitPaint.measureText(yUnitData[j]+"");
            // The label is right-aligned half a text size left of the plot, and its baseline is
            // lowered half a text size to centre it on the grid line.
            canvas.drawText(yUnitData[j] + "", marginLeft - t - unitPaint.getTextSize() / 2, sceenHeight - marginBottom - j * h + unitPaint.getTextSize() / 2, unitPaint);
        }
        // Labels follow page, which only addValue and setTouch change, so dragging does not
        // relabel the axis.
        String[] times = PdjTopUtil.getTime(page,yNumberModules - 1);
        // With 11 labels the spacing is the plot width over 10, matching the vertical grid lines.
        float w = (sceenWidth - marginLeft  - marginRight)/ (times.length - 1);
        for (int i=0;i<times.length;i++){
            float t = unitPaint.measureText(times[i]+"");
            // Each label is centred on its grid line, with its baseline 1.75 text sizes below the
            // plot.
            canvas.drawText(times[i], marginLeft - t / 2 + i * w, (float) (sceenHeight - marginBottom + unitPaint.getTextSize()*1.75), unitPaint);
        }
    }

    /**
     * 绘制外边框或者虚线框
     *
     * @param canvas
     */
    private void canvasFrame(Canvas canvas) {

        float h = (sceenHeight  - marginTop - marginBottom) / (yUnitData.length - 1);
        for (int i = 0; i < yUnitData.length; i++) {
            Path path = new Path();
            path.moveTo(marginLeft, sceenHeight - marginBottom - i * h);
            path.lineTo(sceenWidth - marginRight, sceenHeight - marginBottom - i * h);
            canvas.drawPath(path, framePaint);
        }

        // The divisor is fixed at 10 while the loop runs yNumberModules times, so at the default
        // of 11 the last line lands on the right edge.
        float w =  (sceenWidth  - marginLeft  - marginRight) / 10f;
        for (int i = 0; i < yNumberModules; i++) {
            Path path = new Path();
            path.moveTo(marginLeft + i * w, marginTop);
            path.lineTo(marginLeft + i * w, sceenHeight - marginBottom );
            canvas.drawPath(path, framePaint);
        }

    }

    float startX = 0;

    /**
     * 触控
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.e("MotionEvent::"+event.getAction());
        if(!isTouch){
            return super.onTouchEvent(event);
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                // Each move adds the finger's travel since the previous event; the limits are
                // applied at the next draw, not here.
                deviation += moveX - startX;
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        postInvalidate();
        // Returning true after DOWN keeps the MOVE and UP events of the gesture coming to this
        // view.
        return true;
    }
    /************************************setter/getter*****************************************************/
    /**
     * 是否可触控
     */
    public boolean isTouch() {
        return isTouch;
    }

    /**
     * 设置是否触控
     * @param touch
     */
    public void setTouch(boolean touch) {
        isTouch = touch;
        // Turning touch off also drops all samples and returns to the first page.
        if(!touch){
            dataList.clear();
            deviation = 0;
            page = 0;
        }
        postInvalidate();
    }

    public List<JdpdjBean> getPresetValue() {
        return presetValue;
    }

    /**
     * 设置预设值
     * @param presets
     */
    public void setPresetValue(List<JdpdjBean> presets,boolean isShow) {
        // The list is kept as given; with isShow false the curve is hidden, but maxDeviation is
        // still computed from it.
        presetValue = presets;
        isShowPreset = isShow;
        postInvalidate();
    }

    /**
     * 加值
     * @param value
     */
    public void addValue(int value) {
        dataList.add(value);
        // Integer division: with unitRate 5, 300 samples give page 1 and 299 give page 0.
        page = (dataList.size()/unitRate/60);
        // Jumps the view one negative plot width per page, using the margins from the last draw.
        deviation = page * ((marginLeft + marginRight - sceenWidth));
        postInvalidate();
    }

    /**
     * 设置显示Y轴单位值
     */
    public void addUnitValue(int max) {
        // A maximum below the threshold is rejected, with no redraw.
        if(criticalValue > max){
            return;
        }
        yUnitMax = max;
        if(max==30){
            yUnitData = new int[]{0, 10, 20, 30};
        }else if(max == 40){
            yUnitData = new int[]{0, 10, 20, 30, 40};
        }else {
            // Integer division sets the steps: max 100 gives 0,20,40,60,80,100 and max 12 gives
            // 0,2,4,7,9,12.
            yUnitData = new int[]{0,max/5,max * 2/5,max * 3/5,max * 4/5,max};
        }

        postInvalidate();
    }

    public int getyUnitMax() {
        return yUnitMax;
    }

    /**
     * 显示临界值
     */
    public void showCritical() {
        isShowCriticalValue = true;
        postInvalidate();
    }

    /**
     * 显示临界值颜色
     */
    public void showCriticalColor(int color) {
        criticalPaint.setColor(color);
        postInvalidate();
    }

    /**
     * 设置临界值
     */
    public void setCriticalValue(int critical) {
        criticalValue = critical;
        if(critical > yUnitMax){
            // Rounds up to the next multiple of 10 above critical: 55 gives 60 and 60 gives 70.
            // Only yUnitMax changes; yUnitData and the ticks stay as they were.
            yUnitMax = (critical + 10) / 10 *10;
        }
        postInvalidate();
    }

    /**
     * 设置单位秒内数据的个数
     * @param rate
     */
    public void setUnitRate(int rate) {
        unitRate = rate;
        postInvalidate();
    }

    public int getCriticalValue() {
        return criticalValue;
    }

    /**
     * 设置圈数
     * @param curCircle
     */
    public void setCircle(int curCircle) {
        circle = curCircle;
        postInvalidate();
    }

    /**
     * 获取最大值
     */
    public Integer getMax(){
        // An empty list gives 0 rather than letting Collections.max throw.
        if(dataList == null || dataList.size()==0){
            return 0;
        }

        return Collections.max(dataList);
    }
    /**
     * 获取以逗号分隔的数据字符串
     */
    public String getDataString(){
        if(dataList == null || dataList.size()==0){
            return "";
        }
        // Values are joined with commas and no trailing separator: [3, 7] gives "3,7".
        StringBuffer result = new StringBuffer();
        result.append(dataList.get(0)+"");
        for (int j = 1; j < dataList.size(); j++) {
            result.append(","+dataList.get(j));
        }
        return result.toString();
    }
    public void setPresetPointNumber(int number) {
        presetPointNumber = number;
        postInvalidate();
    }

    public void add(Jdbean jdbean) {
        jdBeans.add(jdbean);
        postInvalidate();
    }

    public void clearJdBeans() {
        jdBeans.clear();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every draw step reads these sizes, so they must be set before onDraw.
        sceenWidth = this.getMeasuredWidth();
        sceenHeight = this.getMeasuredHeight();
    }
}
