/*
 * Runs a timed catch game on its own drawing thread. While the game runs and is unpaused, each
 * pass draws the background, the shark sprite and every fish from BearContro, then takes one 40 ms
 * frame off the remaining time. Remaining time, score, checkpoint pauses and the end are reported
 * through the MmkCallBack given to setMmkCallBack. Call setLevel before initStart, because
 * initStart copies the static AMOUNT_TIME into lastTime. After a checkpoint pause, only
 * setPause(false) resumes the countdown.
 */
package com.i56s.haier.game.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.blankj.utilcode.util.LogUtils;
import com.i56s.haier.R;
import com.i56s.haier.game.bean.FishBean;
import com.i56s.haier.game.contro.BearContro;
import com.i56s.haier.game.utils.FishUtils;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class BearSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    // 控制是否运行刷新线程的变量
    private volatile boolean flag;
    // 刷新界面的时间间隔
    private int RefrshTimeInterval;
    // 用于绘图的Canvas
    private Canvas mCanvas;
    // 画布持有者
    private SurfaceHolder sfh;
    //游戏运行标志
    private volatile boolean runState = false;//开始状态
    //时间
    public static long AMOUNT_TIME = 447000L;//总共时长
    /**
     * Remaining milliseconds; the drawing thread lowers it and initStart resets it, each while
     * holding this object's lock.
     */
    private volatile long lastTime = AMOUNT_TIME;
    private int score = 0;//分数
    /**
     * Set by setLevel; level 2 together with isAir moves the second pause checkpoint to 292000
     * elapsed ms.
     */
    private int gameLevel;
    //游戏暂停标志
    private volatile boolean isPause = false;
    public static final String TAG = "Game";
    //画笔
    private Paint paint;
    //背景
    private Bitmap bgBitmap;
    //鱼
    private Bitmap fishBitmap;
    //鲨鱼
    private Bitmap sharkBitmap;
    //画布宽
    private int screenW;
    //画布高
    private int screenH;
    //鱼和熊的控制类
    BearContro bearContro;
    private Thread th;

    public BearSurfaceView(Context context) {
        this(context, null);
    }

    public BearSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Registers for surface callbacks; the drawing thread starts only once the surface exists.
     */
    public BearSurfaceView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        LogUtils.d("Game", "开始初始化");
        sfh = this.getHolder();
        sfh.addCallback(this);
        //画笔
        paint = new Paint();
        // Frame period in ms, which is also the time each drawn frame removes and the divisor that
        // gives BearContro 1000 / 40 = 25 frames per second.
        RefrshTimeInterval = 40;
    }

    /**
     * Resets the round and reports the full time and a zero score; fish state is reset only if
     * BearContro has already been built on a first frame.
     */
    public void initStart() {
        runState = true;
        LogUtils.d("Game", "runState调用了开始状态");
        synchronized (this) {
            lastTime = AMOUNT_TIME;
        }
        setScore(0);
        isPause = false;
        if (null != bearContro) {
            bearContro.initValue();
        }
        if (mmkCallBack != null) {
            String count = "";
            // Formats the time as zero-padded mm:ss: 447000 ms is 447 s, which is 7 minutes 27
            // seconds, shown as "07:27".
            count += (lastTime / 1000 / 60 > 9) ? (lastTime / 1000 / 60) : ("0" + lastTime / 1000 / 60);
            count += ":";
            count += (lastTime / 1000 % 60 > 9) ? (lastTime / 1000 % 60) : ("0" + lastTime / 1000 % 60);
            mmkCallBack.countdown(count);
            mmkCallBack.score(score);
        }
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean isRunState() {
        return runState;
    }

    public void setRunState(boolean runState) {
        this.runState = runState;
    }

    /**
     * A new drawing thread starts on each surface creation; surfaceDestroyed clears flag and waits
     * for the old loop to end.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        screenW = this.getWidth();
        screenH = this.getHeight();
        flag = true;
        LogUtils.e("画布创建完成");
        th = new Thread(this);
        th.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
                               int width, int height) {
        screenW = this.getWidth();
        screenH = this.getHeight();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        flag = false;
        if (th != null) {
            try {
                // Blocks until run sees flag as false, which happens after the current draw and
                // sleep finish.
                th.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            th = null;
        }
    }

    /**
     * 绘制一帧
     */
    public void myDraw() {
        // The finally block posts any locked canvas even if drawing throws, so the surface is not
        // left locked; a null canvas skips the frame.
        try {
            /**使用了锁定整个画布的方法，在获取后就可以对画布内的内容进行随意的修改操作，在操作完成释放画布时，会把最新画布内容渲染上去
             */
            mCanvas = sfh.lockCanvas();
            if (mCanvas != null) {
                logic();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        } finally {
            if (mCanvas != null) {
                sfh.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    /**
     * run方法
     */
    public void run() {
        try {
            // Draws one frame before the timing loop, so the scene shows before initStart, then
            // waits 100 ms.
            myDraw();
            Thread.sleep(100);
            while (flag) {
                if (runState && !isPause) {
                    long start = System.currentTimeMillis();
                    myDraw();
                    synchronized (this) {
                        // Each drawn frame counts as exactly one interval, whatever time it really
                        // took.
                        lastTime -= RefrshTimeInterval;
                    }
                    long count = AMOUNT_TIME - lastTime;
                    //暂停
                    if (isAir && gameLevel == 2 ? (count == 137000 || count == 292000) : (count == 137000 || count == 274000)) {
                        if (mmkCallBack != null) {
                            isPause = true;
                            mmkCallBack.air();
                        }
                    }
                    if (mmkCallBack != null) {
                        String beginStrings = "";
                        beginStrings += (lastTime / 1000 / 60 > 9) ? (lastTime / 1000 / 60) : ("0" + lastTime / 1000 / 60);
                        beginStrings += ":";
                        beginStrings += (lastTime / 1000 % 60 > 9) ? (lastTime / 1000 % 60) : ("0" + lastTime / 1000 % 60);
                        mmkCallBack.countdown(beginStrings);
                    }
                    // With 40 ms steps, 447000 ms reaches exactly 0 after 11175 frames; clearing
                    // runState then idles the loop until initStart.
                    if (lastTime <= 0) {
                        lastTime = 0;
                        if (mmkCallBack != null) {
                            mmkCallBack.end();
                        }
                        isPause = false;
                        runState = false;
                    }

                    long end = System.currentTimeMillis();
                    long diff = end - start;
                    // Sleeps off the rest of the frame: a 15 ms draw is followed by a 25 ms sleep,
                    // and a draw over 40 ms gets no sleep.
                    if (diff < RefrshTimeInterval) {
                        Thread.sleep(RefrshTimeInterval - diff);
                    }
                } else {
                    // While stopped or paused nothing is drawn, so the last frame stays on screen.
                    Thread.sleep(RefrshTimeInterval);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 逻辑方法
     */
    private void logic() {
        if (mCanvas == null) {
            return;
        }
        //画背景
        canvasBg();
        //画鱼
        canvasFish();
    }

    /**
     * 画背景
     */
    private void canvasBg() {
        // Bitmaps are decoded on first use, decoded again only if recycled, and reused for every
        // frame.
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_h_game_bear_bg, options);
        }
        // The background is stretched to fill the whole surface.
        Rect dst = new Rect(0, 0, screenW, screenH);
        mCanvas.drawBitmap(bgBitmap, null, dst, paint);
    }

    /**
     * 画鱼
     */
    private void canvasFish() {
        if (fishBitmap == null || fishBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            fishBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_h_game_bear_list, options);
        }
        if (sharkBitmap == null || sharkBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            sharkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_h_game_bear_fish, options);
        }
        // Built once on the first frame, so the strength setters have nothing to act on before
        // then. Each fish event adds its value through setScore.
        if (bearContro == null) {
            bearContro = new BearContro(fishBitmap.getWidth(), screenW, screenH, sharkBitmap.getWidth(),
                    sharkBitmap.getHeight(), 10, 1000 / RefrshTimeInterval);
            bearContro.setFishListener(new Function2<FishBean, Integer, Unit>() {
                @Override
                public Unit invoke(FishBean bean, Integer score) {
                    setScore(BearSurfaceView.this.score + score);
                    return null;
                }
            });
        }
        // Advances the fish by one frame before they are drawn.
        bearContro.calculateFishRect();

        Rect dst = new Rect(0, 0, sharkBitmap.getWidth(), sharkBitmap.getHeight());
        // The shark is centered horizontally on BearContro's center value at rectW wide, drawn
        // from its top location down to seven eighths of the surface height.
        Rect des = new Rect(bearContro.getSharkVerticalCenter() - (bearContro.getRectW() / 2), bearContro.getSharkTopLocaltion(), bearContro.getSharkVerticalCenter() + (bearContro.getRectW() / 2), screenH * 7 / 8);
        mCanvas.drawBitmap(sharkBitmap, dst, des, paint);

        Iterator<FishBean> iterator = bearContro.getFishList().iterator();
        while (iterator.hasNext()) {
            FishBean bean = iterator.next();
            // Each fish is cut from its bitmap region and drawn into its current location
            // rectangle.
            mCanvas.drawBitmap(fishBitmap, bean.getBitmapRect(), bean.getLocaltionRect(), paint);
        }
    }

    /**
     * AMOUNT_TIME is static, so this changes the total for every BearSurfaceView: level 2 gives
     * 447000 ms (07:27) and any other level gives 429000 ms (07:09). The new total applies from
     * the next initStart.
     */
    public void setLevel(int level) {
        gameLevel = level;
        if (level == 2) {
            AMOUNT_TIME = 447000L;
        } else {
            AMOUNT_TIME = 429000L;
        }
        FishUtils.INSTANCE.setLevel(level);
    }

    /**
     * Forwarded only when BearContro exists; earlier calls are dropped.
     */
    public void setStrength(int strength) {
        if (null != bearContro) {
            bearContro.setCurretStrength(strength);
        }
    }

    public void setLowStrength(int lowStrength) {
        if (null != bearContro) {
            bearContro.setLowStrength(lowStrength);
        }
    }

    /**
     * 获取得分
     */
    public int getScore() {
        return score;
    }

    /**
     * 获取游戏进行的时间
     */
    public long getTime() {
        // Elapsed whole seconds: with AMOUNT_TIME at 429000 and lastTime at 300000, this returns
        // 129.
        return (AMOUNT_TIME - lastTime) / 1000;
    }

    /**
     * 获取游戏剩余的时间
     */
    public int getLastTime() {
        // Remaining whole seconds, or 0 below one second; 12345 ms gives 12.
        if (lastTime < 1000) {
            return 0;
        } else {
            return (int) lastTime / 1000;
        }
    }

    /**
     * 设置分数
     */
    public void setScore(int score) {
        // Scores never go below zero: 3 plus an event worth -5 is stored as 0, and the callback
        // receives the stored value.
        this.score = Math.max(score, 0);
        if (mmkCallBack != null) {
            mmkCallBack.score(this.score);
        }
    }

    public MmkCallBack getMmkCallBack() {
        return mmkCallBack;
    }

    boolean isAir;
    MmkCallBack mmkCallBack;

    /**
     * isAir picks the second pause checkpoint in run; a null callback turns off the countdown,
     * score and end reports and every checkpoint pause.
     */
    public void setMmkCallBack(boolean isAir, MmkCallBack mmkCallBack) {
        this.mmkCallBack = mmkCallBack;
        this.isAir = isAir;
    }

    /**
     * air, countdown and end are called from the drawing thread; score is called from whichever
     * thread calls setScore or initStart.
     */
    public interface MmkCallBack {
        //暂停
        void air();

        //结束
        void end();

        //时间
        void countdown(String time);

        //分数
        void score(int score);
    }
}
