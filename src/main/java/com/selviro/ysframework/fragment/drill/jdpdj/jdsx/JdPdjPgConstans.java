/*
 * Fills shared static fields with a fixed assessment script: a force-target curve, a map of cue
 * codes and a fatigue-feedback span. There are two variants, 80 s and 180 s. Each resets
 * oneJdPdgPgTime and clears and refills the same three collections, so whichever variant ran last
 * decides what readers see. Times are whole seconds. Cue 0 marks the start, 3 precedes each test
 * rise, 2 marks where relaxing begins and 1 marks the end.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdsx;

import com.selviro.ysframework.fragment.drill.jdpdj.JdpdjBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JdPdjPgConstans {

    /**
     * 收/放 时间点
     * 目标时间：单位：秒
     */

    public static int oneJdPdgPgTime = 80;
    public static Map<Integer, Integer> oneJdPdgPgsoundPlay = new HashMap<>();
    // 训练项目
    public static List<JdpdjBean> oneJdPdgPgList = new ArrayList<>();
    // 疲劳反馈 时间点
    public static List<JdpdjBean> oneJdPdgPgFJList = new ArrayList<>();

    /**
     * 80秒评估初始参数
     */
    public static void initOneJdPdgPg() {
        // Matches the time of the final curve point, 80.
        oneJdPdgPgTime = 80; //训练周期
        // Clearing keeps points from an earlier call, or from the other variant, out of the new
        // script.
        oneJdPdgPgsoundPlay.clear();
        oneJdPdgPgList.clear();
        // 疲劳反馈
        oneJdPdgPgFJList.clear();
        /* 进入会话 */
        oneJdPdgPgsoundPlay.put(0, 0); // 开始训练
        /* 创建训练 */
        //0,4,开始
        oneJdPdgPgList.add(new JdpdjBean(0, 4));

        // 放松准备
        oneJdPdgPgsoundPlay.put(2, 2); // 放松阶段
        // The target stays flat at 4 from 0 to 15 s for the preparation stretch, with the relax
        // cue at 2 s.
        oneJdPdgPgList.add(new JdpdjBean(15, 4));

        // 测试一
        oneJdPdgPgsoundPlay.put(15, 3); // 测试阶段
        // A one-second spike: the test cue at 15, a rise to 40 at 16, the relax cue at the peak,
        // and a return to 4 at 17.
        oneJdPdgPgList.add(new JdpdjBean(16, 40));
        oneJdPdgPgsoundPlay.put(16, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(17, 4));

        // 轻松状态:示范环节
        oneJdPdgPgList.add(new JdpdjBean(22, 4));
        // 测试阶段:示范环节
        oneJdPdgPgsoundPlay.put(22, 3); // 测试阶段
        // The same spike repeats every 7 s, starting at 15, 22, 29, 36 and 43, which makes five
        // spikes.
        oneJdPdgPgList.add(new JdpdjBean(23, 40));

        oneJdPdgPgsoundPlay.put(23, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(24, 4));

        // 轻松状态:继续模仿
        oneJdPdgPgList.add(new JdpdjBean(29, 4));
        // 测试阶段:继续模仿
        oneJdPdgPgsoundPlay.put(29, 3); // 测试阶段
        oneJdPdgPgList.add(new JdpdjBean(30, 40));
        oneJdPdgPgsoundPlay.put(30, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(31, 4));

        // 轻松状态:继续模仿
        oneJdPdgPgList.add(new JdpdjBean(36, 4));
        // 测试阶段：继续模仿
        oneJdPdgPgsoundPlay.put(36, 3); // 测试阶段
        oneJdPdgPgList.add(new JdpdjBean(37, 40));
        oneJdPdgPgsoundPlay.put(37, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(38, 4));

        // 轻松状态:继续模仿
        oneJdPdgPgList.add(new JdpdjBean(43, 4));
        // 测试阶段：继续模仿
        oneJdPdgPgsoundPlay.put(43, 3); // 测试阶段
        oneJdPdgPgList.add(new JdpdjBean(44, 40));
        oneJdPdgPgsoundPlay.put(44, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(45, 4));

        // 轻松状态:继续模仿
        oneJdPdgPgList.add(new JdpdjBean(55, 4));
        // 测试阶段：继续模仿
        oneJdPdgPgsoundPlay.put(55, 3); // 测试阶段
        // After a 10 s rest from 45 to 55, the target rises to 35 and holds there from 56 to 64,
        // an 8 s hold.
        oneJdPdgPgList.add(new JdpdjBean(56, 35));
        oneJdPdgPgList.add(new JdpdjBean(64, 35));
        oneJdPdgPgsoundPlay.put(64, 2); // 放松阶段

        // The target falls back to 4 and rests for 15 s until the end at 80.
        oneJdPdgPgList.add(new JdpdjBean(65, 4));
        // 轻松状态:结束训练
        oneJdPdgPgList.add(new JdpdjBean(80, 4));
        oneJdPdgPgsoundPlay.put(80, 1);

        /* 疲劳反馈 */
        // 整个训练过程中疲劳反馈点
        oneJdPdgPgFJList.add(new JdpdjBean(0, 0));
        // The fatigue span covers the whole 80 s at value 0.
        oneJdPdgPgFJList.add(new JdpdjBean(80, 0));
    }

    /**
     * 180秒评估初始参数
     */
    public static void initThreeJdPdgPg() {
        // Has the same shape as the 80 s script, stretched out. Preparation runs to 45. Five
        // spikes follow every 12 s, starting at 45, 57, 69, 81 and 93. Two 8 s holds at 35 follow,
        // from 106 to 114 and from 126 to 134. The target then rests at 4 until 180.
        oneJdPdgPgTime = 180; //训练周期
        oneJdPdgPgsoundPlay.clear();
        oneJdPdgPgList.clear();
        // 疲劳反馈
        oneJdPdgPgFJList.clear();
        /* 进入会话 */
        oneJdPdgPgsoundPlay.put(0, 0); // 开始训练
        /* 创建训练 */
        //0,4,开始
        oneJdPdgPgList.add(new JdpdjBean(0, 4));

        // 放松准备
        oneJdPdgPgsoundPlay.put(2, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(45, 4));
        // 测试一
        oneJdPdgPgsoundPlay.put(45, 3); // 测试阶段
        oneJdPdgPgList.add(new JdpdjBean(46, 40));
        oneJdPdgPgsoundPlay.put(46, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(47, 4));

        // 轻松状态:示范环节
        oneJdPdgPgList.add(new JdpdjBean(57, 4));
        // 测试阶段:示范环节
        oneJdPdgPgsoundPlay.put(57, 3); // 测试阶段
        oneJdPdgPgList.add(new JdpdjBean(58, 40));
        oneJdPdgPgsoundPlay.put(58, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(59, 4));

        // 轻松状态:继续模仿
        oneJdPdgPgList.add(new JdpdjBean(69, 4));
        // 测试阶段：继续模仿
        oneJdPdgPgsoundPlay.put(69, 3); // 测试阶段
        oneJdPdgPgList.add(new JdpdjBean(70, 40));
        oneJdPdgPgsoundPlay.put(70, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(71, 4));

        // 轻松状态:继续模仿
        oneJdPdgPgList.add(new JdpdjBean(81, 4));
        // 测试阶段：继续模仿
        oneJdPdgPgsoundPlay.put(81, 3); // 测试阶段
        oneJdPdgPgList.add(new JdpdjBean(82, 40));
        oneJdPdgPgsoundPlay.put(82, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(83, 4));

        // 轻松状态:继续模仿
        oneJdPdgPgList.add(new JdpdjBean(93, 4));
        // 测试阶段：继续模仿
        oneJdPdgPgsoundPlay.put(93, 3); // 测试阶段
        oneJdPdgPgList.add(new JdpdjBean(94, 40));
        oneJdPdgPgsoundPlay.put(94, 2); // 放松阶段
        oneJdPdgPgList.add(new JdpdjBean(95, 4));

        // 轻松状态:继续模仿
        oneJdPdgPgList.add(new JdpdjBean(105, 4));
        // 测试阶段：继续模仿
        oneJdPdgPgsoundPlay.put(105, 3); // 测试阶段
        oneJdPdgPgList.add(new JdpdjBean(106, 35));
        oneJdPdgPgList.add(new JdpdjBean(114, 35));
        oneJdPdgPgsoundPlay.put(114, 2); // 放松阶段

        // 轻松状态:继续模仿
        oneJdPdgPgList.add(new JdpdjBean(115, 4));
        // A 10 s rest at 4 from 115 to 125 separates the two holds.
        oneJdPdgPgList.add(new JdpdjBean(125, 4));
        // 测试阶段：继续模仿
        oneJdPdgPgsoundPlay.put(125, 3); // 测试阶段
        oneJdPdgPgList.add(new JdpdjBean(126, 35));
        oneJdPdgPgList.add(new JdpdjBean(134, 35));
        oneJdPdgPgsoundPlay.put(134, 2); // 放松阶段

        // 轻松状态:继续模仿
        oneJdPdgPgList.add(new JdpdjBean(135, 4));

        // 轻松状态:结束训练
        oneJdPdgPgList.add(new JdpdjBean(180, 4));
        // The end cue comes at the same second as the last curve point.
        oneJdPdgPgsoundPlay.put(180, 1);

        /* 疲劳反馈 */
        // 整个训练过程中疲劳反馈点
        oneJdPdgPgFJList.add(new JdpdjBean(0, 0));
        oneJdPdgPgFJList.add(new JdpdjBean(180, 0));
    }

}
