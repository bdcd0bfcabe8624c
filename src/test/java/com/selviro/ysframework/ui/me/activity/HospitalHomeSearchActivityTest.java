/*
 * The test waits on the list adapter's count through SystemMessageActivityTest's helper, once for
 * the first load and once for the search answer, because both come back from the backend.
 */
package com.selviro.ysframework.ui.me.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.i56s.haier.utils.MMKVTools;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hospital search: all hospitals of the type at first, then only those whose name holds the
 * keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalHomeSearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void aKeywordNarrowsTheHospitals() throws Exception {
        // Set before the screen is built, so it is in place when the screen's setup runs.
        MMKVTools.INSTANCE.setHaier(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalHomeSearchActivity.class).putExtra("type", 0);
        HospitalHomeSearchActivity activity = Robolectric.buildActivity(HospitalHomeSearchActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_hospital);
        SystemMessageActivityTest.waitFor(() -> list.getAdapter().getCount() == 2);

        ((EditText) activity.findViewById(R.id.et_hospital_keyword)).setText("妇幼");
        activity.findViewById(R.id.btn_hospital_search).performClick();
        SystemMessageActivityTest.waitFor(() -> list.getAdapter().getCount() == 1);
        // Only the start of the item's text is compared, so anything after the name does not
        // matter.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("市妇幼保健院"));
    }
}
