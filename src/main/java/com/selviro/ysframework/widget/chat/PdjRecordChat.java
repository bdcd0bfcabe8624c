/*
 * Android view that draws one red curve of integer samples over a dashed grid, with value labels
 * on the left and fixed time labels along the bottom. setDataList parses a comma-separated string
 * into dataList, picks yUnitData so the top tick covers the largest value, and schedules a redraw.
 * onMeasure stores the view size. onDraw derives margins from the label text size, then draws the
 * grid, the labels and the curve in that order, all inside the same plot rectangle.
 */
package com.selviro.ysframework.widget.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PDJ曲线走势记录
 */

public class PdjRecordChat extends View {
    //屏幕的高度
    int sceenHeight;
    //屏幕的宽度
    int sceenWidth;

    /**
     * 默认边框线的颜色
     */
    public static int frame_default_Color = Color.rgb(170, 170, 170);

    /**
     * 默认坐标文字的颜色
     */
    public static int unit_default_Color = Color.rgb(128, 128, 128);

    /**
     * 默认数据曲线的颜色
     */
    public static int data_curve_default_Color = Color.rgb(255, 0, 0);

    //绘制边框的画笔
    private Paint framePaint;
    //绘制坐标单位文字的画笔
    private Paint unitPaint;
    //绘制内容的画笔
    private Paint dataCurvePaint;


    //y坐标轴数字的单位
    private int[] yUnitData = {0, 10, 20, 30, 40, 50};

    private float unitWidth = 10;

    /**
     * The seven x labels are fixed: they set the vertical gridlines and do not depend on how many
     * points are plotted.
     */
    String[] xValue = {"0min", "10s", "20s", "30s", "40s", "50s", "1min"};

    //数据点列表
    private List<Integer> dataList = new ArrayList<>();

    Path dataPath = new Path();

    //边框线距离上，下，左，右的距离
    private float marginTop, marginBottom, marginLeft, marginRight;

