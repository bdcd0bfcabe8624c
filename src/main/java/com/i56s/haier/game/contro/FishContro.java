/*
 * Runs the fish game state once per frame. calculateFishRect moves every fish left and drops those
 * that leave the screen. It reports through FishListenter each fish the shark touches for a
 * non-zero score, spawns new fish from FishUtils' per-slot strength table, and then moves the
 * shark vertically. The shark's height follows curretStrength, which setCurretStrength keeps
 * within lowStrength to lowStrength + 50. The canvas is 75% of the screen height, split into
 * strengthGrade bands of height rectW, and everything is shifted down by a sixth of the canvas.
 */
package com.i56s.haier.game.contro;

import android.graphics.Rect;

import com.i56s.haier.game.bean.DataStrengthBean;
import com.i56s.haier.game.bean.FishBean;
import com.i56s.haier.game.utils.FishUtils;

import java.util.ArrayList;
import java.util.List;

public class FishContro {

    private int bgBimtmapWidth;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;

    /**
     * 速度
     */
    private float speed;

    /**
     * 速度系数
     */
    private int SpeedRate;
    /**
     * 强度的档位
     */
    private int strengthGrade = 5;
    /**
     * 每个矩形的边长
     */
    private int rectW = 0;

    /**
     * 强度最低值
     */
    private int lowStrength = 55;
    /**
     * 当前强度
     */
    private int curretStrength = 55;
    /**
     * 鲨鱼区域的垂直中心点
     */
    private int sharkVerticalCenter = 0;
    /**
     * 鲨鱼水平起始点
     **/
    private int sharkRightLocaltion = 0;

    DataStrengthBean strengthBean;

    /**
     * 游戏画布的高度
     */
    private int screenCanvasHeight;

    /**
     * 业务数据
     */
    List<FishBean> fishList = new ArrayList<>();

    /**
     * 业务数据的监听
     */
    FishListenter fishListener;

    /**
     * 出现礼物的序号
     */
    List<Integer> giftList = new ArrayList<>();

    private int time = 0;

    public interface FishListenter {
        void touch(FishBean FishBean, int score);
    }


    public FishContro(int bgBimtmapWidth, int screenWidth, int screenHeight, int right_Numerator,
                      int right_Denominatorl, int speedLevel, int speedRate) {
        this.bgBimtmapWidth = bgBimtmapWidth;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        SpeedRate = speedRate;
        //可用画布的高度是总高度的75%
        screenCanvasHeight = (int) (screenHeight*0.75);
        //背景图的速度
        this.speed = (float) (screenWidth * 1.0 / (speedLevel * speedRate));
        //每个区间的固定高度是画布高度的等分
        rectW = screenCanvasHeight/strengthGrade;
        //鲨鱼嘴巴后方衔接的轴心设置到画布顶部下移1/6的位置
        sharkVerticalCenter = (strengthGrade*2-1)*screenCanvasHeight/(strengthGrade*2)+screenCanvasHeight/6;
        // Example: screenHeight 1080 gives a canvas of 810, rectW 810 / 5 = 162 and a starting
        // sharkVerticalCenter of 729 + 135 = 864. That is the same value calcuLateSharkRect gives
        // at the lowest strength. The shark's x edge is rectW scaled by the numerator/denominator
        // pair.
        sharkRightLocaltion = rectW*right_Numerator/right_Denominatorl;

        initValue();
    }


    public void initValue() {
        time = 0;
        fishList.clear();
        // Starts at the minimum strength, the lowest value setCurretStrength allows.
        curretStrength = lowStrength;
        giftList.clear();
        giftList.addAll(FishUtils.INSTANCE.getGiftList());
    }


