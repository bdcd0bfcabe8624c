/*
 * Scrolls a background bitmap sideways. On each frame, calculateBgRect cuts one or two source
 * rectangles out of the bitmap and pairs each one with a destination rectangle on the screen. It
 * rebuilds both lists from translationDistance and then advances that offset by speed. The caller
 * reads getBgRectList and getCanvasRectList after each call and draws source i into canvas i.
 * initValue rewinds the scroll to the bitmap's left edge and empties both lists.
 */
package com.i56s.haier.game.contro;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class BgContro {
    /**
     * 背景总宽度
     */
    private int bgBimtmapWidth;
    /**
     * 背景图的高度
     */
    private int bgBitmapHeight;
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
     * 平移距离
     */
    private float translationDistance = 0;

    /**
     *画布的矩形区域
     */
    private List<Rect> canvasRectList = new ArrayList<>();
    /**
     * 图片的区矩形域
     */
    private List<Rect> bgRectList = new ArrayList<>();

    public BgContro(int bgBimtmapWidth, int bgBitmapHeight, int screenWidth, int screenHeight, int speedRank, float translationDistance) {
        this.bgBimtmapWidth = bgBimtmapWidth;
        this.bgBitmapHeight = bgBitmapHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Bitmap pixels advanced per frame, so one full loop takes speedRank * 20 frames; e.g. a
        // 2000-pixel-wide bitmap with speedRank 5 moves 2000 / 100 = 20 pixels per call.
        this.speed = (float) (bgBimtmapWidth * 1.0 / (speedRank * 20));
        this.translationDistance = translationDistance;
    }

    public void initValue() {
        translationDistance = 0;
        bgRectList.clear();
        canvasRectList.clear();
    }



    /**
     * 计算背景的矩形左边等
     * left,right代表x轴的距离，top,bottom代表y轴的距离
     */
    public void calculateBgRect() {
        bgRectList.clear();
        canvasRectList.clear();
        // Width of the bitmap slice that fills the screen width once it is scaled to the screen
        // height; e.g. a 1920x1080 screen and a 540-pixel-high bitmap give 1920 * 540 / 1080 = 960
        // bitmap pixels.
        int bgDrawWidth = screenWidth*bgBitmapHeight/screenHeight;

        // Wraps the offset back into the bitmap. A value exactly equal to the width is not
        // wrapped, so it goes to the two-piece branch with an empty first source rectangle.
        if (translationDistance > bgBimtmapWidth) {
            translationDistance = translationDistance % bgBimtmapWidth;
        }
        /**
         * 一张背景图够用，则画一张背景图
         */
        if ((translationDistance + bgDrawWidth) <= bgBimtmapWidth) {
            Rect bgSrcRectTemp;//位图从屏幕最左侧开始画
            bgSrcRectTemp = new Rect((int) translationDistance, 0, (int) (translationDistance + bgDrawWidth), this.bgBitmapHeight);
            bgRectList.add(bgSrcRectTemp);
            Rect bgCanvasRectTemp;
            bgCanvasRectTemp = new Rect(0, 0, this.screenWidth, this.screenHeight);
            canvasRectList.add(bgCanvasRectTemp);
        } else {
            /**
             * 一张背景不够用，画2张背景图
             */
            //绘制第一张背景图
            Rect bgSrcRectTemp = new Rect((int) translationDistance, 0, bgBimtmapWidth, this.bgBitmapHeight);
            bgRectList.add(bgSrcRectTemp);
            // The bitmap's tail is scaled by screenHeight / bgBitmapHeight. With width 2000,
            // offset 1500 and the numbers above, source 1500..2000 lands on screen 0..1000, and
            // the second piece, source 0..460, fills screen 1000..1920.
            Rect bgCanvasRectTemp =
                    new Rect(0, 0, ((int) ((this.bgBimtmapWidth - translationDistance) * screenHeight / bgBitmapHeight)), screenHeight);
            canvasRectList.add(bgCanvasRectTemp);
            //绘制第二张背景图
            bgSrcRectTemp = new Rect(0, 0, (int) (translationDistance+bgDrawWidth-bgBimtmapWidth), this.bgBitmapHeight);
            bgRectList.add(bgSrcRectTemp);
            bgCanvasRectTemp = new Rect((int) ((this.bgBimtmapWidth - translationDistance) * screenHeight / bgBitmapHeight), 0, screenWidth, screenHeight);
            canvasRectList.add(bgCanvasRectTemp);
        }
        // The offset advances only after the rectangles are built, so the first frame after
        // initValue shows offset 0.
        translationDistance += speed;
    }


    public int getBgBimtmapWidth() {
        return bgBimtmapWidth;
    }

    public void setBgBimtmapWidth(int bgBimtmapWidth) {
        this.bgBimtmapWidth = bgBimtmapWidth;
    }

    public int getBgBitmapHeight() {
        return bgBitmapHeight;
    }

    public void setBgBitmapHeight(int bgBitmapHeight) {
        this.bgBitmapHeight = bgBitmapHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getTranslationDistance() {
        return translationDistance;
    }

    public void setTranslationDistance(float translationDistance) {
        this.translationDistance = translationDistance;
    }

    public List<Rect> getCanvasRectList() {
        return canvasRectList;
    }

    public void setCanvasRectList(List<Rect> canvasRectList) {
        this.canvasRectList = canvasRectList;
    }

    public List<Rect> getBgRectList() {
        return bgRectList;
    }

    public void setBgRectList(List<Rect> bgRectList) {
        this.bgRectList = bgRectList;
    }

}
