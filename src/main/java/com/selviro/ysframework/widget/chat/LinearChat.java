/*
 * Custom Android view that draws a line chart with arrowed x and y axes, optional dashed
 * gridlines, tick labels and one or more data series. Colours and display switches come from XML
 * attributes in initAttrs, which must run before initPaint because the paints copy those colours
 * and the dash flag. onMeasure stores the view size, and every onDraw derives the axis rectangle
 * from that size and the label text size. It then draws axes, gridlines, labels and data in that
 * order, so the series lie on top. Tick arrays and series are supplied through setters, each of
 * which schedules a redraw.
 */
package com.selviro.ysframework.widget.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.selviro.ysframework.R;

/**
 * 自定义坐标属性的折线图
 */
public class LinearChat extends View {
    //开始绘制的x坐标位置
    float leftX;
    //x坐标顶点的坐标位置
    float rightX;
    //y坐标底部坐标位置
    float bottomY;
    //y坐标顶部的坐标位置
    float topY;
    //屏幕的高度
    int sceenHeight;
    //屏幕的宽度
    int sceenWidth;

    /**
     * 默认坐标轴的颜色
     */
    public static int axis_default_Color = Color.rgb(250, 170, 124);
    //坐标轴的颜色
    private int axisColor;

    /**
     * 默认边框线的颜色
     */
    public static int frame_default_Color = Color.rgb(250, 170, 124);
    //边框线的颜色
    private int frameColor;

    /**
     * 默认单位坐标文字的颜色
     */
    public static int unit_default_Color = Color.rgb(85, 85, 85);

    //坐标文字的颜色
    private int unitColor;

    /**
     * 默认内容颜色
     */
    public static int content_default_Color = Color.rgb(255, 83, 115);
    //内容的颜色
    private int contentColor;

    //绘制坐标轴的画笔
    private Paint axisPaint;
    //绘制边框的画笔
    private Paint framePaint;
    //绘制坐标单位文字的画笔
    private Paint unitPaint;
    //绘制内容的画笔
    private Paint contentPaint;

    //x坐标轴的说明文字
    private String xUnitString;
    //自定义的x坐标轴的单位
    private int[] xUnitData;

    //y坐标轴的说明文字
    private String yUnitString;
    //y坐标轴数字的单位
    private int[] yUnitData;

    //是否配置x坐标轴边框线的显示
    private boolean isCanvasXFrame = true;
    //是否配置y坐标轴边框线的显示
    private boolean isCanvasYFrame = true;
    //设置边框是否是虚线
    private boolean isDottedLine = true;

    //是否配置x坐标轴数字单位的显示
    private boolean isCanvasXUnit = false;
    //是否配置y坐标轴数字单位的显示
    private boolean isCanvasYUnit = true;

    //内容的点是否按x坐标轴的刻度分布
    private boolean isContentAndXaxis = false;

    //绘制的内容数据
    private LinearChatBean[] contentData;

    //Y右上轴移动的空距离
    private float topAndRightDistance = 0;

    //点之间坐标轴的距离
    float spaceing = 0;


    /**
     * The one- and two-argument constructors delegate here: the one-argument form passes null
     * attributes, so only the fallback values in initAttrs apply, and the two-argument form passes
     * -1 as defStyle.
     */
    public LinearChat(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read before the paints are built because initPaint copies axisColor,
        // frameColor, unitColor, contentColor and isDottedLine into the paints; swapping these
        // calls would leave the paints with zero colours and a solid frame.
        initAttrs(context, attrs);
        initPaint();
    }

    public LinearChat(Context context) {
        this(context, null);
    }

