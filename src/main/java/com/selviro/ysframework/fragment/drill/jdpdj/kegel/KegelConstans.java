/*
 * Builds the shared training curve and sound schedule for a Kegel session, and lists the templates
 * a user can pick from. Either initJdKegelValue overload clears and refills the static fields.
 * JdKegelList gets curve points as pairs of a second offset and a value, and JdKegelFJList gets a
 * flat zero line from 0 to the session end. soundPlay maps second offsets to sound codes, and
 * JdKegelTime and circleTime receive the session length in seconds and the cycle length. Callers
 * read these fields after an init call, so each call replaces the previous session's data.
 * getEntity supplies template entries, built-in ones first and then stored ones.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.kegel;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.JdpdjBean;
import com.selviro.ysframework.liteOrm.entity.BaseJdEntity;
import com.selviro.ysframework.liteOrm.entity.KegelEntity;
import com.selviro.ysframework.liteOrm.util.KegelEntityServiceImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KegelConstans {
    public static final int FAST_VALUE = 1;

    public static final int SLOW_VALUE = 2;

    public static final int FAST_SLOW_VALUE = 3;

    public static final int HIGH_VALUE = 4;

    /**
     * Session length in seconds; the default 80 holds only until an init call sets it to minutes
     * times 60.
     */
    public static int JdKegelTime = 80; // 锻炼时间

    /**
     * Seconds per repeated cycle, set by each init call; the loops step by it from 0 while below
     * JdKegelTime.
     */
    public static int circleTime = 20; // 周期时间

    /**
     * Maps a second offset to a sound code; because it is a HashMap, a later put for the same
     * second replaces the earlier code.
     */
    public static Map<Integer, Integer> soundPlay = new HashMap<>();

    /**
     * Curve points in the order they were added; after an init call the first entry is always a
     * baseline value of 5 at second 0.
     */
    public static List<JdpdjBean> JdKegelList = new ArrayList<>();

    /**
     * After an init call this holds just two zero-valued points, at 0 and at JdKegelTime.
     */
    public static List<JdpdjBean> JdKegelFJList = new ArrayList<>();


    /**
     * 按自定义参数生成训练曲线
     *
     * @param time         训练时间（分钟）
     * @param template     训练模版 1.快速 2.慢速 3.快慢
     * @param fastStrength 快速收缩强度
     * @param fastRest     快速收缩前的间隔时间
     * @param slowStrength 慢速收缩强度
     * @param slowTime     慢速收缩时长
     * @param slowRest     慢速收缩前的间隔时间
     */
    public static void initJdKegelValue(int time, int template, int fastStrength, int fastRest, int slowStrength, int slowTime, int slowRest) {
        // Clearing all three collections first means a second call discards the previous session
        // instead of appending to it.
        JdKegelList.clear();
        JdKegelFJList.clear();
        soundPlay.clear();
        // time is in minutes; for example 5 gives 300 seconds.
        JdKegelTime = time * 60; // 训练时间

        // Fixed cues at seconds 0 and 2; a cycle cue that lands on the same second overwrites
        // them.
        soundPlay.put(0, 0);
        soundPlay.put(2, 2);

        int JDValue = 0;
        // A baseline value of 5 at second 0 starts the curve, and every contraction below returns
        // to 5.
        JdKegelList.add(new JdpdjBean(JDValue, 5));

        // 一个周期的时间
        int CSZQValue = 0;
        // Cycle length: a fast contraction takes 2 seconds after its rest, so FAST is fastRest + 2
        // and SLOW is slowTime + slowRest. The combined template adds both, e.g. 10 + 2 + 10 + 10
        // = 32.
        if (template == FAST_VALUE) {
            CSZQValue = fastRest + 2;
        } else if (template == SLOW_VALUE) {
            CSZQValue = slowTime + slowRest;
        } else {
            CSZQValue = fastRest + 2 + slowTime + slowRest;
        }

        circleTime = CSZQValue;

        // Emits whole cycles starting at j = 0, circleTime and so on while j < JdKegelTime; the
        // last cycle is not trimmed, so its points can reach j + circleTime. Example: time 1, FAST
        // and fastRest 10 give JdKegelTime 60 and circleTime 12, with cycles at 0, 12, 24, 36 and
        // 48, the last ending at second 60.
        for (int j = 0; j < JdKegelTime; j += circleTime) {
            if (template == FAST_VALUE) {
                // Fast contraction: baseline at the end of the rest with cue 3, fastStrength one
                // second later with cue 2, then back to 5 a second after that; with fastRest 10
                // these are seconds 10, 11 and 12.
                JdKegelList.add(new JdpdjBean(j + fastRest, 5));
                soundPlay.put(j + fastRest, 3);
                JdKegelList.add(new JdpdjBean(j + fastRest + 1, fastStrength));
                soundPlay.put(j + fastRest + 1, 2);
                JdKegelList.add(new JdpdjBean(j + fastRest + 2, 5));
            } else if (template == SLOW_VALUE) {
                // Slow contraction: rise from 5 to slowStrength over one second, hold it until one
                // second before the cycle end, then drop to 5. With slowRest 10 and slowTime 10
                // the points are 10, 11, 19 and 20, with cue 3 at 10 and cue 2 at 19.
                JdKegelList.add(new JdpdjBean(j + slowRest, 5));
                soundPlay.put(j + slowRest, 3);
                JdKegelList.add(new JdpdjBean(j + slowRest + 1, slowStrength));
                JdKegelList.add(new JdpdjBean(j + slowTime + slowRest - 1, slowStrength));
                soundPlay.put(j + slowTime + slowRest - 1, 2);
                JdKegelList.add(new JdpdjBean(j + slowTime + slowRest, 5));
            } else if (template == FAST_SLOW_VALUE) {
                JdKegelList.add(new JdpdjBean(j + fastRest, 5));
                soundPlay.put(j + fastRest, 3);
                JdKegelList.add(new JdpdjBean(j + fastRest + 1, fastStrength));
                soundPlay.put(j + fastRest + 1, 2);
                JdKegelList.add(new JdpdjBean(j + fastRest + 2, 5));
                // 快速段之后接慢速段
                int slowStart = j + fastRest + 2 + slowRest;
                JdKegelList.add(new JdpdjBean(slowStart, 5));
                soundPlay.put(slowStart, 3);
                JdKegelList.add(new JdpdjBean(slowStart + 1, slowStrength));
                JdKegelList.add(new JdpdjBean(slowStart + slowTime - 1, slowStrength));
                soundPlay.put(slowStart + slowTime - 1, 2);
                JdKegelList.add(new JdpdjBean(slowStart + slowTime, 5));
            }
        }

        // Flat zero line spanning the whole session, the same for every template.
        JdKegelFJList.add(new JdpdjBean(0, 0));
        JdKegelFJList.add(new JdpdjBean(JdKegelTime, 0));

        // End-of-session cue 1 is put last, so it wins over any cycle cue on that second.
        soundPlay.put(JdKegelTime, 1);
    }


    /**
     * 按固定模版生成训练曲线
     *
     * @param time     训练时间
     * @param template 训练模版
     */
    public static void initJdKegelValue(int time, int template) {
        // Same reset and start cues as the custom overload; only the cycle contents differ.
        JdKegelList.clear();
        JdKegelFJList.clear();
        soundPlay.clear();
        JdKegelTime = time * 60; // 训练时间

        soundPlay.put(0, 0);
        soundPlay.put(2, 2);

        int JDValue = 0;
        JdKegelList.add(new JdpdjBean(JDValue, 5));

        // Every built-in cycle begins with a 10-second lead-in at 5, and JDValue stays 0, so each
        // point lies at j plus a fixed offset.
        if (template == FAST_VALUE) { // 快速
            // FAST: a 23-second cycle that ramps from 5 at second 10 to 30 at second 22, then
            // drops to 5 at 23. With 1 minute the cycles start at 0, 23 and 46, so the last one
            // ends at 69, past the 60-second session.
            circleTime = 23;
            for (int j = 0; j < JdKegelTime; j += circleTime) {
                JdKegelList.add(new JdpdjBean(JDValue + j + 10, 5));
                soundPlay.put(JDValue + j + 10, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 22, 30));
                soundPlay.put(JDValue + j + 22, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 23, 5));
            }
        } else if (template == SLOW_VALUE) { // 慢速
            // SLOW: a 26-second staircase that holds each level for 2 seconds, going 10, 20, 30,
            // then 20, 10 and back to 5; cue 3 marks each step up and cue 2 each step down.
            circleTime = 26;
            for (int j = 0; j < JdKegelTime; j += circleTime) {
                JdKegelList.add(new JdpdjBean(JDValue + j + 10, 5));
                soundPlay.put(JDValue + j + 10, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 11, 10));
                JdKegelList.add(new JdpdjBean(JDValue + j + 13, 10));
                soundPlay.put(JDValue + j + 13, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 14, 20));
                JdKegelList.add(new JdpdjBean(JDValue + j + 16, 20));
                soundPlay.put(JDValue + j + 16, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 17, 30));
                JdKegelList.add(new JdpdjBean(JDValue + j + 19, 30));
                soundPlay.put(JDValue + j + 19, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 20, 20));
                JdKegelList.add(new JdpdjBean(JDValue + j + 22, 20));
                soundPlay.put(JDValue + j + 22, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 23, 10));
                JdKegelList.add(new JdpdjBean(JDValue + j + 25, 10));
                soundPlay.put(JDValue + j + 25, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 26, 5));
            }
        } else if (template == 3) {
            // Template 3: the same 26-second timing as SLOW, but with plateaus of 15, 30, 15, 30,
            // 15; cue 3 comes before each rise and cue 2 before each fall.
            circleTime = 26;
            for (int j = 0; j < JdKegelTime; j += circleTime) {
                JdKegelList.add(new JdpdjBean(JDValue + j + 10, 5));
                soundPlay.put(JDValue + j + 10, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 11, 15));
                JdKegelList.add(new JdpdjBean(JDValue + j + 13, 15));
                soundPlay.put(JDValue + j + 13, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 14, 30));
                JdKegelList.add(new JdpdjBean(JDValue + j + 16, 30));
                soundPlay.put(JDValue + j + 16, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 17, 15));
                JdKegelList.add(new JdpdjBean(JDValue + j + 19, 15));
                soundPlay.put(JDValue + j + 19, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 20, 30));
                JdKegelList.add(new JdpdjBean(JDValue + j + 22, 30));
                soundPlay.put(JDValue + j + 22, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 23, 15));
                JdKegelList.add(new JdpdjBean(JDValue + j + 25, 15));
                soundPlay.put(JDValue + j + 25, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 26, 5));
            }
        } else if (template == 4) {
            // Template 4: a 31-second cycle with a hold at 10 from 11 to 17, a one-second peak of
            // 40 at 18, a rest at 5 until 23, then a hold at 25 from 24 to 30.
            circleTime = 31;
            for (int j = 0; j < JdKegelTime; j += circleTime) {
                JdKegelList.add(new JdpdjBean(JDValue + j + 10, 5));
                soundPlay.put(JDValue + j + 10, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 11, 10));
                JdKegelList.add(new JdpdjBean(JDValue + j + 17, 10));
                soundPlay.put(JDValue + j + 17, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 18, 40));
                soundPlay.put(JDValue + j + 18, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 19, 5));
                JdKegelList.add(new JdpdjBean(JDValue + j + 23, 5));
                soundPlay.put(JDValue + j + 23, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 24, 25));
                JdKegelList.add(new JdpdjBean(JDValue + j + 30, 25));
                soundPlay.put(JDValue + j + 30, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 31, 5));
            }
        } else if (template == 5) {
            // Template 5: a 31-second cycle in which one-second peaks of 40 at 11, 20 and 24 break
            // up a band at 20 from 17 to 27. The band then steps down to 10 at 28 to 30 and to 5
            // at 31.
            circleTime = 31;
            for (int j = 0; j < JdKegelTime; j += circleTime) {
                JdKegelList.add(new JdpdjBean(JDValue + j + 10, 5));
                soundPlay.put(JDValue + j + 10, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 11, 40));
                soundPlay.put(JDValue + j + 11, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 12, 5));
                JdKegelList.add(new JdpdjBean(JDValue + j + 16, 5));
                soundPlay.put(JDValue + j + 16, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 17, 20));
                JdKegelList.add(new JdpdjBean(JDValue + j + 19, 20));
                soundPlay.put(JDValue + j + 19, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 20, 40));
                soundPlay.put(JDValue + j + 20, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 21, 20));
                JdKegelList.add(new JdpdjBean(JDValue + j + 23, 20));
                soundPlay.put(JDValue + j + 23, 3);
                JdKegelList.add(new JdpdjBean(JDValue + j + 24, 40));
                soundPlay.put(JDValue + j + 24, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 25, 20));
                JdKegelList.add(new JdpdjBean(JDValue + j + 27, 20));
                soundPlay.put(JDValue + j + 27, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 28, 10));
                JdKegelList.add(new JdpdjBean(JDValue + j + 30, 10));
                soundPlay.put(JDValue + j + 30, 2);
                JdKegelList.add(new JdpdjBean(JDValue + j + 31, 5));
            }
        }

        JdKegelFJList.add(new JdpdjBean(0, 0));
        JdKegelFJList.add(new JdpdjBean(JdKegelTime, 0));

        soundPlay.put(JdKegelTime, 1);
    }

    /**
     * 获取实体类
     *
     * @param activity
     * @param type     1.快速 2.慢速 3.快慢 4.高级
     * @return
     */
    public static List<BaseJdEntity> getEntity(BaseActivity activity, int type) {
        // Types 1 to 3 each give five built-in entries with their template constant and numeric
        // settings that rise across the five, followed by any saved entries for this user and
        // type. Type 4 gives five built-ins with template numbers 4 to 8 and no saved entries, and
        // any other type gives an empty list.
        List<BaseJdEntity> entityList = new ArrayList<>();
        if (type == 1) { // 快速
            entityList.add(new KegelEntity(activity.getString(R.string.template_one_text), FAST_VALUE, 10, 10, 0, 0, 0));
            entityList.add(new KegelEntity(activity.getString(R.string.template_five_text), FAST_VALUE, 20, 10, 0, 0, 0));
            entityList.add(new KegelEntity(activity.getString(R.string.template_two_text), FAST_VALUE, 30, 10, 0, 0, 0));
            entityList.add(new KegelEntity(activity.getString(R.string.template_three_text), FAST_VALUE, 40, 10, 0, 0, 0));
            entityList.add(new KegelEntity(activity.getString(R.string.template_four_text), FAST_VALUE, 50, 10, 0, 0, 0));

            // Saved entries are looked up with the "type" key, the user id from getUserId_2 and
            // the type as a string; a null result adds nothing, leaving only the five built-ins.
            List<KegelEntity> kegelEntityList = KegelEntityServiceImp.getInstance().findForEntity("type", activity.getUserId_2(), new String[]{"" + type});
            if (kegelEntityList != null) {
                entityList.addAll(kegelEntityList);
            }
        } else if (type == 2) { // 慢速
            entityList.add(new KegelEntity(activity.getString(R.string.template_one_text), SLOW_VALUE, 0, 0, 10, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.template_five_text), SLOW_VALUE, 0, 0, 15, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.template_two_text), SLOW_VALUE, 0, 0, 20, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.template_three_text), SLOW_VALUE, 0, 0, 30, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.template_four_text), SLOW_VALUE, 0, 0, 40, 10, 10));

            List<KegelEntity> kegelEntityList = KegelEntityServiceImp.getInstance().findForEntity("type", activity.getUserId_2(), new String[]{"" + type});
            if (kegelEntityList != null) {
                entityList.addAll(kegelEntityList);
            }
        } else if (type == 3) { // 快慢
            entityList.add(new KegelEntity(activity.getString(R.string.template_one_text), FAST_SLOW_VALUE, 15, 10, 10, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.template_five_text), FAST_SLOW_VALUE, 20, 10, 15, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.template_two_text), FAST_SLOW_VALUE, 30, 10, 20, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.template_three_text), FAST_SLOW_VALUE, 40, 10, 30, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.template_four_text), FAST_SLOW_VALUE, 50, 10, 40, 10, 10));

            List<KegelEntity> kegelEntityList = KegelEntityServiceImp.getInstance().findForEntity("type", activity.getUserId_2(), new String[]{"" + type});
            if (kegelEntityList != null) {
                entityList.addAll(kegelEntityList);
            }
        } else if (type == 4) { // 高级，模版号 4~8
            // Template numbers here continue past FAST_SLOW_VALUE as 4 to 8, one for each
            // high-level string.
            entityList.add(new KegelEntity(activity.getString(R.string.kegel_high_one_text), 4, 15, 10, 10, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.kegel_high_two_text), 5, 20, 10, 15, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.kegel_high_three_text), 6, 30, 10, 20, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.kegel_high_four_text), 7, 40, 10, 30, 10, 10));
            entityList.add(new KegelEntity(activity.getString(R.string.kegel_high_five_text), 8, 50, 10, 40, 10, 10));
        }
        return entityList;
    }
}
