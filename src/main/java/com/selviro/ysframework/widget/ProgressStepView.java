package com.selviro.ysframework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.selviro.mmkzx.R;
import com.selviro.mmkzx.utils.BitmapUtils;

/**
 * 圆点状进度条
 */
public class ProgressStepView extends View {
    private int canvasW;//画布宽
    private int canvasH;//画布高

    private int progess = 0;//进度定位
    private float linearProgess = 0;//模拟进度比例
    private int maxProgess = 6;//最多总数
    private boolean isFinsh = false;//是否进度完成

    private Bitmap selectBitmap, unselectBitmap;//图标
    private int selectDrawableId = R.mipmap.completed;//图标
    private int unselectDrawableId = R.mipmap.uncompleted;

    Paint paintBg = new Paint();//背景
    Paint paintSc = new Paint();//进度

    public ProgressStepView(Context context) {
        this(context, null);
    }

    public ProgressStepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paintBg.setStrokeCap(Paint.Cap.ROUND);
        paintBg.setAntiAlias(true);
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setColor(Color.rgb(255, 165, 182));

        paintSc.setStrokeCap(Paint.Cap.ROUND);
        paintSc.setAntiAlias(true);
        paintSc.setStyle(Paint.Style.FILL);
        paintSc.setColor(Color.rgb(253, 99, 128));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvasW = getWidth();
        canvasH = getHeight();

        // With round caps the line reaches canvasH / 4 past each end; a height of 40 gives a
        // stroke of 20 and a cap of 10.
        paintSc.setStrokeWidth(canvasH / 2);
        paintBg.setStrokeWidth(canvasH / 2);

        setBitmap();

        canvasProgess(canvas);

        canvasBitmap(canvas);
    }

    private void canvasProgess(Canvas canvas) {
        // The bar spans the middle 90% of the width and starts 5% in, leaving room for the round
        // caps and for the icons that hang past its ends.
        int canvasProgessW = (int) (canvasW * 0.9);//进度长度
        int canvasProgessXS = (int) (canvasW * 0.05);//开始进度坐标X
        int canvasProgessXE = canvasProgessXS + canvasProgessW;//结束进度坐标X
        canvas.drawLine(canvasProgessXS, canvasH / 2, canvasProgessXE, canvasH / 2, paintBg);
        if (linearProgess != 0) {
            // A ratio of zero draws nothing, and any ratio of 1 or more fills the whole bar.
            canvas.drawLine(canvasProgessXS, canvasH / 2, canvasProgessXS + (canvasProgessW * (linearProgess >= 1 ? 1 : linearProgess)), canvasH / 2, paintSc);
        }
    }

    private void canvasBitmap(Canvas canvas) {
        int canvasProgessW = (int) (canvasW * 0.9);//进度长度
        int canvasProgessXS = (int) (canvasW * 0.05);//开始进度坐标X

        // Until isFinsh is set, the current step still shows the unselected icon; progess 3 lights
        // icons 1 and 2.
        int d = progess;
        if (!isFinsh)
            d -= 1;

        int i = 1;
        for (; i <= d; i++) {
            if (i > maxProgess) {
                break;
            }
            // maxProgess must be above zero, or the integer division throws. Icon i is centred on
            // the bar at step i: width 600 and max 6 put icon 1 at 120 and icon 6 at 570.
            canvas.drawBitmap(selectBitmap, canvasProgessXS + (canvasProgessW / maxProgess) * i - (canvasH / 2), 0, null);
        }
        // If d is above maxProgess, no unselected icons are drawn. If d is zero or less, every
        // icon is unselected.
        if (d > 0)
            i = 1 + d;
        for (; i <= maxProgess; i++) {
            canvas.drawBitmap(unselectBitmap, canvasProgessXS + (canvasProgessW / maxProgess) * i - (canvasH / 2), 0, null);
        }
    }

    /**
     * 设置Bitmap
     */
    private void setBitmap() {
        // Icons are decoded and scaled only on the first draw, so a later height change keeps the
        // first size.
        if (selectBitmap == null || unselectBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap selectBitmap = BitmapFactory.decodeResource(getResources(), selectDrawableId, options);
            Bitmap unselectBitmap = BitmapFactory.decodeResource(getResources(), unselectDrawableId, options);

            this.selectBitmap = BitmapUtils.resizeBitmap(selectBitmap, canvasH, canvasH);
            this.unselectBitmap = BitmapUtils.resizeBitmap(unselectBitmap, canvasH, canvasH);
            // These locals hide the fields, so the unscaled decodes are recycled here.
            if (selectBitmap != null) {
                selectBitmap.recycle();
                System.gc();
            }
            if (unselectBitmap != null) {
                unselectBitmap.recycle();
                System.gc();
            }
        }
    }

    public void setValue(int progess, float linearProgess, int maxProgess, boolean isFinsh) {
        this.progess = progess;
        this.linearProgess = linearProgess;
        this.maxProgess = maxProgess;
        this.isFinsh = isFinsh;
        invalidate();
    }
}