    /**
     * No XML attributes are read; the other constructors delegate here, and the colours always
     * come from the static defaults.
     */
    public PdjRecordChat(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public PdjRecordChat(Context context) {
        this(context, null);
    }

    public PdjRecordChat(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    /**
     * 配置画笔
     */
    private void initPaint() {
        //绘制边框的画笔
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(frame_default_Color);
        //设置为虚线
        PathEffect effect = new DashPathEffect(new float[]{5, 3}, 0);
        // Gridlines are always dashed, 5 px drawn then 3 px gap.
        framePaint.setPathEffect(effect);

        //单位文字的画笔
        unitPaint = new Paint();
        unitPaint.setTextSize(30);
        unitPaint.setAntiAlias(true);
        unitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 画笔颜色
        unitPaint.setColor(unit_default_Color);

        //内容的画笔
        dataCurvePaint = new Paint();
        dataCurvePaint.setStrokeWidth(3);
        dataCurvePaint.setAntiAlias(true);
        //不闭合
        dataCurvePaint.setStyle(Paint.Style.STROKE);
        // 画笔颜色
        dataCurvePaint.setColor(data_curve_default_Color);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Margins come from text size 30. The left one fits a label as wide as "1000μVr.m.s" plus
        // 15 px, the top is 45 px and the bottom 75 px, so the plot height is the view height
        // minus 120.
        super.onDraw(canvas);

        //四边留白的空距离
        marginLeft = unitPaint.measureText("1000μVr.m.s") + unitPaint.getTextSize() / 2;
        marginRight = unitPaint.measureText("00:00") / 2 + unitPaint.getTextSize() / 2;
        marginTop = unitPaint.getTextSize() / 2 + unitPaint.getTextSize();
        marginBottom = unitPaint.getTextSize() / 2 + unitPaint.getTextSize() * 2;


        //计算每个点之间的距离
        if (dataList != null && dataList.size() > 0)
            unitWidth = (sceenWidth - marginLeft - marginRight) / dataList.size();

        //配置边框
        canvasFrame(canvas);

        //配置单位坐标参数
        canvasUnit(canvas);

        //配置曲线
        canvasPreset(canvas);
    }

    /**
     * 配置曲线
     */
    private void canvasPreset(Canvas canvas) {
        float yValue = sceenHeight - marginTop - marginBottom;
        unitWidth = (sceenWidth - marginLeft - marginRight) / (dataList.size() - 1);
        // At least two points are needed for a line; with fewer, no curve is drawn. Points are
        // spaced so the first sits on the left grid edge and the last on the right edge.
        if (dataList == null || dataList.size() <= 1) return;
        unitWidth = (sceenWidth - marginLeft - marginRight) / (dataList.size() - 1);
        // A fresh path on each draw keeps earlier curves from piling up in dataPath.
        dataPath = new Path();
        for (int i = 0; i < dataList.size(); i++) {
            float x = marginLeft + i * unitWidth;
            //计算点的对应的y轴坐标位置
            float bottomY = sceenHeight - marginBottom;
            // The scale is value * plotHeight / top tick, with 0 on the bottom gridline. Example:
            // with a top tick of 30, a plot height of 300 and a value of 15, the point lands 150
            // px above the bottom gridline.
            float y = bottomY - (dataList.get(i) * yValue) / yUnitData[yUnitData.length - 1];

            if (i == 0) {
                dataPath.moveTo(x, y);
            } else {
                dataPath.lineTo(x, y);
            }
        }
        canvas.drawPath(dataPath, dataCurvePaint);
    }

    /**
     * 绘制坐标单位
     */
    private void canvasUnit(Canvas canvas) {
        float yValue = sceenHeight - marginTop - marginBottom;
        float step = yValue / (yUnitData.length - 1);

        //绘制y轴描述文字
        for (int i = 0; i < yUnitData.length; i++) {
            float spaceing = unitPaint.measureText(yUnitData[i] + "μVr.m.s");
            // Each label is the tick value with the unit appended, right-aligned to end half a
            // text size left of the grid, with its baseline half a text size below its gridline.
            canvas.drawText(yUnitData[i] + "μVr.m.s", marginLeft - spaceing - unitPaint.getTextSize() / 2, sceenHeight - marginBottom - step * i + unitPaint.getTextSize() / 2, unitPaint);
        }

        //绘制X轴描述文字
        float xValueStep = (sceenWidth - marginLeft - marginRight) / (xValue.length - 1);
        for (int i = 0; i < xValue.length; i++) {
            float spaceing = unitPaint.measureText("" + xValue[i]);
            // Time labels are centred on each vertical gridline, with their baseline 1.75 text
            // sizes below the plot, inside the 75 px bottom margin.
            canvas.drawText(xValue[i], marginLeft - spaceing / 2 + i * xValueStep, (float) (sceenHeight - marginBottom + unitPaint.getTextSize() * 1.75), unitPaint);
        }
    }

    /**
     * 绘制边框
     */
    private void canvasFrame(Canvas canvas) {
        float yValue = sceenHeight - marginTop - marginBottom;
        float yStep = yValue / (yUnitData.length - 1);

        //绘制水平方向的框
        for (int i = 0; i < yUnitData.length; i++) {
            // Every tick gets a line, including tick 0, so the bottom edge of the plot is a dashed
            // gridline too.
            Path path = new Path();
            path.moveTo(marginLeft, sceenHeight - marginBottom - yStep * i);
            path.lineTo(sceenWidth - marginRight, sceenHeight - marginBottom - yStep * i);
            canvas.drawPath(path, framePaint);
        }

        //绘制垂直方向的线
        float xValueStep = (sceenWidth - marginLeft - marginRight) / (xValue.length - 1);
        // Seven labels give six equal gaps across the plot width, with the outer lines on its left
        // and right edges.
        for (int i = 0; i < xValue.length; i++) {
            Path path = new Path();
            path.moveTo(marginLeft + xValueStep * i, marginTop);
            path.lineTo(marginLeft + xValueStep * i, sceenHeight - marginBottom);
            canvas.drawPath(path, framePaint);
        }
    }


    /**
     * 设置数据
     */
    public void setDataList(String dataList) {
        //保存点的值
        this.dataList.clear();
        // A null or empty string leaves the list empty and keeps the previous y scale. Each item
        // must parse as an integer; otherwise Integer.valueOf throws NumberFormatException, and
        // the items before it stay in the list.
        if (!TextUtils.isEmpty(dataList)) {
            String[] l = dataList.split(",");
            for (int i = 0; i < l.length; i++) {
                this.dataList.add(Integer.valueOf(l[i]));

                // The scale is rebuilt after each item, so it ends up fitted to the overall
                // maximum. For example, a maximum of 25 gives 0 to 30, and 45 gives 0 to 50.
                int max = Collections.max(this.dataList);
                if (max <= 30) {
                    yUnitData = new int[]{0, 10, 20, 30};
                } else if (max <= 40) {
                    yUnitData = new int[]{0, 10, 20, 30, 40};
                } else if (max <= 50) {
                    yUnitData = new int[]{0, 10, 20, 30, 40, 50};
                } else {
                    // Above 50 the maximum is rounded up to a multiple of 10 and split into ten
                    // steps: 67 becomes 70, giving ticks 0, 7, 14 and so on up to 70, while 60
                    // stays 60 with steps of 6. Because the top is a multiple of 10, every step
                    // divides exactly.
                    if (max % 10 != 0) max = (max + 10) / 10 * 10;
                    yUnitData = new int[]{0, max / 10, max / 5, max * 3 / 10, max * 2 / 5, max / 2, max * 3 / 5, max * 7 / 10, max * 4 / 5, max * 9 / 10, max};
                }
            }
        }


        // Schedules onDraw from any thread so the new points and scale are drawn.
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size, not the screen size, is what all margins and steps in onDraw are
        // computed against.
        this.sceenWidth = getMeasuredWidth();
        this.sceenHeight = getMeasuredHeight();
    }


}
