/*
 * Holds the timed strength schedule for a round, plus the helpers that score play against it.
 * setLevel must run first. It refills the shared strengthList and strengthMap with (second, level)
 * entries. Callers then read the list in ascending time order, or use the map for exact-second
 * lookups. The other functions keep no state. getGiftList and getRands draw random timings, and
 * isTouch and isBearTouch test a coordinate against the middle half of a Rect. getScore grades a
 * measured strength against a target, while getBombStrengthValue and getBombStrengthRatio pick a
 * random strength value and turn it into a scale factor.
 */
package com.i56s.haier.game.utils

import android.graphics.Rect
import com.i56s.haier.game.bean.DataStrengthBean
import com.i56s.ktlib.utils.LogUtils
import java.util.Random

/**
 * Because this is an object, both collections are process-wide: every caller sees the schedule
 * from the latest setLevel call, and nothing here synchronizes access to them.
 */
object FishUtils {
    /**
     * Entries are added with strictly increasing times, so index order is time order. Each entry's
     * level differs from the one before it. The list stays empty until setLevel runs.
     */
    val strengthList = mutableListOf<DataStrengthBean>()
    /**
     * Holds the same entries as strengthList, keyed by time in seconds and filled at the end of
     * setLevel. A get for a second that has no entry returns null.
     */
    val strengthMap = mutableMapOf<Int, DataStrengthBean>()

