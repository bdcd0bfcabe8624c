package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.kfq.api.TjyRecordApi;
import com.selviro.ysframework.ui.drill.adapter.TabPagerAdapter;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * The conditioner (period) drill from the home screen: a custom program added, run, stopped, its record found.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PeriodDrillTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void periodDrillOfACustomProgramStopsAndSavesItsRecord() throws Exception {
        Activity home = SignedIn.home("13900000606");
        EasyHttp.post(null).api(new BindElectrodeApi("E10002", "13900000606")).execute(new ResponseClass<Object>() {
        });
        connect();
        home.findViewById(R.id.layout_tjy).performClick();
        Activity entry = next(home);
        ViewPager pager = entry.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter().getCount() > 0);
        int programs = pager.getAdapter().getCount();
        entry.findViewById(R.id.iv_more).performClick();
        await(() -> false);
        assertTrue(tap(entry.getWindow().getDecorView(), entry.getString(R.string.add_custom)));
        Activity setting = next(entry);
        ((TextView) setting.findViewById(R.id.et_name)).setText("自定一");
        int[] values = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4, R.id.et_5};
        for (int i = 0; i < values.length; i++) {
            ((TextView) setting.findViewById(values[i])).setText(String.valueOf(10 + i));
        }
        setting.findViewById(R.id.btn_save).performClick();
        await(setting::isFinishing);
        shadowOf(entry).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), null);
        await(() -> pager.getAdapter().getCount() == programs + 1);
        pager.setCurrentItem(programs);
        await(() -> false);
        ((TabPagerAdapter) pager.getAdapter()).getItem(programs).getView().findViewById(R.id.btn_start).performClick();
        Activity drill = next(entry);
        assertEquals("自定一", drill.getTitle().toString());
        drill.findViewById(R.id.btn_start).performClick();
        run(drill, 15);
        drill.findViewById(R.id.btn_start).performClick();
        dialog().findViewById(R.id.tv_ui_confirm).performClick();
        await(() -> texts(dialog()).contains(drill.getString(R.string.drill_no_completed_end_tip)));
        TjyRecordApi.Bean records = EasyHttp.post(null).api(new TjyRecordApi(0, 0, null))
                .execute(new ResponseClass<TjyRecordApi.Bean>() {
                });
        assertEquals("自定一", records.data.get(0).projectdesc);
    }
}
