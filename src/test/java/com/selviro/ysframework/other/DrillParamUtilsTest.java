package com.selviro.ysframework.other;

import static org.junit.Assert.assertEquals;

import com.selviro.ysframework.bean.DrillBean;
import com.selviro.ysframework.bean.ProjectParamBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DrillParamUtilsTest {

    /**
     * A round of slow 2 s / 1 s and fast 1 s / 1 s (5 s) fits twice in 12 s: the rest is a relax,
     * one point per 200 ms, the template rises by each action's amplitude above the baseline; a round's
     * count is marked one point before its end, so the drill reads the last round's before it completes.
     */
    @Test
    public void timelineRepeatsWholeRoundsAndRelaxesTheRest() {
        ProjectParamBean param = new ProjectParamBean();
        param.slowontime = 2;
        param.slowofftime = 1;
        param.slowamplitude = 30;
        param.fastontime = 1;
        param.fastofftime = 1;
        param.fastamplitude = 50;
        DrillBean bean = DrillParamUtils.getDrillBean(12, 10, Collections.singletonList(param));

        assertEquals(2, bean.drillTotalCount);
        assertEquals(60, bean.amplitudeList.size());
        assertEquals(Integer.valueOf(2), bean.countMap.get(9800L));
        assertEquals(1, bean.commandMap.get(0L).type);
        assertEquals(0, bean.commandMap.get(10000L).type);
        assertEquals(2, bean.commandMap.get(10000L).secondTime);
        assertEquals(Integer.valueOf(41), bean.typeMap.get(3000L));
        assertEquals(Integer.valueOf(40), bean.amplitudeList.get(0));
        assertEquals(60, bean.maxValue);

        // -1: exactly one round, its own length
        assertEquals(5, DrillParamUtils.getDrillBean(-1, 10, Collections.singletonList(param)).drillTotalTime);
    }
}
