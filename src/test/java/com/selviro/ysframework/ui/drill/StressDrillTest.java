package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The stress (pressure) drill from the pelvic-floor entry: a template made and picked, inflated, run, stopped, its record found under its date.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StressDrillTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void stressDrillInflatedWithATemplateStopsAndSavesItsRecord() throws Exception {
        signIn("13900000605");
        EasyHttp.post(null).api(new BindElectrodeApi("E30001", "13900000605")).execute(new ResponseClass<Object>() {
        });
        connect();
        Activity entry = entryPage("11111", R.id.sb_fast_mode);
        entry.findViewById(R.id.sb_fast_mode).performClick();
        Activity drill = next(entry);
        pickNewTemplate(drill, R.id.btn_set_drill_command, "下拉十");
        drill.findViewById(R.id.tv_air_inflate).performClick();
        run(drill, 17);
        drill.findViewById(R.id.btn_start).performClick();
        run(drill, 15);
        RecyclerView records = stopAndLookUpRecords(drill);
        assertEquals(1, records.getAdapter().getItemCount());
        layOut(records);
        assertTrue(texts(records).contains(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())));
        assertTrue(texts(records).matches(".*次数：\\d+\\|.*"));
    }
}