    /**
     * Rebuilds both collections for a level. A value of 1 selects the first table, and every other
     * value, including 0 and negatives, selects the second table.
     */
    fun setLevel(gameLevel:Int){
        // Clearing first makes a repeated call replace the previous schedule instead of appending
        // to it.
        strengthList.clear()
        // The map is cleared together with the list, so it never keeps times from a previous
        // level.
        strengthMap.clear()
        // 每一项为：时刻（秒） -> 力度等级
        when(gameLevel){
            // In the level 1 table, levels stay within 1..4 up to second 347, reach 5 only from
            // 360 on, and the table ends at 419.
            1 ->{
                // Spikes last one second and then drop back: for example, 35 -> 3 is followed by
                // 36 -> 1, and 38 -> 3 by 39 -> 1.
                strengthList.add(DataStrengthBean(0,1))
                strengthList.add(DataStrengthBean(15,2))
                strengthList.add(DataStrengthBean(19,1))
                strengthList.add(DataStrengthBean(25,2))
                strengthList.add(DataStrengthBean(29,1))
                strengthList.add(DataStrengthBean(35,3))
                strengthList.add(DataStrengthBean(36,1))
                strengthList.add(DataStrengthBean(38,3))
                strengthList.add(DataStrengthBean(39,1))
                strengthList.add(DataStrengthBean(41,3))
                strengthList.add(DataStrengthBean(42,1))
                strengthList.add(DataStrengthBean(44,3))
                strengthList.add(DataStrengthBean(45,1))
                strengthList.add(DataStrengthBean(47,3))
                strengthList.add(DataStrengthBean(48,1))
                strengthList.add(DataStrengthBean(54,3))
                strengthList.add(DataStrengthBean(55,1))
                strengthList.add(DataStrengthBean(57,3))
                strengthList.add(DataStrengthBean(58,1))
                strengthList.add(DataStrengthBean(60,3))
                strengthList.add(DataStrengthBean(61,1))
                strengthList.add(DataStrengthBean(63,3))
                strengthList.add(DataStrengthBean(64,1))
                strengthList.add(DataStrengthBean(66,3))
                strengthList.add(DataStrengthBean(67,1))
                strengthList.add(DataStrengthBean(73,2))
                strengthList.add(DataStrengthBean(77,4))
                strengthList.add(DataStrengthBean(78,2))
                strengthList.add(DataStrengthBean(80,4))
                strengthList.add(DataStrengthBean(81,2))
                strengthList.add(DataStrengthBean(83,4))
                strengthList.add(DataStrengthBean(84,2))
                strengthList.add(DataStrengthBean(86,4))
                strengthList.add(DataStrengthBean(87,2))
                strengthList.add(DataStrengthBean(89,4))
                strengthList.add(DataStrengthBean(90,2))
                strengthList.add(DataStrengthBean(94,1))
                strengthList.add(DataStrengthBean(100,2))
                strengthList.add(DataStrengthBean(104,4))
                strengthList.add(DataStrengthBean(105,2))
                strengthList.add(DataStrengthBean(107,4))
                strengthList.add(DataStrengthBean(108,2))
                strengthList.add(DataStrengthBean(110,4))
                strengthList.add(DataStrengthBean(111,2))
                strengthList.add(DataStrengthBean(113,4))
                strengthList.add(DataStrengthBean(114,2))
                strengthList.add(DataStrengthBean(116,4))
                strengthList.add(DataStrengthBean(117,2))
                strengthList.add(DataStrengthBean(121,1))
                // A level of -1 lies outside the 1..5 range used by the other entries. It appears
                // three times in this table: at 127, 264 and 419.
                strengthList.add(DataStrengthBean(127,-1))
                strengthList.add(DataStrengthBean(137,1))
                strengthList.add(DataStrengthBean(152,2))
                strengthList.add(DataStrengthBean(156,1))
                strengthList.add(DataStrengthBean(162,2))
                strengthList.add(DataStrengthBean(166,1))
                strengthList.add(DataStrengthBean(172,3))
                strengthList.add(DataStrengthBean(173,1))
                strengthList.add(DataStrengthBean(175,3))
                strengthList.add(DataStrengthBean(176,1))
                strengthList.add(DataStrengthBean(178,3))
                strengthList.add(DataStrengthBean(179,1))
                strengthList.add(DataStrengthBean(181,3))
                strengthList.add(DataStrengthBean(182,1))
                strengthList.add(DataStrengthBean(184,3))
                strengthList.add(DataStrengthBean(185,1))
                strengthList.add(DataStrengthBean(191,3))
                strengthList.add(DataStrengthBean(192,1))
                strengthList.add(DataStrengthBean(194,3))
                strengthList.add(DataStrengthBean(195,1))
                strengthList.add(DataStrengthBean(197,3))
                strengthList.add(DataStrengthBean(198,1))
                strengthList.add(DataStrengthBean(200,3))
                strengthList.add(DataStrengthBean(201,1))
                strengthList.add(DataStrengthBean(203,3))
                strengthList.add(DataStrengthBean(204,1))
                strengthList.add(DataStrengthBean(210,2))
                strengthList.add(DataStrengthBean(214,4))
                strengthList.add(DataStrengthBean(215,2))
                strengthList.add(DataStrengthBean(217,4))
                strengthList.add(DataStrengthBean(218,2))
                strengthList.add(DataStrengthBean(220,4))
                strengthList.add(DataStrengthBean(221,2))
                strengthList.add(DataStrengthBean(223,4))
                strengthList.add(DataStrengthBean(224,2))
                strengthList.add(DataStrengthBean(226,4))
                strengthList.add(DataStrengthBean(227,2))
                strengthList.add(DataStrengthBean(231,1))
                strengthList.add(DataStrengthBean(237,2))
                strengthList.add(DataStrengthBean(241,4))
                strengthList.add(DataStrengthBean(242,2))
                strengthList.add(DataStrengthBean(244,4))
                strengthList.add(DataStrengthBean(245,2))
                strengthList.add(DataStrengthBean(247,4))
                strengthList.add(DataStrengthBean(248,2))
                strengthList.add(DataStrengthBean(250,4))
                strengthList.add(DataStrengthBean(251,2))
                strengthList.add(DataStrengthBean(253,4))
                strengthList.add(DataStrengthBean(254,2))
                strengthList.add(DataStrengthBean(258,1))
                strengthList.add(DataStrengthBean(264,-1))
                strengthList.add(DataStrengthBean(274,1))
                strengthList.add(DataStrengthBean(289,3))
                strengthList.add(DataStrengthBean(296,1))
                strengthList.add(DataStrengthBean(302,3))
                strengthList.add(DataStrengthBean(309,1))
                strengthList.add(DataStrengthBean(315,4))
                strengthList.add(DataStrengthBean(316,1))
                strengthList.add(DataStrengthBean(318,4))
                strengthList.add(DataStrengthBean(319,1))
                strengthList.add(DataStrengthBean(321,4))
                strengthList.add(DataStrengthBean(322,1))
                strengthList.add(DataStrengthBean(324,4))
                strengthList.add(DataStrengthBean(325,1))
                strengthList.add(DataStrengthBean(327,4))
                strengthList.add(DataStrengthBean(328,1))
                strengthList.add(DataStrengthBean(334,4))
                strengthList.add(DataStrengthBean(335,1))
                strengthList.add(DataStrengthBean(337,4))
                strengthList.add(DataStrengthBean(338,1))
                strengthList.add(DataStrengthBean(340,4))
                strengthList.add(DataStrengthBean(341,1))
                strengthList.add(DataStrengthBean(343,4))
                strengthList.add(DataStrengthBean(344,1))
                strengthList.add(DataStrengthBean(346,4))
                strengthList.add(DataStrengthBean(347,1))
                strengthList.add(DataStrengthBean(353,3))
                strengthList.add(DataStrengthBean(360,5))
                strengthList.add(DataStrengthBean(361,3))
                strengthList.add(DataStrengthBean(363,5))
                strengthList.add(DataStrengthBean(364,3))
                strengthList.add(DataStrengthBean(366,5))
                strengthList.add(DataStrengthBean(367,3))
                strengthList.add(DataStrengthBean(369,5))
                strengthList.add(DataStrengthBean(370,3))
                strengthList.add(DataStrengthBean(372,5))
                strengthList.add(DataStrengthBean(373,3))
                strengthList.add(DataStrengthBean(380,1))
                strengthList.add(DataStrengthBean(386,3))
                strengthList.add(DataStrengthBean(393,5))
                strengthList.add(DataStrengthBean(394,3))
                strengthList.add(DataStrengthBean(396,5))
                strengthList.add(DataStrengthBean(397,3))
                strengthList.add(DataStrengthBean(399,5))
                strengthList.add(DataStrengthBean(400,3))
                strengthList.add(DataStrengthBean(402,5))
                strengthList.add(DataStrengthBean(403,3))
                strengthList.add(DataStrengthBean(405,5))
                strengthList.add(DataStrengthBean(406,3))
                strengthList.add(DataStrengthBean(413,1))
                strengthList.add(DataStrengthBean(419,-1))
            }
            else -> {
                // This table matches the level 1 table entry for entry through second 137. After
                // that it climbs faster (level 3 from 152, 4 from 178, 5 from 223) and ends with
                // -1 at 437 instead of 419.
                strengthList.add(DataStrengthBean(0,1))
                strengthList.add(DataStrengthBean(15,2))
                strengthList.add(DataStrengthBean(19,1))
                strengthList.add(DataStrengthBean(25,2))
                strengthList.add(DataStrengthBean(29,1))
                strengthList.add(DataStrengthBean(35,3))
                strengthList.add(DataStrengthBean(36,1))
                strengthList.add(DataStrengthBean(38,3))
                strengthList.add(DataStrengthBean(39,1))
                strengthList.add(DataStrengthBean(41,3))
                strengthList.add(DataStrengthBean(42,1))
                strengthList.add(DataStrengthBean(44,3))
                strengthList.add(DataStrengthBean(45,1))
                strengthList.add(DataStrengthBean(47,3))
                strengthList.add(DataStrengthBean(48,1))
                strengthList.add(DataStrengthBean(54,3))
                strengthList.add(DataStrengthBean(55,1))
                strengthList.add(DataStrengthBean(57,3))
                strengthList.add(DataStrengthBean(58,1))
                strengthList.add(DataStrengthBean(60,3))
                strengthList.add(DataStrengthBean(61,1))
                strengthList.add(DataStrengthBean(63,3))
                strengthList.add(DataStrengthBean(64,1))
                strengthList.add(DataStrengthBean(66,3))
                strengthList.add(DataStrengthBean(67,1))
                strengthList.add(DataStrengthBean(73,2))
                strengthList.add(DataStrengthBean(77,4))
                strengthList.add(DataStrengthBean(78,2))
                strengthList.add(DataStrengthBean(80,4))
                strengthList.add(DataStrengthBean(81,2))
                strengthList.add(DataStrengthBean(83,4))
                strengthList.add(DataStrengthBean(84,2))
                strengthList.add(DataStrengthBean(86,4))
                strengthList.add(DataStrengthBean(87,2))
                strengthList.add(DataStrengthBean(89,4))
                strengthList.add(DataStrengthBean(90,2))
                strengthList.add(DataStrengthBean(94,1))
                strengthList.add(DataStrengthBean(100,2))
                strengthList.add(DataStrengthBean(104,4))
                strengthList.add(DataStrengthBean(105,2))
                strengthList.add(DataStrengthBean(107,4))
                strengthList.add(DataStrengthBean(108,2))
                strengthList.add(DataStrengthBean(110,4))
                strengthList.add(DataStrengthBean(111,2))
                strengthList.add(DataStrengthBean(113,4))
                strengthList.add(DataStrengthBean(114,2))
                strengthList.add(DataStrengthBean(116,4))
                strengthList.add(DataStrengthBean(117,2))
                strengthList.add(DataStrengthBean(121,1))
                strengthList.add(DataStrengthBean(127,-1))
                strengthList.add(DataStrengthBean(137,1))
                strengthList.add(DataStrengthBean(152,3))
                strengthList.add(DataStrengthBean(159,1))
                strengthList.add(DataStrengthBean(165,3))
                strengthList.add(DataStrengthBean(172,1))
                strengthList.add(DataStrengthBean(178,4))
                strengthList.add(DataStrengthBean(179,1))
                strengthList.add(DataStrengthBean(181,4))
                strengthList.add(DataStrengthBean(182,1))
                strengthList.add(DataStrengthBean(184,4))
                strengthList.add(DataStrengthBean(185,1))
                strengthList.add(DataStrengthBean(187,4))
                strengthList.add(DataStrengthBean(188,1))
                strengthList.add(DataStrengthBean(190,4))
                strengthList.add(DataStrengthBean(191,1))
                strengthList.add(DataStrengthBean(197,4))
                strengthList.add(DataStrengthBean(198,1))
                strengthList.add(DataStrengthBean(200,4))
                strengthList.add(DataStrengthBean(201,1))
                strengthList.add(DataStrengthBean(203,4))
                strengthList.add(DataStrengthBean(204,1))
                strengthList.add(DataStrengthBean(206,4))
                strengthList.add(DataStrengthBean(207,1))
                strengthList.add(DataStrengthBean(209,4))
                strengthList.add(DataStrengthBean(210,1))
                strengthList.add(DataStrengthBean(216,3))
                strengthList.add(DataStrengthBean(223,5))
                strengthList.add(DataStrengthBean(224,3))
                strengthList.add(DataStrengthBean(226,5))
                strengthList.add(DataStrengthBean(227,3))
                strengthList.add(DataStrengthBean(229,5))
                strengthList.add(DataStrengthBean(230,3))
                strengthList.add(DataStrengthBean(232,5))
                strengthList.add(DataStrengthBean(233,3))
                strengthList.add(DataStrengthBean(235,5))
                strengthList.add(DataStrengthBean(236,3))
                strengthList.add(DataStrengthBean(243,1))
                strengthList.add(DataStrengthBean(249,3))
                strengthList.add(DataStrengthBean(256,5))
                strengthList.add(DataStrengthBean(257,3))
                strengthList.add(DataStrengthBean(259,5))
                strengthList.add(DataStrengthBean(260,3))
                strengthList.add(DataStrengthBean(262,5))
                strengthList.add(DataStrengthBean(263,3))
                strengthList.add(DataStrengthBean(265,5))
                strengthList.add(DataStrengthBean(266,3))
                strengthList.add(DataStrengthBean(268,5))
                strengthList.add(DataStrengthBean(269,3))
                strengthList.add(DataStrengthBean(276,1))
                // The middle -1 comes at 282 here, not 264, because this table's middle section
                // runs longer.
                strengthList.add(DataStrengthBean(282,-1))
                strengthList.add(DataStrengthBean(292,1))
                strengthList.add(DataStrengthBean(307,4))
                strengthList.add(DataStrengthBean(314,1))
                strengthList.add(DataStrengthBean(320,4))
                strengthList.add(DataStrengthBean(327,1))
                strengthList.add(DataStrengthBean(333,5))
                strengthList.add(DataStrengthBean(334,1))
                strengthList.add(DataStrengthBean(336,5))
                strengthList.add(DataStrengthBean(337,1))
                strengthList.add(DataStrengthBean(339,5))
                strengthList.add(DataStrengthBean(340,1))
                strengthList.add(DataStrengthBean(342,5))
                strengthList.add(DataStrengthBean(343,1))
                strengthList.add(DataStrengthBean(345,5))
                strengthList.add(DataStrengthBean(346,1))
                strengthList.add(DataStrengthBean(352,5))
                strengthList.add(DataStrengthBean(353,1))
                strengthList.add(DataStrengthBean(355,5))
                strengthList.add(DataStrengthBean(356,1))
                strengthList.add(DataStrengthBean(358,5))
                strengthList.add(DataStrengthBean(359,1))
                strengthList.add(DataStrengthBean(361,5))
                strengthList.add(DataStrengthBean(362,1))
                strengthList.add(DataStrengthBean(364,5))
                strengthList.add(DataStrengthBean(365,1))
                strengthList.add(DataStrengthBean(371,4))
                strengthList.add(DataStrengthBean(378,5))
                strengthList.add(DataStrengthBean(379,4))
                strengthList.add(DataStrengthBean(381,5))
                strengthList.add(DataStrengthBean(382,4))
                strengthList.add(DataStrengthBean(384,5))
                strengthList.add(DataStrengthBean(385,4))
                strengthList.add(DataStrengthBean(387,5))
                strengthList.add(DataStrengthBean(388,4))
                strengthList.add(DataStrengthBean(390,5))
                strengthList.add(DataStrengthBean(391,4))
                strengthList.add(DataStrengthBean(398,1))
                strengthList.add(DataStrengthBean(404,4))
                strengthList.add(DataStrengthBean(411,5))
                strengthList.add(DataStrengthBean(412,4))
                strengthList.add(DataStrengthBean(414,5))
                strengthList.add(DataStrengthBean(415,4))
                strengthList.add(DataStrengthBean(417,5))
                strengthList.add(DataStrengthBean(418,4))
                strengthList.add(DataStrengthBean(420,5))
                strengthList.add(DataStrengthBean(421,4))
                strengthList.add(DataStrengthBean(423,5))
                strengthList.add(DataStrengthBean(424,4))
                strengthList.add(DataStrengthBean(431,1))
                strengthList.add(DataStrengthBean(437,-1))
            }
        }
        // associateBy keeps the last entry for any repeated time. Times are unique in both tables,
        // so the map ends up with the same 150 entries as the list.
        strengthMap.putAll(strengthList.associateBy { it.time })
    }

