/*
 * Pins DataUtils' mapping from a record's module and type to a type id and a project name, and the
 * length of the assessment template.
 */
package com.i56s.haier.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.i56s.haier.data.DrillParamData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    /** A record's module and type name its project, as the record lists show it. */
    @Test
    public void recordModuleAndTypeNameTheProject() {
        // The assertion below fixes module 2 with type 3 to type id 203.
        int typeId = DataUtils.INSTANCE.moduleToTypeId(2, 3);
        assertEquals(203, typeId);
        assertEquals("耐力训练2", DataUtils.INSTANCE.getProjectNameForTypeIdAndNum(typeId, 2));
        assertEquals("盆底肌评估", DataUtils.INSTANCE.getProjectNameForTypeIdAndNum(DataUtils.INSTANCE.moduleToTypeId(0, 9), 1));
        // Module 4 with type 3 has no project name, so the lookup yields null rather than a
        // default.
        assertNull(DataUtils.INSTANCE.getProjectNameForTypeIdAndNum(DataUtils.INSTANCE.moduleToTypeId(4, 3), 1));
    }

    /** The pelvic-floor assessment runs its fixed template: 44 steps, six minutes. */
    @Test
    public void assessmentTemplateLastsSixMinutes() {
        List<DrillParamData> steps = DataUtils.INSTANCE.getPdjpgTemplateList();
        float seconds = 0;
        for (DrillParamData step : steps) {
            seconds += step.getTime();
        }
        assertEquals(44, steps.size());
        // The step times are summed as floats, so the total is compared to 360 seconds within
        // 0.001 rather than exactly.
        assertEquals(360f, seconds, 0.001f);
    }
}
