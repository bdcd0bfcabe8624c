/*
 * Runs a timed game on a SurfaceView in which a bear and falling fish are drawn each frame by a
 * background thread. The thread locks the canvas, paints a stretched background, the bear and the
 * fish positioned by a BearContro, then posts the frame. The clock only advances while runState is
 * true and isPause is false; each tick reports a mm:ss countdown, pauses and calls air() at fixed
 * elapsed times, and calls end() when time runs out. Points reported by the controller's listener
 * pass through setScore to the callback, and UI-thread setters share plain fields with the drawing
 * thread.
 */
package com.selviro.ysframework.activity.shark.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lidroid.xutils.util.LogUtils;
import com.selviro.ysframework.R;
import com.i56s.haier.game.bean.FishBean;
import com.i56s.haier.game.contro.BearContro;
import com.i56s.haier.game.utils.FishUtils;

import java.util.List;

import kotlin.Unit;

public class MmkBearSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private int screenW;
    private int screenH;

    MmkCallBack mmkCallBack;

    private boolean flag;                // 线程运行的标志位
    private boolean runState = false;        // 游戏运行的标志位
    private Thread th;                // 线程

    private SurfaceHolder sfh;
    private Canvas mCanvas;
    private Paint paint;
    private Bitmap bgBitmap;
    private Bitmap fishBitmap;
    private Bitmap sharkBitmap;

    /**
     * Static, so it is shared by every instance of this view; setLevel overwrites it for all of
     * them. initStart copies it into lastTime, so setLevel must run before initStart for the
     * countdown to start from the level's total.
     */
    public static long AMOUNT_TIME = 402000;            // 总共时间402秒
    private long lastTime = AMOUNT_TIME;            // 剩余时间的变量
    private int score = 0;                    // 分数


    private boolean isPause = false;        // 显示暂停界面的标志位 false为不显示
    /**
     * The game clock is cut by this fixed amount per tick, not by measured time. It is also passed
     * to the controller as 1000 / 40 = 25 ticks per second.
     */
    private int RefrshTimeInterval = 40;    // 刷新界面的时间间隔为40毫秒
    private int gameLevel;

    public interface MmkCallBack {
        void end();

        void countdown(String mag);

        void score(int score);

        void air();
    }

    public void initStart() {
        runState = true;// 使游戏处于运行状态
        LogUtils.e("runState调用了开始状态");
        lastTime = AMOUNT_TIME;// 重置剩余时间
        setScore(0);// 重置分数
        isPause = false;// 重置暂停状态
        if (bearContro != null) {
            bearContro.initValue();
        }
        if (mmkCallBack != null) {
            String time="";
            // Builds a two-digit mm:ss string. For lastTime 402000, 402000/1000/60 = 6 gives "06"
            // and 402000/1000%60 = 42 gives "42", so the result is "06:42".
            time=(lastTime/1000/60>9?lastTime/1000/60:("0"+lastTime/1000/60))+":"+(lastTime/1000%60>9?lastTime/1000%60:("0"+lastTime/1000%60));
            mmkCallBack.countdown(time);
            mmkCallBack.score(score);
        }
    }


    public MmkBearSurfaceView(Context context) {
        this(context, null);
    }

    public MmkBearSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MmkBearSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LogUtils.e("开始初始化");
        sfh = this.getHolder();
        sfh.addCallback(this);
        paint = new Paint();
    }

    public boolean isPause() {
        return isPause;
    }


    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    public boolean isRunState() {
        return runState;
    }

    public void setRunState(boolean runState) {
        this.runState = runState;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Sizes are read when the surface appears and again in surfaceChanged, because the
        // background and bear rectangles are scaled to them.
        screenW = this.getWidth();
        screenH = this.getHeight();
        flag = true;
        LogUtils.e("画布创建完成");
        // A new drawing thread is started on every surface creation; game state such as lastTime
        // and score survives a destroy/create cycle.
        th = new Thread(this);
        th.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        screenW = this.getWidth();
        screenH = this.getHeight();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag ends the loop in run() after its current sleep or frame.
        flag = false;
    }

    public void myDraw() {
        try {
            // lockCanvas may return null when the surface is not ready, so drawing and posting
            // happen only for a canvas that was locked.
            mCanvas = sfh.lockCanvas();
            if (mCanvas != null) {
                logic();
            }
        } catch (Exception ignored) {

        } finally {
            if (mCanvas != null)
                sfh.unlockCanvasAndPost(mCanvas);
        }
    }

    BearContro bearContro;

    @Override
    public void run() {
        try {
            myDraw();
            // One frame is drawn before the loop so the background and bear appear before the game
            // starts. This first draw also creates the controller.
            Thread.sleep(100);

            while (flag) {
                if (runState && !isPause) {
                    // 走到此处，说明游戏在屏幕内，游戏才开始
                    long currTimeInterval = System.currentTimeMillis();
                    myDraw();
                    // Time advances by exactly 40 ms per tick even when a frame takes longer, so
                    // game time can run slower than wall-clock time.
                    lastTime -= RefrshTimeInterval;
                    long passTime = AMOUNT_TIME - lastTime;
                    if (isAir && gameLevel == 2) {
                        // Exact equality works because passTime moves in steps of 40. 122000,
                        // 262000, 137000 and 274000 are all multiples of 40 (for example 122000 /
                        // 40 = 3050), so each mark is hit once. Pausing here keeps the clock
                        // frozen until setPause(false) is called.
                        if (passTime == 122000 || passTime == 262000) {
                            if (mmkCallBack != null) {
                                isPause = true;
                                mmkCallBack.air();
                            }
                        }
                    } else {
                        if (passTime == 137000 || passTime == 274000) {
                            if (mmkCallBack != null) {
                                isPause = true;
                                mmkCallBack.air();
                            }
                        }
                    }

                    // 实时显示剩余时间
                    if (mmkCallBack != null) {
                        String time="";
                        time=(lastTime/1000/60>9?lastTime/1000/60:("0"+lastTime/1000/60))+":"+(lastTime/1000%60>9?lastTime/1000%60:("0"+lastTime/1000%60));
                        mmkCallBack.countdown(time);
                    }
                    // With a 40 ms step, 402000 reaches exactly 0 after 10050 ticks. Clearing
                    // runState stops the clock, but the thread keeps idling until the surface is
                    // destroyed.
                    if (lastTime <= 0) {
                        // 时间为0，显示结束界面
                        lastTime = 0;
                        if (mmkCallBack != null) {
                            mmkCallBack.end();
                        }

                        isPause = false;
                        runState = false;
                    }
                    // Sleeping the remainder makes each tick last at least 40 ms. A slower frame
                    // skips the sleep.
                    currTimeInterval = System.currentTimeMillis() - currTimeInterval;
                    LogUtils.e("时间相差：" + currTimeInterval);
                    // 控制屏幕刷新的时间间隔
                    if (currTimeInterval < RefrshTimeInterval) {
                        Thread.sleep(RefrshTimeInterval - currTimeInterval);
                    }
                } else {
                    // 暂停状态下，线程睡眠，降低CUP工作频率
                    Thread.sleep(RefrshTimeInterval);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void logic() {
        if (mCanvas != null) {
            canvasBg();
            canvasFish();
        }
    }

    private void canvasBg() {
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_bear_bg, options);
        }

        // A null source rectangle draws the whole bitmap, stretched to fill the view.
        Rect canvasRect = new Rect(0, 0, screenW, screenH);
        mCanvas.drawBitmap(bgBitmap, null, canvasRect, paint);
    }


    private void canvasFish() {
        if (fishBitmap == null || fishBitmap.isRecycled()) {
            // 小鱼图
            BitmapFactory.Options options = new BitmapFactory.Options();
            fishBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_bear_list, options);
        }
        if (sharkBitmap == null || sharkBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            sharkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_bear_fish, options);
        }
        if (bearContro == null) {
            // Created lazily on the first draw, because it needs the screen size and bitmap sizes
            // that exist only after the surface and bitmaps are ready. Until then, initStart and
            // setStrength skip it.
            bearContro = new BearContro(fishBitmap.getWidth(), screenW, screenH, sharkBitmap.getWidth(), sharkBitmap.getHeight(), 10, 1000 / RefrshTimeInterval);
            // The Kotlin listener must return Unit.INSTANCE. Each reported score is added to the
            // total, which notifies the callback from the drawing thread.
            bearContro.setFishListener((fish, score) -> {
                setScore(getScore() + score);
                return Unit.INSTANCE;
            });
        }

        bearContro.calculateFishRect();
        Rect sharkBitmapRect = new Rect(0, 0, sharkBitmap.getWidth(), sharkBitmap.getHeight());
        // The bear sprite is stretched into a box of width getRectW centred horizontally on
        // getSharkVerticalCenter, running from getSharkTopLocaltion down to 7/8 of the view
        // height.
        Rect sharkLocaltionRect = new Rect(bearContro.getSharkVerticalCenter() - bearContro.getRectW() / 2, bearContro.getSharkTopLocaltion(), bearContro.getSharkVerticalCenter() + bearContro.getRectW() / 2, screenH * 7 / 8);

        mCanvas.drawBitmap(sharkBitmap, sharkBitmapRect, sharkLocaltionRect, paint);

        // 绘制所有小鱼
        List<FishBean> fishList = bearContro.getFishList();
        for (FishBean fish : fishList) {
            mCanvas.drawBitmap(fishBitmap, fish.getBitmapRect(), fish.getLocaltionRect(), paint);
        }
    }


    /**
     * Level 2 gets 402000 ms ("06:42"); any other level gets 429000 ms ("07:09"). The level is
     * also handed to the shared FishUtils singleton.
     */
    public void setLevel(int gameLevel) {
        this.gameLevel = gameLevel;
        if (gameLevel == 2) {
            AMOUNT_TIME = 402000;
        } else {
            AMOUNT_TIME = 429000;
        }
        FishUtils.INSTANCE.setLevel(gameLevel);
    }

    public void setStrength(int curretStrength) {
        if (this.bearContro != null) {
            bearContro.setCurretStrength(curretStrength);
        }
    }

    public int getScore() {
        return score;
    }

    public long getTime() {
        // Elapsed whole seconds, truncated by integer division. For example, with AMOUNT_TIME
        // 402000 and lastTime 400040, the result is 1960 / 1000 = 1.
        return (AMOUNT_TIME - lastTime) / 1000;
    }

    public void setScore(int score) {
        this.score = score;
        if (mmkCallBack != null) {
            mmkCallBack.score(score);
        }
    }

    boolean isAir;

    public MmkCallBack getMmkCallBack() {
        return mmkCallBack;
    }

    /**
     * isAir picks the air() schedule. When it is true and the level is 2, pauses come at 122 s and
     * 262 s elapsed; otherwise they come at 137 s and 274 s.
     */
    public void setMmkCallBack(boolean isAir, MmkCallBack mmkCallBack) {
        this.mmkCallBack = mmkCallBack;
        this.isAir=isAir;
    }
}
