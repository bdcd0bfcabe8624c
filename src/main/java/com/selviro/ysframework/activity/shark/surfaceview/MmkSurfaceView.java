/*
 * Runs a timed game on a SurfaceView in which a shark sits at the left edge while a scrolling
 * background and fish move past. A background thread locks the canvas each tick and paints the
 * background tiles from a BgContro, the fish from a FishContro (only while playing), and the
 * shark, then posts the frame. The clock only advances while runState is true and isPause is
 * false, cutting the 50 ms interval per tick and reporting a mm:ss countdown. It pauses and calls
 * air() at fixed elapsed times and calls end() at zero. Scores from the fish controller's listener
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
import com.i56s.haier.game.contro.BgContro;
import com.i56s.haier.game.contro.FishContro;
import com.i56s.haier.game.utils.FishUtils;

import java.util.List;

public class MmkSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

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
     * Static, so it is shared by every instance; setLevel rewrites it. initStart copies it into
     * lastTime, so setLevel must be called first for the countdown to match the level.
     */
    public static long AMOUNT_TIME = 402000;            // 总共时间402秒
    private long lastTime = AMOUNT_TIME;            // 剩余时间的变量
    private int score = 0;                    // 分数


    private boolean isPause = false;        // 显示暂停界面的标志位 false为不显示
    /**
     * The clock is cut by exactly 50 ms per tick regardless of real frame time. The fish
     * controller receives 1000 / 50 = 20 ticks per second.
     */
    private int RefrshTimeInterval = 50;    // 刷新界面的时间间隔为50毫秒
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
        if (fishContro != null) {
            fishContro.initValue();
        }
        if (mmkCallBack != null) {
            String time="";
            // Formats two-digit minutes and seconds. For lastTime 429000, 429000/1000/60 = 7 gives
            // "07" and 429000/1000%60 = 9 gives "09", so the result is "07:09".
            time=(lastTime/1000/60>9?lastTime/1000/60:("0"+lastTime/1000/60))+":"+(lastTime/1000%60>9?lastTime/1000%60:("0"+lastTime/1000%60));
            mmkCallBack.countdown(time);
            mmkCallBack.score(score);
        }
    }


    public MmkSurfaceView(Context context) {
        this(context, null);
    }

    public MmkSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MmkSurfaceView(Context context, AttributeSet attrs, int defStyle) {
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
        screenW = this.getWidth();
        screenH = this.getHeight();
        // Each surface creation starts a fresh drawing thread; score and remaining time persist
        // across recreation.
        flag = true;
        LogUtils.e("画布创建完成");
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
        // The loop in run() exits after its current frame or sleep once this is false.
        flag = false;
    }

    public void myDraw() {
        try {
            // A null canvas means the surface is not drawable; only a canvas that was actually
            // locked is posted.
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


    FishContro fishContro;

    @Override
    public void run() {
        try {
            myDraw();
            // The first frame is drawn before the loop, so the background and shark show before
            // play. The fish controller is created in that frame.
            Thread.sleep(100);

            while (flag) {
                if (runState && !isPause) {
                    // 走到此处，说明游戏在屏幕内，游戏才开始
                    long currTimeInterval = System.currentTimeMillis();
                    myDraw();
                    lastTime -= RefrshTimeInterval;
                    long passTime = AMOUNT_TIME - lastTime;
                    if (isAir && gameLevel == 2) {
                        // Exact comparison works because passTime grows in steps of 50. 122000,
                        // 262000, 137000 and 274000 are all multiples of 50 (for example 137000 /
                        // 50 = 2740), so each mark is reached once. The clock stays frozen until
                        // setPause(false).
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
                    // 429000 reaches exactly 0 after 8580 ticks of 50 ms. runState is cleared so
                    // the loop only idles afterwards.
                    if (lastTime <= 0) {
                        // 时间为0，显示结束界面
                        lastTime = 0;
                        if (mmkCallBack != null) {
                            mmkCallBack.end();
                        }

                        isPause = false;
                        runState = false;
                    }
                    // The thread sleeps only the unused part of the 50 ms slot. A slow frame still
                    // advances the clock by a full 50 ms.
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
            // Fish are drawn and moved only during active play, so a paused or ended game shows
            // the background and shark only. On the very first frame fishContro is still null,
            // because canvasShark creates it after this check.
            if (runState && !isPause && fishContro != null) {
                canvasFish();
            }
            canvasShark();
        }
    }

    BgContro bgContro;

    private void canvasBg() {
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_fish_bg, options);
        }
        if (bgContro == null) {
            // Built once with the bitmap and screen sizes; later size changes are not passed to
            // it. calculateBgRect then refreshes paired source and destination rectangle lists
            // every frame.
            bgContro = new BgContro(bgBitmap.getWidth(), bgBitmap.getHeight(), screenW, screenH, 120, 0);
        }
        bgContro.calculateBgRect();
        // Both lists are indexed together, so they are assumed to have the same length.
        for (int i = 0; i < bgContro.getBgRectList().size(); i++) {
            mCanvas.drawBitmap(bgBitmap, bgContro.getBgRectList().get(i), bgContro.getCanvasRectList().get(i), paint);
        }
    }


    private void canvasShark() {
        if (sharkBitmap == null || sharkBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            sharkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_shark_fish, options);
        }
        if (fishBitmap == null || fishBitmap.isRecycled()) {
            // 小鱼图
            BitmapFactory.Options options = new BitmapFactory.Options();
            fishBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_fish_list, options);
        }
        if (fishContro == null) {
            // Created lazily here because it needs the decoded bitmap sizes and the screen size.
            // initStart and setStrength do nothing to it before this first frame.
            fishContro = new FishContro(fishBitmap.getWidth(), screenW, screenH, sharkBitmap.getWidth(), sharkBitmap.getHeight(), 10, 1000 / RefrshTimeInterval);
            // Each touch adds the fish's score to the total, which notifies the callback from the
            // drawing thread.
            fishContro.setFishListener(new FishContro.FishListenter() {
                @Override
                public void touch(FishBean fish, int score) {
                    setScore(getScore() + score);
                }
            });
        }

        Rect sharkBitmapRect = new Rect(0, 0, sharkBitmap.getWidth(), sharkBitmap.getHeight());
        // The shark is stretched from x = 0 to getSharkRightLocaltion, with height getRectW
        // centred vertically on getSharkVerticalCenter.
        Rect sharkLocaltionRect = new Rect(0, fishContro.getSharkVerticalCenter() - fishContro.getRectW() / 2, fishContro.getSharkRightLocaltion(), fishContro.getSharkVerticalCenter() + fishContro.getRectW() / 2);

        mCanvas.drawBitmap(sharkBitmap, sharkBitmapRect, sharkLocaltionRect, paint);
    }

    private void canvasFish() {
        // Positions are recomputed once per drawn frame, so fish movement speed is tied to the
        // tick rate.
        fishContro.calculateFishRect();
        List<FishBean> fishList = fishContro.getFishList();
        for (FishBean fish : fishList) {
            mCanvas.drawBitmap(fishBitmap, fish.getBitmapRect(), fish.getLocaltionRect(), paint);
        }
    }


    /**
     * Level 2 runs 402000 ms ("06:42") and every other level 429000 ms ("07:09"). The shared
     * FishUtils singleton is told the level too.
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
        if (this.fishContro != null) {
            fishContro.setCurretStrength(curretStrength);
        }
    }

    public int getScore() {
        return score;
    }

    /**
     * Elapsed time in whole seconds, truncated. For example, with AMOUNT_TIME 429000 and lastTime
     * 427550, the result is 1450 / 1000 = 1.
     */
    public long getTime() {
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
     * isAir chooses the air() schedule. When it is true and the level is 2, pauses come at 122 s
     * and 262 s elapsed; otherwise they come at 137 s and 274 s.
     */
    public void setMmkCallBack(boolean isAir,MmkCallBack mmkCallBack) {
        this.mmkCallBack = mmkCallBack;
        this.isAir=isAir;
    }
}