    /**
     * 生成 6 个奖品出现的时间
     */
    fun getGiftList():List<Int> {
        // A fresh Random is created on each call, and the result does not depend on setLevel. The
        // windows are fixed: 5..47, 58..100, 136..187, 199..250, 276..327 and 339..390. They are
        // disjoint and ascending, so the returned six times are always sorted and never repeat.
        val random = Random()
        return listOf(
            random.nextInt(43) + 5,
            random.nextInt(43) + 58,
            random.nextInt(52) + 136,
            random.nextInt(52) + 199,
            random.nextInt(52) + 276,
            random.nextInt(52) + 339
        )
    }

    /**
     * 获取 鱼出现的时间
     */
    fun getRands():Int{
        // nextInt(8) yields 0..7, so the result is in 2..9 inclusive.
        return Random().nextInt(8)+2
    }

    /**
     * 判断奖品是否和人碰撞
     */
    fun isTouch(speed:Float,x: Float, sharkVerticalCenter: Float, fishRect: Rect): Boolean {
        //碰撞区域为 fish 左右区域中间的 1/2
        val dis = (fishRect.right - fishRect.left)/4
        // dis is a quarter of the width computed with Int division, so the window is the middle
        // half rounded inward. For example, left 100 and right 210 give dis 27, so x must lie
        // strictly between 127 and 183. A width below 4 gives dis 0, which leaves the whole open
        // range between left and right. Despite their names, bottom_border and top_border are
        // horizontal bounds here.
        val bottom_border = fishRect.left + dis
        val top_border = fishRect.right - dis
        // Both comparisons are strict, so an x lying exactly on either border does not count as a
        // touch.
        return bottom_border < x&& top_border > x
    }

