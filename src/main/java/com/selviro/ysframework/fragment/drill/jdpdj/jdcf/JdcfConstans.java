/*
 * Builds the force-target curve and sound-cue map for a progressive training session in shared
 * static fields, and assembles the list of available templates. initJdCFValue clears and refills
 * JdPnxlTime, JdcfList, JdcfFJList and soundPlay in place, so readers see only the values from its
 * latest call. Curve entries are JdpdjBean(time, value) pairs. getEntity returns six built-in
 * templates followed by those stored for the current user.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdcf;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.JdpdjBean;
import com.selviro.ysframework.liteOrm.entity.BaseJdEntity;
import com.selviro.ysframework.liteOrm.entity.JdcfEntity;
import com.selviro.ysframework.liteOrm.util.JdcfEntityServiceImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JdcfConstans {
    /**
     * 收/放 时间点
     * 目标时间：单位：秒
     */

    public static int JdPnxlTime = 80;
    /**
     * Maps a curve time to a cue code; putting the same time twice keeps only the later code.
     */
    public static Map<Integer, Integer> soundPlay = new HashMap<>();
    // 渐进训练 训练项目
    public static List<JdpdjBean> JdcfList = new ArrayList<>();
    // 渐进训练 疲劳反馈 时间点
    public static List<JdpdjBean> JdcfFJList = new ArrayList<>();

    /**
     * @param t               训练时间（分钟）
     * @param pjxl_fdtz_mb    目标收缩幅度
     * @param pjxl_qs_mb      目标快肌训练力度
     * @param setpsEditTime   设置步骤中，收缩时长
     * @param qs_mb_last_time 快肌目标保持时长
     * @param trainTime       休息时长 单位:秒
     */
    public static void initJdCFValue(int t, int pjxl_fdtz_mb, int pjxl_qs_mb, float setpsEditTime, int qs_mb_last_time, int trainTime) {
        /* 进入会话   */
        JdPnxlTime = t * 60; // 训练时间
        // Rest-level target, used at the start and at the bottom of every contraction.
        int dqmb = 5; // 基础力度值

        // The collections are static and shared, so without clearing, points from an earlier
        // session would stay in front of the new ones.
        JdcfList.clear();
        JdcfFJList.clear();
        soundPlay.clear();
        soundPlay.put(0, 0); // 开始训练
        soundPlay.put(20, 2);

        /* 创建训练 */
        //0，5，开始
        JdcfList.add(new JdpdjBean(0, dqmb));
        int qs_mb_vlaue = 20;//快肌力度值
        //收缩时长
        int msstime = Float.valueOf(setpsEditTime * 10).intValue();
        int qstime = qs_mb_last_time * 10;
        int xiaoxizt = trainTime * 10;
        // 一个训练周期 = 收缩时长 + 快肌维持时长 + 休息时长
        int currentTime = msstime + qstime + xiaoxizt;
        // A zero cycle would never advance the loop index, so only the start and end points are
        // used. Example with contraction 1 s, hold 8 s and rest 10 s: the cycle is 190, the loop
        // starts at 50, and the first cycle gives 150, 160, 240 and 250. The next cycle starts at
        // 240. The ramp down runs into the next cycle's rest, so points stay in order only while
        // rest is at least the contraction time. The loop tests only the cycle start, so late
        // points can pass JdPnxlTime * 10.
        if (currentTime == 0) {
            // 周期为0时不循环，只放入起止点
            JdcfList.add(new JdpdjBean(JdPnxlTime * 10, dqmb));
        } else {
            // 循环计算点
            for (int i = 50; i < JdPnxlTime * 10; i = i + currentTime) {
                // 休息结束，开始收缩
                int t1 = i + xiaoxizt;
                // 收缩到达目标力度
                int t2 = i + msstime + xiaoxizt;
                // 快肌维持结束
                int t3 = i + msstime + qstime + xiaoxizt;
                // 缓慢放松
                int t4 = i + msstime * 2 + qstime + xiaoxizt;

                // 收缩
                JdcfList.add(new JdpdjBean(t1, dqmb));
                soundPlay.put(t1, 3);
                JdcfList.add(new JdpdjBean(t2, qs_mb_vlaue)); // 快肌训练目标力度
                JdcfList.add(new JdpdjBean(t3, qs_mb_vlaue)); // 快肌训练目标力度
                soundPlay.put(t3, 2);
                JdcfList.add(new JdpdjBean(t4, dqmb));
            }
        }
        // The end cue is keyed in tenths, the same unit as the curve.
        soundPlay.put(JdPnxlTime * 10, 1);

        /* 疲劳反馈 */
        // 整个训练过程中疲劳反馈点
        JdcfFJList.add(new JdpdjBean(0, 0));
        // The fatigue span uses JdPnxlTime unscaled, with value 0 at both ends.
        JdcfFJList.add(new JdpdjBean(JdPnxlTime, 0));

    }

    /**
     * 获取持久化  基础模板
     */
    public static List<BaseJdEntity> getEntity(BaseActivity context) {
        List<BaseJdEntity> list_1 = new ArrayList<>();
        list_1.add(new JdcfEntity(1, context.getString(R.string.jdcf_defalut_1), 50, 200, 1f, 8, 10));
        list_1.add(new JdcfEntity(2, context.getString(R.string.jdcf_defalut_2), 50, 200, 1f, 8, 10));
        list_1.add(new JdcfEntity(3, context.getString(R.string.jdcf_defalut_3), 50, 250, 1f, 6, 12));
        list_1.add(new JdcfEntity(4, context.getString(R.string.jdcf_defalut_4), 30, 200, 1f, 8, 10));
        list_1.add(new JdcfEntity(5, context.getString(R.string.jdcf_defalut_5), 30, 250, 1f, 6, 12));
        list_1.add(new JdcfEntity(6, context.getString(R.string.jdcf_defalut_6), 10, 200, 1f, 8, 8));
        // 持久化
        List<JdcfEntity> localList = JdcfEntityServiceImp.getInstance().findForEntity(context.getUserId_2());
        // When the store returns null, only the six built-in templates are returned; stored ones
        // always come after them.
        if (localList != null) {
            list_1.addAll(localList);
        }
        return list_1;
    }


}
