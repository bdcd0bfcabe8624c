/*
 * Builds the DrillBean timeline that a training screen plays. It holds a template amplitude for
 * each 200 ms point, tighten and relax commands keyed by their start in milliseconds, sound cues
 * 600 ms ahead of those commands, a muscle type per action and a repetition count at the end of
 * each round. getDrillBean flattens the parameter list into one round of actions, repeats the
 * round to fill the requested seconds and pads the remainder with rest. The codes JDPG_1 and
 * JDPG_3 bypass this and go to getJdpgBean, which interpolates the fixed JdPdjPgConstans schedule
 * instead. addAction and putAction are the shared helpers for building one action and registering
 * its command and sound.
 */
package com.selviro.ysframework.other;

import com.blankj.utilcode.util.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.DrillBean;
import com.selviro.ysframework.bean.DrillCommandBean;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.fragment.drill.jdpdj.JdpdjBean;
import com.selviro.ysframework.fragment.drill.jdpdj.jdsx.JdPdjPgConstans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 由项目参数生成训练的时间线（DrillBean）
 */
public final class DrillParamUtils {

    /** 压力盆底肌评估的项目编码 */
    public static final long YLPG = 347674030309900288L;

    /** 1 分钟肌电盆底肌评估的项目编码 */
    public static final long JDPG_1 = 347761506470854656L;

    /** 3 分钟肌电盆底肌评估的项目编码 */
    public static final long JDPG_3 = 381817549035143168L;

    /** 每个描点的毫秒数（设备每 200 毫秒上报一次） */
    private static final int POINT_MS = 200;

    /** 声音比动作提前的毫秒数 */
    private static final int SOUND_AHEAD_MS = 600;

    private DrillParamUtils() {
    }

    /**
     * 一轮为各段参数的动作依次排列（每段循环 cycleqty 次：慢肌收紧、放松，再快肌收紧、放松；
     * 两者都没有时用 ontime、offtime 和 threshold）。second 为 -1 时只做一轮，
     * 否则在 second 秒内做完整的轮数，余下的时间放松。模板值为 avg 加上该动作的幅度。
     * 每轮做完的次数记在该轮末点的前一点：训练页提前一点读取次数，而计划的末点常与训练结束同时加入、不再画出，这样最后一轮也计入。
     * 1 分钟、3 分钟肌电评估的模板取自 JdPdjPgConstans 的日程。
     */
    public static DrillBean getDrillBean(int second, int avg, List<ProjectParamBean> params) {
        // The list holds one round only, and the loops below replay it, so the order in which
        // actions are added here is the order in which they play.
        List<int[]> round = new ArrayList<>(); // {收紧/放松, 秒数, 幅度, 肌肉类型}
        if (params != null) {
            for (ProjectParamBean param : params) {
                // An assessment code anywhere in the list wins: the method returns that fixed
                // schedule at once and ignores every other param, including any already added to
                // the round.
                if (param.projectCode == JDPG_1 || param.projectCode == JDPG_3) {
                    return getJdpgBean(param.projectCode == JDPG_1, avg);
                }
                // A cycleqty of zero or less still yields one cycle.
                for (int i = 0; i < Math.max(1, param.cycleqty); i++) {
                    // A param with any slow or fast on-time uses the slow and fast fields, and the
                    // plain ontime, offtime and threshold fields are read only when both on-times
                    // are zero or less; slow and plain actions carry type 42, fast ones 41.
                    if (param.slowontime > 0 || param.fastontime > 0) {
                        addAction(round, param.slowontime, param.slowofftime, param.slowamplitude, 42);
                        addAction(round, param.fastontime, param.fastofftime, param.fastamplitude, 41);
                    } else {
                        addAction(round, param.ontime, param.offtime, param.threshold, 42);
                    }
                }
            }
        }
        DrillBean bean = new DrillBean();
        int roundSecond = 0;
        for (int[] action : round) {
            roundSecond += action[1];
        }
        // A round of zero seconds (no params, or all times zero) gives a flat line of avg for the
        // given seconds, with no commands or counts; second -1 here yields zero time and no
        // points.
        if (roundSecond == 0) {
            bean.drillTotalTime = Math.max(second, 0);
            for (long ms = 0; ms < bean.drillTotalTime * 1000; ms += POINT_MS) {
                bean.amplitudeList.add(avg);
            }
            bean.maxValue = avg;
            return bean;
        }
        // Integer division drops a partial round: with a 20 s round and second 50, rounds is 2,
        // the actions cover 40000 ms and the last 10 s become rest below. If second is shorter
        // than one round, rounds is 0 and the whole time is rest.
        int rounds = second == -1 ? 1 : second / roundSecond;
        bean.drillTotalTime = second == -1 ? roundSecond : second;
        bean.maxValue = avg;
        long ms = 0;
        for (int r = 0; r < rounds; r++) {
            for (int[] action : round) {
                putAction(bean, ms, action[0], action[1]);
                bean.typeMap.put(ms, action[3]);
                // Relax points sit at avg and tighten points at avg plus the action's amplitude,
                // so maxValue ends at the highest tighten level.
                int value = action[0] == 1 ? avg + action[2] : avg;
                bean.maxValue = Math.max(bean.maxValue, value);
                // Each second gives 1000 / 200 = 5 points, so a 5 s action adds 25 values, and
                // index times 200 ms in amplitudeList matches the ms keys of the maps.
                for (int i = 0; i < action[1] * 1000 / POINT_MS; i++) {
                    bean.amplitudeList.add(value);
                }
                ms += action[1] * 1000L;
            }
            bean.drillTotalCount++;
            // With a 20 s round, the first count, 1, is stored at 20000 - 200 = 19800 ms.
            bean.countMap.put(ms - POINT_MS, bean.drillTotalCount);
        }
        long rest = bean.drillTotalTime * 1000 - ms;
        if (rest > 0) {
            // The rest command's seconds are truncated to whole seconds, while the points cover
            // the full remainder in 200 ms steps.
            putAction(bean, ms, 0, (int) (rest / 1000));
            for (long i = 0; i < rest / POINT_MS; i++) {
                bean.amplitudeList.add(avg);
            }
        }
        return bean;
    }