    /**
     * 判断是否和人碰撞（上下方向）
     *
     */
    fun isBearTouch(top: Float, sharkVerticalCenter: Float, fishRect: Rect): Boolean {
        // This uses Float division, so no rounding happens here. For example, top 0 and bottom 100
        // give height 25, and only a top value strictly between 25 and 75 counts as a hit.
        val height = (fishRect.bottom - fishRect.top)/4f
        val bottom_border = fishRect.top + height
        val top_border = fishRect.bottom - height
        // As in isTouch, values on the borders fail the test.
        return bottom_border < top && top_border > top
    }

    /**
     * 根据 不同鱼的力度 计算出不同的得分
     */
    fun getScore(lowStrength:Int,curretStrength:Int,targetLevel: Int,strength:Int):Int{
        // A non-zero strength bypasses targetLevel and lowStrength completely, and curretStrength
        // is compared directly with strength.
        if(strength != 0){   //处理炸弹功能
            // Logs at error level on every call that takes this path.
            LogUtils.e("进入了炸弹功能" + strength)
            // An exact match scores 20, a value within ±3 inclusive scores 10, and anything else
            // scores 0. For example, with strength 30: 30 gives 20, 27 or 33 gives 10, and 34
            // gives 0.
            return when {
                curretStrength == strength -> {
                    20
                }
                curretStrength <= strength +3 && curretStrength >= strength - 3 -> {
                    10
                }
                else -> {
                    0
                }
            }
        }
        // The normal target is lowStrength shifted by a fixed step per level: 0, 15, 30, 40 or 50
        // for levels 1 to 5. Any targetLevel outside 1..5 targets 0, whatever lowStrength is.
        val difficult = when (targetLevel) {
            1 -> {
                lowStrength
            }
            2 -> {
                15+lowStrength
            }
            3 -> {
                30+lowStrength
            }
            4 -> {
                40+lowStrength
            }
            5 -> {
                50+lowStrength
            }
            else -> {
                0
            }
        }
        // Uses the same bands as the bomb path. With lowStrength 10 and targetLevel 3 the target
        // is 40: 40 scores 20, 37..43 score 10, and anything else scores 0.
        return when {
            difficult == curretStrength -> {
                20
            }
            curretStrength <=difficult +3 && curretStrength >= difficult - 3 -> {
                10
            }
            else -> {
                0
            }
        }
    }

