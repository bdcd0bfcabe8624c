/*
 * Checks the record APIs end to end through EasyHttp against the backend. A save is posted with
 * the fields drills send, followed by the per-project count, the list for project 3401 and the
 * chart for the saved record. Each step feeds the next: count and list use docmentidx 7 and
 * project 3401 from the save, and the chart request uses the code the list returned. A second
 * count, for index 8, must be empty, which shows counts are kept per index.
 */
package com.selviro.ysframework.ui.record;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.model.ResponseClass;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.http.api.LoadDrillChartDataApi;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.api.LoadRecordListDataByProjectCodeApi;
import com.selviro.ysframework.http.model.HttpData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A record saved as a drill saves it is counted, listed with its drill parameters and its curve
 * loaded for the playback, through the record APIs, EasyHttp and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DrillRecordRequestTest {

    /** The save as the drills send it (their SaveRecordApi fields). */
    private static final class SaveApi implements IRequestApi {
        /**
         * EasyHttp sends these fields as the request parameters, so their names must match what
         * the server reads; the test itself reads none of them.
         */
        private final int docmentrecorddocmentidx = 7;
        private final int docmentrecordprojecttypeid = 3401;
        private final long docmentrecordprojectcode = 3401;
        private final String docmentrecordprojectdesc = "肌电触发训练";
        private final int docmentrecordusedtime = 60;
        private final String docmentrecordbegindate = "2026-12-17";
        /**
         * The test expects this state to mark the record finished, giving twlprojectFNCount 1 and
         * isComplete true below.
         */
        private final String docmentrecordstate = "BIDRSTFN";
        /**
         * The values are JSON text: thresholdcnt "3" is read back as the int 3 by
         * getRecordDrillParam, while pfmuscle stays the string "42".
         */
        private final String docmentrecordparam = "{\"pfmuscle\":\"42\",\"thresholdcnt\":\"3\"}";
        /**
         * The points are ints here and come back as floats, so [1,5,9] becomes [1f, 5f, 9f] from
         * getDrillLine1. yaxlemax1 150 is read back through getDataParam.
         */
        private final String docmentdataparam = "{\"line1\":[1,5,9],\"templateline1\":[0,10,0],\"yaxlemax1\":150,\"yaxlemin1\":0}";

        @Override
        public String getApi() {
            return "mmk/recordapi/BISaveDocmentRecord";
        }
    }

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Runs the request synchronously and returns the parsed reply. The anonymous ResponseClass
     * subclass keeps the full generic type, which erasure would otherwise lose. No lifecycle owner
     * is passed.
     */
    private static <T> T post(IRequestApi api, ResponseClass<T> type) throws Exception {
        return EasyHttp.post(null).api(api).execute(type);
    }

    @Test
    public void savedDrillRecordIsCountedListedAndItsCurveLoaded() throws Exception {
        MMKVTools.INSTANCE.setHaier(false);
        // The save's reply is not checked; the queries that follow show whether it was stored.
        post(new SaveApi(), new ResponseClass<HttpData<Object>>() {
        });

        // Asks for index 7 and projects 3401 and 3301. Only 3401 has a record, so one row comes
        // back, with its code as the text "3401".
        List<LoadRecordListCountApi.Bean> counts = post(new LoadRecordListCountApi("", 7, Arrays.asList(3401, 3301)),
                new ResponseClass<HttpData<List<LoadRecordListCountApi.Bean>>>() {
                }).getData();
        assertEquals(1, counts.size());
        assertEquals("3401", counts.get(0).twlprojectProjectcode);
        assertEquals(1, counts.get(0).twlprojectCount);
        assertEquals(1, counts.get(0).twlprojectFNCount);
        // Same project for index 8: nothing was saved under it, so the list is empty.
        assertTrue(post(new LoadRecordListCountApi("", 8, Collections.singletonList(3401)),
                new ResponseClass<HttpData<List<LoadRecordListCountApi.Bean>>>() {
                }).getData().isEmpty());

        List<LoadRecordListDataByProjectCodeApi.Bean> records = post(new LoadRecordListDataByProjectCodeApi(7, 3401, ""),
                new ResponseClass<HttpData<List<LoadRecordListDataByProjectCodeApi.Bean>>>() {
                }).getData();
        assertEquals(1, records.size());
        LoadRecordListDataByProjectCodeApi.Bean record = records.get(0);
        assertTrue(record.isComplete());
        assertEquals("42", record.getRecordDrillParam().pfmuscle);
        assertEquals(3, record.getRecordDrillParam().thresholdcnt);

        // Uses the code the listing assigned, so this step depends on the list query above.
        LoadDrillChartDataApi.Bean chart = post(new LoadDrillChartDataApi(record.getTbidocmentrecordCode()),
                new ResponseClass<HttpData<LoadDrillChartDataApi.Bean>>() {
                }).getData();
        assertEquals(Arrays.asList(1f, 5f, 9f), chart.getDrillLine1());
        assertEquals(Arrays.asList(0f, 10f, 0f), chart.getTemplateLine1());
        assertEquals(150, chart.getDataParam().yaxlemax1);
    }
}
