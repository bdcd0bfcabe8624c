/*
 * Round-trips a drill record against BackendServer. SaveRecordApi posts it synchronously, and the
 * returned record code is passed as a string to LoadReportApi. The report's parameter fields are
 * then compared with the JSON the save carried.
 */
package com.selviro.ysframework.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.http.model.HttpData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveRecordApiTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** A saved drill record gets a code, and its report is loaded back by that code. */
    @Test
    public void savedRecordIsFoundByItsCode() throws Exception {
        // After the reload, only the last argument is checked: the report JSON with avg 12.5 and
        // i_level 4.
        HttpData<SaveRecordApi.Bean> saved = EasyHttp.post((LifecycleOwner) null)
                .api(new SaveRecordApi(7, "BAPJKDSS", 1101, 347761506470854656L, "肌电盆底肌评估",
                        60, 60, "1700000000000", "1700000000000", "1700000060000", "1700000060000",
                        0, 0, 0, 0, true, 0, "{}", "{}", "{}", "{\"avg\":12.5,\"i_level\":4}"))
                .execute(new ResponseClass<HttpData<SaveRecordApi.Bean>>() {
                });
        // This code links the save to the load, and a value that is not positive means no record
        // was created.
        long code = saved.getData().getTbidocmentrecordcode();
        assertTrue(code > 0);

        HttpData<LoadReportApi.Bean> report = EasyHttp.post((LifecycleOwner) null)
                .api(new LoadReportApi(String.valueOf(code)))
                .execute(new ResponseClass<HttpData<LoadReportApi.Bean>>() {
                });
        // A tolerance of 0.001 is used because avg comes back as a float.
        assertEquals(12.5f, report.getData().getReportParam().avg, 0.001f);
        assertEquals(4, report.getData().getReportParam().i_level);
    }
}
