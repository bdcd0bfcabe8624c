/*
 * Checks the EMG-triggered stimulation drill that is reached from the pelvic-floor entry. The test
 * signs in, binds and connects the device and opens the entry page. It finds the tab whose title
 * is the stimulation drill and starts that drill. It then creates a template in the editor and
 * expects the template list to show the device's first stimulation values.
 */
package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.drill.adapter.TabPagerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The EMG-triggered stimulation drill from the pelvic-floor entry: a template made for it reads its stimulation
 * values in the template list.
 */
@RunWith(RobolectricTestRunner.class)
public class StimulationTemplateTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void stimulationTemplateRowReadsItsStimulationValues() throws Exception {
        signIn("13900000641");
        bindAndConnect("E20001", "13900000641");
        Activity entry = entryPage("11111", R.id.sb_template_fast);
        ViewPager pager = entry.findViewById(R.id.view_pager);
        TabPagerAdapter pages = (TabPagerAdapter) pager.getAdapter();
        // Finds the page index by title rather than fixing it, so a change in the order of the
        // tabs does not break the test.
        int page = 0;
        while (!entry.getString(R.string.pdjxl_jdcfxl).contentEquals(pages.getPageTitle(page))) {
            page++;
        }
        // Selects that page before its start button is used, so its fragment view is the one
        // shown.
        pager.setCurrentItem(page);
        await(() -> false);
        pages.getItem(page).getView().findViewById(R.id.btn_start).performClick();
        Activity drill = next(entry);
        // saved as the editor opens: the device's first values
        String rows = pickNewTemplate(drill, R.id.tv_drill_level, "电刺十");
        assertTrue(rows, rows.contains("频率 1 Hz，脉宽 50 μs，工作 1 秒，休息 1 秒"));
    }
}
