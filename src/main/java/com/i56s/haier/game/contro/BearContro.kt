/*
 * Runs a falling-fish game one tick at a time. Each calculateFishRect call moves every fish in
 * fishList down by speed and drops fish that have left the screen. Fish that touch the bear are
 * removed and reported through fishListener. Every SpeedRate ticks a fish, and sometimes a bomb,
 * is spawned from FishUtils.strengthMap. The bear's position follows curretStrength relative to
 * lowStrength, so callers set curretStrength between ticks. initValue resets the round.
 */
package com.i56s.haier.game.contro

import android.graphics.Rect
import com.i56s.haier.game.bean.DataStrengthBean
import com.i56s.haier.game.bean.FishBean
import com.i56s.haier.game.utils.FishUtils

/**
 * Only the ratio sharkHeight / sharkWidth is used, for a bear rectW wide: with screenHeight 800
 * (rectW 160) and a 200x100 bear, sharkTopLocaltion is 700 - 80 = 620; seconds * speedRate is the
 * tick count for a fish to cover screenHeight.
 */
class BearContro(private val bgBimtmapWidth: Int, private val screenWidth: Int,
                 private val screenHeight: Int, private val sharkWidth: Int,
                 private val sharkHeight: Int, seconds: Int,
                 speedRate: Int) {

    /**
     * Tick counter; time / SpeedRate is the index looked up in strengthMap, giftList and bombList.
     */
    private var time = 0

    private val SpeedRate: Int = speedRate

    // 力度等级分为5等分
    private var strengthGrade = 5

    // 熊的中心位置
    var sharkVerticalCenter: Int = 0
    private var strengthBean: DataStrengthBean? = null

    // 低档力度默认55
    var lowStrength = 55
    // 当前力度
    var curretStrength = 55
        set(value) {
            // Clamps into [lowStrength, lowStrength + 50]: with the default 55, setting 40 stores
            // 55 and 120 stores 105.
            field =  when {
                value < lowStrength -> lowStrength
                value > lowStrength + 50 -> lowStrength + 50
                else -> value
            }
        }

    // 鱼速度，seconds 秒走完屏幕
    private var speed = screenHeight.toFloat() / (seconds * speedRate)
    /**
     * Only changed inside synchronized(this), so a reader locking on this controller sees a
     * consistent list.
     */
    val fishList: MutableList<FishBean> = arrayListOf()
    /**
     * Indices at which the spawned fish is forced to type 1.
     */
    private val giftList = arrayListOf<Int>()
    /**
     * Indices at which a type-10 bomb is spawned next to the fish.
     */
    private val bombList = arrayListOf<Int>()
    // 鱼的显示矩形宽度
    var rectW = screenHeight / strengthGrade
    // 熊顶部坐标
    var sharkTopLocaltion = screenHeight * 7 / 8 -  rectW * (sharkHeight) / sharkWidth

    /**
     * Gets each eaten fish and its score change: 50 for type 1, the negated score for type 10,
     * otherwise the score.
     */
    private var fishListener : ((FishBean,Int)-> Unit)?=null

    init {
        // Provisional; the first calculateFishRect replaces it through calcuLateSharkRect.
        sharkVerticalCenter = screenWidth * strengthGrade / 2
        initValue()
    }

    fun initValue() {
        time = 0
        fishList.clear()
        // The setter clamps this, so with lowStrength 55 the stored value is 55.
        curretStrength = 50
        giftList.clear()
        giftList.addAll(FishUtils.getGiftList())
        bombList.clear()
        bombList.addAll(FishUtils.getGiftList())
    }
    fun calculateFishRect() {
        synchronized(this) {
            //遍历鱼列表
            var i = fishList.size - 1
            // Walks backwards so removeAt(i) never shifts an element not yet visited.
            while (i > -1) {
                val fish = fishList[i]
                // 鱼回撤到底部后，移除
                if (fish.distanceForLeft - speed + rectW < 0) {
                    // With screenHeight 1000, seconds 5 and speedRate 20, speed is 10 px per tick;
                    // a fish is dropped once its next distanceForLeft would be below -rectW, well
                    // past the bottom edge.
                    fishList.removeAt(i)
                } else {
                    // 计算吃到鱼的得分
                    val score = FishUtils.getScore(lowStrength, curretStrength,
                            fish.strength, if(fish.type == 10) fish.strengthValve else 0)
                    //碰撞检测
                    if (FishUtils.isBearTouch(sharkTopLocaltion.toFloat() + rectW / 2.0f, sharkVerticalCenter.toFloat(), fish.localtionRect!!) && score != 0) {
                        //移除被吃的鱼
                        fishList.removeAt(i)
                        // Reached only when isBearTouch accepts the point at the bear's vertical
                        // middle and sharkVerticalCenter against the fish rect, and getScore is
                        // nonzero; bombs pass their strengthValve to getScore, other types pass 0.
                        when (fish.type) {
                            1 -> {
                                fishListener?.invoke(fish,50)
                            }
                            10 -> {
                                fishListener?.invoke(fish,-score)
                            }
                            else ->  fishListener?.invoke(fish, score)
                        }
                    } else {
                        // 如果鱼还未遇到，则继续后移
                        fish.distanceForLeft = (fish.distanceForLeft - speed).toInt()
                        // Only the vertical span follows distanceForLeft: at screenHeight the rect
                        // spans -rectW/2 to 0 as at spawn, and it reaches the bottom edge at 0;
                        // left and right keep the spawn column.
                        val rect1 = Rect()
                        rect1.left = fish.localtionRect?.left ?: 0
                        rect1.right = fish.localtionRect?.right ?: 0
                        rect1.top = screenHeight - fish.distanceForLeft - rectW / 2
                        rect1.bottom = screenHeight - fish.distanceForLeft
                        fish.localtionRect = rect1
                    }
                }
                i--
            }

            if (time % SpeedRate == 0 ) {
                // 根据检测出来的力度创建鱼
                if(FishUtils.strengthMap.containsKey(time / SpeedRate)) {
                    // With no entry for this index the previous strengthBean stays and its
                    // strength is reused.
                    strengthBean = FishUtils.strengthMap[time / SpeedRate]
                }
                // A strength of -1 spawns nothing.
                if (strengthBean != null && strengthBean!!.strength != -1) {
                    val newFishBean = FishBean()
                    newFishBean.distanceForLeft = screenHeight
                    newFishBean.strength = strengthBean!!.strength
                    //设置鱼的显示位置
                    val rect = Rect()
                    // Centres the fish in 1-based column strength with width rectW / 2:
                    // screenWidth 1000, rectW 160 and strength 3 give centre 500, left 460, right
                    // 540.
                    rect.left = screenWidth / strengthGrade * newFishBean.strength - (screenWidth / strengthGrade / 2) - (rectW / 4)
                    rect.right = screenWidth / strengthGrade * newFishBean.strength - (screenWidth / strengthGrade / 2) + (rectW / 4)
                    rect.top = -(rectW / 2)
                    rect.bottom = 0
                    newFishBean.localtionRect = rect
                    newFishBean.type = if(giftList.contains(time / SpeedRate)) {
                        1
                    } else {
                        FishUtils.getRands()
                    }
                    // Selects row type - 1 of a strip of square bgBimtmapWidth cells: type 3 at
                    // width 64 gives top 128, bottom 192; a bomb uses row 9.
                    newFishBean.bitmapRect = Rect(0, bgBimtmapWidth * (newFishBean.type - 1), bgBimtmapWidth,
                            bgBimtmapWidth * newFishBean.type)
                    fishList.add(newFishBean)

                   //生成炸弹
                    if(bombList.contains(time / SpeedRate)) {
                        val newBombBean = FishBean()
                        newBombBean.type = 10
                        newBombBean.distanceForLeft = screenHeight
                        newBombBean.strength = strengthBean!!.strength
                        newBombBean.strengthValve = FishUtils.getBombStrengthValue(lowStrength, strengthBean!!.strength)
                        //设置鱼的显示位置
                        val rect1 = Rect()
                        // The bomb's column comes from getBombStrengthRatio, not from its
                        // strength, so it can sit between columns.
                        rect1.left = (screenWidth / strengthGrade *
                                (FishUtils.getBombStrengthRatio(lowStrength,newBombBean.strengthValve))).toInt() - (screenWidth / strengthGrade / 2) - (rectW / 4)
                        rect1.right = (screenWidth / strengthGrade *
                                (FishUtils.getBombStrengthRatio(lowStrength,newBombBean.strengthValve))).toInt() - (screenWidth / strengthGrade / 2) + (rectW / 4)
                        rect1.top = -(rectW / 2)
                        rect1.bottom = 0
                        newBombBean.localtionRect = rect1
                        newBombBean.bitmapRect = Rect(0, bgBimtmapWidth * (newBombBean.type - 1), bgBimtmapWidth,
                                bgBimtmapWidth * newBombBean.type)
                        fishList.add(newBombBean)
                    }

                }

            }
            // 更新熊信息
            calcuLateSharkRect()
            // Incremented last, so the first call spawns for index 0.
            time++
        }
    }

    fun setFishListener(listener : ((FishBean,Int)-> Unit)? = null) {
        this.fishListener = listener
    }

    /**
     * 根据当前力度计算熊的中心位置
     */
    private fun calcuLateSharkRect() {
        // The setter keeps sub within 0..50 while lowStrength is unchanged since curretStrength
        // was set.
        val sub = curretStrength - lowStrength
        // 一格的宽度
        val rectH = screenWidth / strengthGrade
        // Piecewise: sub 0..30 moves the centre from 0.5 to 2.5 columns, above 30 from 2.5 to 4.5;
        // with rectH 200, sub 15 gives 300 and sub 45 gives 800.
        sharkVerticalCenter = if (sub > 30) {
            (rectH * 2.5 + rectH * ((sub - 30) * 1.0 / 10)).toInt()
        } else {
            (rectH * 0.5 + rectH * (sub * 1.0 / 15)).toInt()
        }
    }

}