    public synchronized void calculateFishRect() {
        // Walks the list backwards, so removing index i never shifts a fish that has yet to be
        // visited.
        for (int i = fishList.size() - 1; i >= 0; i--) {
            FishBean fishBean = fishList.get(i);
            //如果鱼儿出界了,就移除鱼
            if (fishBean.getDistanceForLeft()- speed+rectW < 0) {
                fishList.remove(i);
            } else if (FishUtils.INSTANCE.isTouch(speed,sharkRightLocaltion,sharkVerticalCenter,fishBean.getLocaltionRect())
                    && FishUtils.INSTANCE.getScore(lowStrength, curretStrength, fishBean.getStrength(), 0) != 0) {
                //吃到有效的鱼（非0分）才移除并回调
                fishList.remove(i);
                // The fish is already out of the list when the listener hears of it; with no
                // listener set, the fish is still removed, just without a report.
                if (fishListener != null) {
                    //吃到了礼物，则回调score=50
                    if (fishBean.getType() == 1) {
                        fishListener.touch(fishBean, 50);
                    } else {
                        fishListener.touch(fishBean, FishUtils.INSTANCE.getScore(lowStrength, curretStrength, fishBean.getStrength(), 0));
                    }
                }
            } else {
                fishBean.setDistanceForLeft((int) (fishBean.getDistanceForLeft() - speed));
                Rect rect = new Rect();
                rect.left = fishBean.getDistanceForLeft();
                rect.right = fishBean.getDistanceForLeft() + rectW;
                rect.top = fishBean.getLocaltionRect().top;
                rect.bottom = fishBean.getLocaltionRect().bottom;
                fishBean.setLocaltionRect(rect);
            }
        }
        //每隔SpeedRate产生一条鱼
        if (time % SpeedRate == 0) {
            //取了SpeedRate的整数倍作为key的取界
            if (FishUtils.INSTANCE.getStrengthMap().containsKey(time / SpeedRate)) {
                // The slot index time / SpeedRate selects the table entry. When a slot has no
                // entry, strengthBean keeps the previous slot's value.
                strengthBean = FishUtils.INSTANCE.getStrengthMap().get(time / SpeedRate);
            }
            // Strength -1 marks an empty slot, where no fish is spawned.
            if (strengthBean.getStrength() != -1) {
                FishBean fishBean = new FishBean();
                //设置鱼儿在界外
                fishBean.setDistanceForLeft(screenWidth);
                fishBean.setStrength(strengthBean.getStrength());
                Rect rect = new Rect();
                rect.left = fishBean.getDistanceForLeft();
                rect.right = fishBean.getDistanceForLeft() + rectW;
                // Strength s sits in band s, counted up from the canvas bottom. With canvas 810
                // and band 162, strength 1 spans 783..945 and strength 3 spans 459..621.
                rect.top = screenCanvasHeight - screenCanvasHeight / strengthGrade - screenCanvasHeight
                        / strengthGrade * (fishBean.getStrength() - 1)+screenCanvasHeight/6;
                rect.bottom = screenCanvasHeight - screenCanvasHeight / strengthGrade * (fishBean.getStrength() - 1)
                        +screenCanvasHeight/6;
                fishBean.setLocaltionRect(rect);
                // Slots listed in giftList always spawn a gift (type 1); every other slot gets a
                // random type from FishUtils.
                if (giftList.contains(((time / SpeedRate)))) {
                    fishBean.setType(1);
                } else {
                    fishBean.setType(FishUtils.INSTANCE.getRands());
                }
                // Selects the type's tile from a vertical strip of square tiles bgBimtmapWidth
                // wide; type t occupies rows (t - 1) * width to t * width.
                fishBean.setBitmapRect(new Rect(0, (fishBean.getType() - 1) * bgBimtmapWidth, bgBimtmapWidth, fishBean.getType() * bgBimtmapWidth));
                fishList.add(fishBean);
            }
        }
        calcuLateSharkRect();
        time++;
    }

    public void calcuLateSharkRect() {
        // Strength above the minimum, which is 0..50 when it is set through setCurretStrength.
        double _bili = (curretStrength - lowStrength) * 1.0;
        int interes = 15;
        int strengthHeight = screenCanvasHeight/strengthGrade;

        // The first 30 units raise the shark two bands (15 units per band) and the last 20 units
        // raise it two more (10 per band). With band 162 and canvas 810, offsets 0, 30 and 50 give
        // centers 864, 540 and 216.
        if (_bili > 30) {
            sharkVerticalCenter = screenCanvasHeight - (int) (strengthHeight * 2.5 + (_bili - 30) / 10 * strengthHeight) + screenCanvasHeight / 6;
        } else {
            sharkVerticalCenter = screenCanvasHeight - (int) (strengthHeight * 0.5 + _bili / interes * strengthHeight) + screenCanvasHeight / 6;
        }
    }

    public List<FishBean> getFishList() {
        return fishList;
    }

    public void setFishList(List<FishBean> fishList) {
        this.fishList = fishList;
    }

    public int getCurretStrength() {
        return curretStrength;
    }

    public void setLowStrength(int lowStrength) {
        this.lowStrength = lowStrength;
    }

    public void setCurretStrength(int curretStrength) {
        // Clamps to lowStrength..lowStrength + 50; e.g. with lowStrength 55, 40 becomes 55 and 120
        // becomes 105. setLowStrength does not re-clamp the stored value.
        if (curretStrength < lowStrength) {
            curretStrength = lowStrength;
        }
        if (curretStrength > (lowStrength+50)) {
            curretStrength = lowStrength+50;
        }
        this.curretStrength = curretStrength;
    }

    public int getSharkVerticalCenter() {
        return sharkVerticalCenter;
    }

    public int getRectW() {
        return rectW;
    }

    public void setRectW(int rectW) {
        this.rectW = rectW;
    }

    public void setSharkVerticalCenter(int sharkVerticalCenter) {
        this.sharkVerticalCenter = sharkVerticalCenter;
    }

    public int getSharkRightLocaltion() {
        return sharkRightLocaltion;
    }

    public void setSharkRightLocaltion(int sharkRightLocaltion) {
        this.sharkRightLocaltion = sharkRightLocaltion;
    }

    public FishListenter getFishListener() {
        return fishListener;
    }

    public void setFishListener(FishListenter fishListener) {
        this.fishListener = fishListener;
    }
}