    public LinearChat(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    /**
     * 配置参数
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        //获取attrs标签
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearChatAttrs);

        //获取坐标轴的颜色
        axisColor = typedArray.getColor(R.styleable.LinearChatAttrs_axis_color, axis_default_Color);
        //获取表格边框线的颜色
        frameColor = typedArray.getColor(R.styleable.LinearChatAttrs_frame_color, frame_default_Color);
        //获取坐标轴单位文字的颜色
        unitColor = typedArray.getColor(R.styleable.LinearChatAttrs_unit_color, unit_default_Color);
        //获内容的颜色
        contentColor = typedArray.getColor(R.styleable.LinearChatAttrs_content_color, content_default_Color);

        //获取x轴单位提示文字信息
        xUnitString = typedArray.getString(R.styleable.LinearChatAttrs_x_unit_string);

        //获取y轴单位提示文字信息
        yUnitString = typedArray.getString(R.styleable.LinearChatAttrs_y_unit_string);

        //是否配置x坐标轴边框线的显示
        isCanvasXFrame = typedArray.getBoolean(R.styleable.LinearChatAttrs_is_canvas_x_frame, true);
        //是否配置y坐标轴边框线的显示
        isCanvasYFrame = typedArray.getBoolean(R.styleable.LinearChatAttrs_is_canvas_y_frame, true);

        //设置边框是否是虚线
        isDottedLine = typedArray.getBoolean(R.styleable.LinearChatAttrs_is_dotted_line, true);

        //是否配置x坐标轴数字单位的显示
        isCanvasXUnit = typedArray.getBoolean(R.styleable.LinearChatAttrs_is_canvas_x_unit, false);
        //是否配置y坐标轴数据单位提示
        isCanvasYUnit = typedArray.getBoolean(R.styleable.LinearChatAttrs_is_canvas_y_unit, true);

        //内容的点是否按x坐标轴的刻度分布
        isContentAndXaxis = typedArray.getBoolean(R.styleable.LinearChatAttrs_is_content_and_xaxis, false);
        // Every value has already been copied into fields, so the TypedArray can be handed back;
        // it must not be read after recycling.
        typedArray.recycle();
    }


    /**
     * 配置画笔
     */
    private void initPaint() {
        //画坐标轴的画笔
        axisPaint = new Paint();
        // The 3 px stroke is also read in canvasAxis, which extends the y axis by half of it below
        // the x axis.
        axisPaint.setStrokeWidth(3);
        axisPaint.setAntiAlias(true);
        //不闭合
        axisPaint.setStyle(Paint.Style.STROKE);
        // 画笔颜色
        axisPaint.setColor(axisColor);

        //画边框的画笔
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(frameColor);

        //配置边框线是否显示为虚线
        if (isDottedLine) {
            //设置为虚线
            PathEffect effect = new DashPathEffect(new float[]{5, 3}, 0);
            // The dash pattern is 5 px drawn then 3 px gap; when isDottedLine is false no effect
            // is set and gridlines stay solid.
            framePaint.setPathEffect(effect);
        }

        //单位文字的画笔
        unitPaint = new Paint();
        // Text size 30 also sets the chart layout: onDraw uses twice this size, 60 px, as the
        // margin around the axes and the gap between labels and axes.
        unitPaint.setTextSize(30);
        unitPaint.setAntiAlias(true);
        //不闭合
        unitPaint.setStyle(Paint.Style.STROKE);
        // 画笔颜色
        unitPaint.setColor(unitColor);

        //内容的画笔
        contentPaint = new Paint();
        // The colour set here is only a starting value; canvasData sets the colour again for every
        // series before drawing it.
        contentPaint.setStrokeWidth(4);
        // 画笔颜色
        contentPaint.setColor(contentColor);
        contentPaint.setStyle(Paint.Style.STROKE);
        //设置画笔的图形衔接是以平滑的曲线衔接的
        contentPaint.setStrokeJoin(Paint.Join.ROUND);
        // 抗锯齿(去掉毛边)
        contentPaint.setAntiAlias(true);
        //效果变形，邻接点之间的折线会转成圆滑的曲线
        contentPaint.setPathEffect(new CornerPathEffect(90));

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Layout is recomputed on every draw from the measured size. With a 1080 x 600 view, text
        // size 30 and no unit strings: spaceing 60, leftX 60, rightX 1020, topY 60, bottomY 600 -
        // 30 - 60 = 510, topAndRightDistance 120. Gridlines, labels and data all subtract that
        // last value, so the top tick sits at y 180 rather than at the arrow tip.
        super.onDraw(canvas);

        //点和点之间的间距
        spaceing = unitPaint.getTextSize() * 2;

        //计算开始绘制的x坐标位置
        // y坐标单位文字的长度+间距
        leftX = (TextUtils.isEmpty(yUnitString) ? 0 : unitPaint.measureText(yUnitString)) + spaceing;

        //计算x坐标顶点的坐标位置
        // 屏幕的宽度
        //- x坐标单位文字的长度 的一半
        rightX = sceenWidth - (TextUtils.isEmpty(xUnitString) ? 0 : unitPaint.measureText(xUnitString) / 2);
        //再减去间距
        rightX -= spaceing;

        //计算y坐标顶部的坐标位置
        topY = spaceing;

        //计算y坐标底部坐标位置 = 屏幕的高度 - 坐标点单位文字的高度 - 间距
        bottomY = sceenHeight - unitPaint.getTextSize() - spaceing;

        //计算Y右上轴移动的空距离
        topAndRightDistance = (!TextUtils.isEmpty(xUnitString) ? unitPaint.measureText(xUnitString) / 2 : 0) + spaceing * 2;


        //绘制xy坐标轴
        canvasAxis(canvas);

        //配置边框的显示
        canvasFrame(canvas);

        //绘制坐标轴单位
        canvasUnit(canvas);

        //绘制内容
        canvasData(canvas);
    }


    /**
     * 绘制x和坐标轴
     */
    private void canvasAxis(Canvas canvas) {
        //绘制坐标轴
        //画x轴
        canvas.drawLine(leftX, bottomY, rightX, bottomY, axisPaint);
        //绘制三角形
        Path xTrianglePath = new Path();
        // Open arrowhead on the x axis: two 10 px strokes meeting at the tip (rightX, bottomY),
        // left unfilled because the paint style is STROKE.
        xTrianglePath.moveTo(rightX - 10, bottomY - 10);
        xTrianglePath.lineTo(rightX, bottomY);
        xTrianglePath.lineTo(rightX - 10, bottomY + 10);
        canvas.drawPath(xTrianglePath, axisPaint);

        //画y轴
        canvas.drawLine(leftX, topY, leftX, bottomY + (axisPaint.getStrokeWidth()) / 2, axisPaint);
        //绘制三角形
        Path yTrianglePath = new Path();
        // Matching arrowhead at the top of the y axis. The y axis line above runs half a stroke
        // width (1.5 px) past bottomY, so it fully covers the corner where the x axis begins.
        yTrianglePath.moveTo(leftX - 10, topY + 10);
        yTrianglePath.lineTo(leftX, topY);
        yTrianglePath.lineTo(leftX + 10, topY + 10);
        canvas.drawPath(yTrianglePath, axisPaint);
    }


    /**
     * 配置边框
     */
    private void canvasFrame(Canvas canvas) {
        // Horizontal gridlines, one per y tick except tick 0, which lies on the x axis; they end
        // at rightX - topAndRightDistance / 2. At least two ticks are needed, since the gap
        // divides by length - 1. Example: with a plot height of 510 - 60 - 120 = 330 and four
        // ticks, the gap is 110, so lines are drawn at y 400, 290 and 180.
        if (isCanvasXFrame && yUnitData != null) {
            //如果允许绘制 x轴边框线
            float startY = bottomY;
            //计算两条x坐标轴的垂直距离值
            float spaceing = (bottomY - topY - topAndRightDistance) / (yUnitData.length - 1);
            for (int i = 0; i < yUnitData.length; i++) {
                if (i != 0) {
                    //绘制边框线，当i==0的时候，刚好在底部x坐标轴的位置处，不需要绘制
                    Path path = new Path();
                    //起点坐标
                    path.moveTo(leftX, startY);
                    //结束坐标
                    path.lineTo(rightX - topAndRightDistance / 2, startY);
                    canvas.drawPath(path, framePaint);
                }

                //更新下一个坐标点
                startY = startY - spaceing;
            }
        }


        // Vertical gridlines, one per x tick except tick 0 on the y axis. They run from topY +
        // topAndRightDistance, the level of the top y tick, down to bottomY. With the 1080-wide
        // example, the ticks share 1020 - 60 - 120 = 840 px, so five ticks are 210 px apart.
        if (isCanvasYFrame && xUnitData != null) {
            //如果允许绘制 y轴边框线
            float startX = leftX;
            float spaceing = (rightX - leftX - topAndRightDistance) / (xUnitData.length - 1);
            for (int i = 0; i < xUnitData.length; i++) {
                if (i != 0) {
                    //绘制边框线，当i==0的时候，刚好在y坐标轴处，不需要绘制
                    Path path = new Path();
                    //起点坐标
                    path.moveTo(startX, topY + topAndRightDistance);
                    //结束坐标
                    path.lineTo(startX, bottomY);
                    canvas.drawPath(path, framePaint);
                }
                //更新下一个坐标点
                startX = startX + spaceing;
            }
        }
    }


    /**
     * 绘制坐标轴单位
     */
    private void canvasUnit(Canvas canvas) {
        // The local spaceing shadows the field, so the label offset uses this.spaceing, the 60 px
        // margin. Each value is right-aligned to end 30 px left of the y axis, and its baseline
        // sits half a text size below its tick to centre it vertically. Tick positions match the
        // gridlines in canvasFrame.
        if (isCanvasYUnit && yUnitData != null) {
            //配置Y轴标度
            //单位间的距离
            float spaceing = (bottomY - topY - topAndRightDistance) / (yUnitData.length - 1);
            //开始写文字点的坐标
            float startY = bottomY;
            for (int i = 0; i < yUnitData.length; i++) {
                //计算文字的长度再整体显示在坐标轴的左边
                float textLength = unitPaint.measureText(yUnitData[i] + "");
                canvas.drawText(yUnitData[i] + "", leftX - textLength - this.spaceing / 2, startY + unitPaint.getTextSize() / 2, unitPaint);
                //更新再次绘制文字的起点坐标
                startY -= spaceing;
            }
        }

        //写y轴描述文字
        if (!TextUtils.isEmpty(yUnitString)) {
            // Outside the block above, spaceing is the field again: the y title is right-aligned
            // to the left of the axis, level with topY, the arrow tip.
            float textLength = unitPaint.measureText(yUnitString + "");
            canvas.drawText(yUnitString, leftX - textLength - spaceing / 2, topY + unitPaint.getTextSize() / 2, unitPaint);
        }

        // x tick labels use the same gap as the vertical gridlines and are centred under each
        // tick. Their baseline is half a spaceing plus one text size below the axis, which fits
        // inside the text-size-plus-spaceing strip left below bottomY.
        if (isCanvasXUnit && xUnitData != null) {
            //配置x轴数字标度
            float spaceing = (rightX - leftX - topAndRightDistance) / (xUnitData.length - 1);
            //开始写入文字的x坐标
            float startX = leftX;
            for (int i = 0; i < xUnitData.length; i++) {
                //计算文字的长度再整体居中显示在刻度下方
                float textLength = unitPaint.measureText(xUnitData[i] + "");
                canvas.drawText(xUnitData[i] + "", startX - textLength / 2, bottomY + this.spaceing / 2 + unitPaint.getTextSize(), unitPaint);
                //更新再次绘制文字的起点坐标
                startX += spaceing;
            }
        }

        //写X轴描述文字
        if (!TextUtils.isEmpty(xUnitString)) {
            // The x title is centred on rightX, the arrow tip, on the same baseline as the x tick
            // labels; rightX was pulled in by half the title width in onDraw so the title stays
            // inside the view.
            float textLength = unitPaint.measureText(xUnitString + "");
            canvas.drawText(xUnitString, rightX - textLength / 2, bottomY + spaceing / 2 + unitPaint.getTextSize(), unitPaint);
        }
    }


    /**
     * 绘制内容
     */
    private void canvasData(Canvas canvas) {
        //根据数据内容均匀分布处x坐标点,取内容分总数据的数量
        if (contentData == null) return;
        // In this mode points follow the x ticks, so xUnitData and yUnitData must both be set.
        // Point j goes to tick j, and values past the number of ticks are skipped: with 5 ticks
        // and 7 values, only the first 5 are drawn.
        if (isContentAndXaxis) {
            //内容的点按x坐标轴的刻度分布，超出刻度数量的点不绘制
            for (int i = 0; i < contentData.length; i++) {
                float[] datas = contentData[i].getData();
                // A series colour of -1 selects the default contentColor; the paint is shared, so
                // it is set again for every series.
                contentPaint.setColor(contentData[i].getColor() == -1 ? contentColor : contentData[i].getColor());
                //计算出内容绘制的曲线的起点处坐标和其中两点的水平距离
                float startX = leftX;
                float spaceing = (rightX - topAndRightDistance - leftX) / (xUnitData.length - 1);
                //绘制波形
                Path contentPath = new Path();
                for (int j = 0; j < datas.length; j++) {
                    // Values map linearly between the first and last y tick: ratio 0 lands on
                    // bottomY and ratio 1 on the top gridline at topY + topAndRightDistance. With
                    // ticks 0 to 100, plot height 330 and value 25, ratio 0.25 gives y = 510 -
                    // 82.5 = 427.5. Values outside the tick range plot below the axis or above the
                    // top gridline.
                    if (j < xUnitData.length) {
                        //计算当前点对应的y坐标点
                        float startY = bottomY;
                        //计算这点的相对比例值，占y轴范围的多少
                        float ratio = (datas[j] - yUnitData[0]) / (yUnitData[yUnitData.length - 1] - yUnitData[0]);
                        //计算y坐标点的位置 = 底部坐标减去坐标轴高度*比例值
                        startY = startY - (startY - topY - topAndRightDistance) * ratio;

                        // The first point starts the path and later points join it with lineTo;
                        // CornerPathEffect(90) on the paint rounds these joins into curves.
                        if (j == 0) {
                            //绘制曲线的起点
                            contentPath.moveTo(startX, startY);
                        } else {
                            contentPath.lineTo(startX, startY);
                        }

                        //更新下个点坐标的x坐标值
                        startX += spaceing;
                    }
                }
                // Each series is its own path, drawn once its last point is added, so a series
                // with no values draws nothing.
                canvas.drawPath(contentPath, contentPaint);
            }
        } else {
            /*************************************内容在x坐标轴以内的********************************************/
            //配置内容,
            for (int i = 0; i < contentData.length; i++) {
                float[] datas = contentData[i].getData();
                contentPaint.setColor(contentData[i].getColor() == -1 ? contentColor : contentData[i].getColor());
                //计算出内容绘制的曲线的起点处坐标和其中两点的水平距离
                float startX = leftX;
                // Here every value is drawn, spread evenly over the same width as the x ticks: the
                // first point sits on the y axis and the last at rightX - topAndRightDistance,
                // whatever the number of values. yUnitData must be set because the y mapping reads
                // its first and last tick.
                float spaceing = (rightX - topAndRightDistance - leftX) / (datas.length - 1);
                //绘制波形
                Path contentPath = new Path();
                for (int j = 0; j < datas.length; j++) {
                    //计算当前点对应的y坐标点
                    float startY = bottomY;
                    //计算这点的相对比例值，占y轴范围的多少
                    float ratio = (datas[j] - yUnitData[0]) / (yUnitData[yUnitData.length - 1] - yUnitData[0]);
                    //计算y坐标点的位置 = 底部坐标减去坐标轴高度*比例值
                    startY = startY - (startY - topY - topAndRightDistance) * ratio;

                    if (j == 0) {
                        //绘制曲线的起点
                        contentPath.moveTo(startX, startY);
                    } else {
                        contentPath.lineTo(startX, startY);
                    }

                    //更新下个点坐标的x坐标值
                    startX += spaceing;
                }
                canvas.drawPath(contentPath, contentPaint);
            }
        }

    }

    /****************************提供外部设置相关的内容********************************************************/


    public String getxUnitString() {
        return xUnitString;
    }

    /**
     * 设置x轴的单位文字
     */
    public void setxUnitString(String xUnitString) {
        this.xUnitString = xUnitString;
        // postInvalidate only schedules onDraw and may be called from any thread; every setter
        // below ends with it, so a new value shows on the next frame.
        postInvalidate();
    }

    public String getyUnitString() {
        return yUnitString;
    }

    /**
     * 设置y轴的单位文字
     */
    public void setyUnitString(String yUnitString) {
        this.yUnitString = yUnitString;
        postInvalidate();
    }

    public int[] getxUnitData() {
        return xUnitData;
    }

    /**
     * 设置x轴的数据单位
     */
    public void setxUnitData(int[] xUnitData) {
        // Only the count of x ticks sets positions: gridlines and, in tick-aligned mode, data
        // points are spaced by count, while the numbers themselves are only printed as labels.
        this.xUnitData = xUnitData;
        postInvalidate();
    }

    public int[] getyUnitData() {
        return yUnitData;
    }

    /**
     * 设置y轴的数字单位
     */
    public void setyUnitData(int[] yUnitData) {
        // The first and last values set the range that data is scaled into, while ticks are always
        // spaced evenly by count, so uneven tick values still get equal gaps.
        this.yUnitData = yUnitData;
        postInvalidate();

    }

    public boolean isCanvasXFrame() {
        return isCanvasXFrame;
    }

    /**
     * 设置是否显示X轴的边框线
     */
    public void setCanvasXFrame(boolean canvasXFrame) {
        isCanvasXFrame = canvasXFrame;
        postInvalidate();
    }

    public boolean isCanvasYFrame() {
        return isCanvasYFrame;
    }

    /**
     * 设置是否显示Y轴的边框线
     */
    public void setCanvasYFrame(boolean canvasYFrame) {
        isCanvasYFrame = canvasYFrame;
        postInvalidate();

    }

    public LinearChatBean[] getContentData() {
        return contentData;
    }

    /**
     * 设置绘制的内容
     */
    public void setContentData(LinearChatBean... contentData) {
        // Varargs lets several series be passed at once, each drawn as its own line; calling with
        // no arguments stores an empty array, so no line is drawn.
        this.contentData = contentData;
        postInvalidate();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // sceenWidth and sceenHeight hold the view's measured size, not the screen size, and
        // onDraw lays the whole chart out inside it; both values are logged on every measure pass.
        this.sceenWidth = getMeasuredWidth();
        this.sceenHeight = getMeasuredHeight();
        LogUtils.e("实际宽度：" + getMeasuredWidth());
        LogUtils.e("实际高度：" + getMeasuredHeight());
    }
}
