package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * The EMG drill from the pelvic-floor entry: a template made and picked, run, stopped, its record found.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EMGDrillTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void emgDrillWithATemplateMadeForItStopsAndSavesItsRecord() throws Exception {
        signIn("13900000604");
        EasyHttp.post(null).api(new BindElectrodeApi("E20001", "13900000604")).execute(new ResponseClass<Object>() {
        });
        connect();
        Activity entry = entryPage("11111", R.id.sb_template_fast);
        entry.findViewById(R.id.sb_template_fast).performClick();
        Activity drill = next(entry);
        pickNewTemplate(drill, R.id.tv_drill_level, "快十");
        drill.findViewById(R.id.btn_start).performClick();
        run(drill, 15);
        assertEquals(1, stopAndLookUpRecords(drill).getAdapter().getItemCount());
    }
}
