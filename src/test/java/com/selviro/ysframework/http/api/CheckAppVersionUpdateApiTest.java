/*
 * Calls CheckAppVersionUpdateApi synchronously through EasyHttp against the BackendServer started
 * once for the class. It checks the record returned for a known app name and the refusal of an
 * unknown one.
 */
package com.selviro.ysframework.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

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
public class CheckAppVersionUpdateApiTest {

    @BeforeClass
    public static void startServer() {
        // Started once before any test, because every call in this class goes to it.
        BackendServer.start();
    }

    /** The check reads the server's record of the app by its name; an unknown name is refused. */
    @Test
    public void versionCheckReadsTheRecordOfTheNamedApp() throws Exception {
        HttpData<CheckAppVersionUpdateApi.Bean> data = check("degas_android");
        assertEquals(1, data.getData().getTlgversionVersioncode());
        assertFalse(data.getData().getTlgversionForceupdate());
        // A refused name comes out of execute as a thrown IllegalStateException rather than as a
        // response.
        assertThrows(IllegalStateException.class, () -> check("unknown_android"));
    }

    private static HttpData<CheckAppVersionUpdateApi.Bean> check(String softname) throws Exception {
        // The null lifecycle owner ties the call to no screen. execute blocks and returns the body
        // parsed into the type given by the anonymous ResponseClass.
        return EasyHttp.post((LifecycleOwner) null)
                .api(new CheckAppVersionUpdateApi(softname))
                .execute(new ResponseClass<HttpData<CheckAppVersionUpdateApi.Bean>>() {
                });
    }
}