    /**
     * 根据 炸弹的等级得出力度的值
     */
    fun getBombStrengthValue(lowStrength:Int,strength: Int):Int{
        // Candidates are offsets above lowStrength, grouped by level. Level 1 owns 4..7, level 2
        // owns 8..11 and 19..22, level 3 owns 23..26 and 34..35, level 4 owns 36..37 and 44..45,
        // and level 5 owns 46..47. The group matching strength is left out, so the result always
        // comes from some other level's range.
        val list = mutableListOf<Int>()
        // With every group included the list holds 24 values. Excluding one group leaves 20, 16,
        // 18, 20 or 22 values for strength 1 to 5. The list is therefore never empty, and the
        // nextInt bound below is always positive.
        if(strength != 1){
            for(i in 4..7){
                list.add(i+lowStrength)
            }
        }
        if(strength != 2){
            for(i in 8..11){
                list.add(i+lowStrength)
            }
            for(i in 19..22){
                list.add(i+lowStrength)
            }
        }
        if(strength != 3){
            for(i in 23..26){
                list.add(i+lowStrength)
            }
            for(i in 34..35){
                list.add(i+lowStrength)
            }
        }
        if(strength != 4){
            for(i in 36..37){
                list.add(i+lowStrength)
            }
            for(i in 44..45){
                list.add(i+lowStrength)
            }
        }
        if(strength != 5){
            for(i in 46..47){
                list.add(i+lowStrength)
            }
        }
        // The pick is uniform over the candidates. For strength 3 and lowStrength 10, the
        // candidates are 14..21, 29..32, 46..47, 54..55 and 56..57.
        return list[Random().nextInt(list.size)]
    }

    /**
     * 根据力度值计算力度比例
     */
    fun getBombStrengthRatio(lowStrength:Int,strengthValue: Int):Float{
        // Measures the offset above lowStrength, which is the same base that getBombStrengthValue
        // adds.
        val value = strengthValue - lowStrength
        // The ratio is piecewise linear, with slope 1/15 below an offset of 30 and slope 1/10 from
        // 30 on. Both pieces give 3 at 30, so there is no jump there. An offset of 15 gives 2.0
        // and 34 gives 3.4. The offsets getBombStrengthValue can add (4..47) map to roughly 1.27
        // through 4.7.
        return if(value < 30){
            // value is an Int and 15f is a Float, so the division is done in floating point and
            // keeps the fraction. A negative offset gives a ratio below 1.
            1f + value /15f
        }else{
            3 + (value-30) / 10f
        }
    }

}