    /**
     * 评估的日程：JdPdjPgConstans 的折线点（整秒）每 200 毫秒取一点，起点的静息值对应 avg；
     * 其收紧（3）、放松（2）提示为动作，延续到下一个提示
     */
    private static DrillBean getJdpgBean(boolean oneMinute, int avg) {
        // The chosen init call must run before the JdPdjPgConstans fields are read below; the
        // three-minute branch reads the same oneJdPdgPg fields.
        if (oneMinute) {
            JdPdjPgConstans.initOneJdPdgPg();
        } else {
            JdPdjPgConstans.initThreeJdPdgPg();
        }
        List<JdpdjBean> points = JdPdjPgConstans.oneJdPdgPgList;
        // The first point's value is the resting level, and every point is shifted by avg minus it
        // so that the resting line lands on avg.
        int rest = points.get(0).getValue();
        DrillBean bean = new DrillBean();
        bean.drillTotalTime = JdPdjPgConstans.oneJdPdgPgTime;
        bean.maxValue = avg;
        for (int i = 1; i < points.size(); i++) {
            long from = points.get(i - 1).getPosition() * 1000L;
            long to = points.get(i).getPosition() * 1000L;
            int fromValue = points.get(i - 1).getValue();
            for (long ms = from; ms < to; ms += POINT_MS) {
                // Linear interpolation between neighbouring points: for points at 2 s (value 10)
                // and 4 s (value 30), with avg 50 and rest 10, the point at 3000 ms is 50 - 10 +
                // 10 + 20 * 1000 / 2000 = 60. Each segment stops before its end point, so the last
                // point adds no value of its own.
                int value = avg - rest + fromValue + (int) ((points.get(i).getValue() - fromValue) * (ms - from) / (to - from));
                bean.maxValue = Math.max(bean.maxValue, value);
                bean.amplitudeList.add(value);
            }
        }
        // The TreeMap copy orders the cues by second so that higherKey finds the next cue, whose
        // time gives this action's length.
        TreeMap<Integer, Integer> cues = new TreeMap<>(JdPdjPgConstans.oneJdPdgPgsoundPlay);
        for (Map.Entry<Integer, Integer> cue : cues.entrySet()) {
            // Only cue values 3 (tighten) and 2 (relax) become commands; other values are skipped.
            if (cue.getValue() == 2 || cue.getValue() == 3) {
                putAction(bean, cue.getKey() * 1000L, cue.getValue() == 3 ? 1 : 0, cues.higherKey(cue.getKey()) - cue.getKey());
            }
        }
        bean.drillTotalCount = 1;
        // The whole schedule counts as one repetition, keyed at its end time.
        bean.countMap.put(bean.drillTotalTime * 1000, 1);
        return bean;
    }

    /**
     * Zero-length phases are skipped, so a param with only an on-time adds just a tighten action.
     */
    private static void addAction(List<int[]> round, int onSecond, int offSecond, int amplitude, int type) {
        if (onSecond > 0) {
            round.add(new int[]{1, onSecond, amplitude, type});
        }
        if (offSecond > 0) {
            round.add(new int[]{0, offSecond, 0, type});
        }
    }

    /**
     * Registers one action: the command at ms with the localized tighten or relax text, and the
     * matching sound 600 ms earlier; an action that starts before 600 ms plays its sound at 0.
     */
    private static void putAction(DrillBean bean, long ms, int type, int secondTime) {
        bean.commandMap.put(ms, new DrillCommandBean(type, secondTime,
                StringUtils.getString(type == 1 ? R.string.drill_action_tighten : R.string.drill_action_relax)));
        bean.soundMap.put(Math.max(ms - SOUND_AHEAD_MS, 0), type == 1 ? R.raw.sound_shirk_keep : R.raw.sound_relax);
    }
}
