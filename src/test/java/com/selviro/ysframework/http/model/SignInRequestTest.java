/*
 * Runs the SMS registration and sign-in calls synchronously through EasyHttp against
 * BackendServer. SendCodeApi requests a code, smsCode reads it back from the server, and it is
 * used to register. A fresh code then signs the phone in, and a code different from the issued one
 * must fail with the server's message. setUp clears the MMKVTools flag before each test.
 */
package com.selviro.ysframework.http.model;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.model.ResponseClass;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoginApi;
import com.selviro.ysframework.http.api.RegisterApi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The sign-in APIs through EasyHttp and the app's RequestHandler, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRequestTest {

    private static final String PHONE = "13800138000";

    /** The SMS request as GetCodeApi sends it (userphone is what the server reads). */
    private static final class SendCodeApi implements IRequestApi {
        /**
         * No code here reads this field; EasyHttp builds the request parameters from the api
         * object's fields.
         */
        private final String userphone = PHONE;

        @Override
        public String getApi() {
            return "mmk/userapi/sendPhoneSms";
        }
    }

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        // Cleared before each test so every test starts with the flag false.
        MMKVTools.INSTANCE.setHaier(false);
    }

    private static <T> T post(IRequestApi api, ResponseClass<T> type) throws Exception {
        // execute blocks until the response is parsed into type. A refused call is thrown instead
        // of returned, which the last check catches as IllegalStateException.
        return EasyHttp.post(null).api(api).execute(type);
    }

    @Test
    public void registeredUserSignsInWithTheCodeAndAWrongCodeFailsWithTheServersMessage() throws Exception {
        post(new SendCodeApi(), new ResponseClass<HttpData<Void>>() {
        });
        String code = BackendServer.smsCode(PHONE);
        HttpData<UserInfoBean> registered = post(new RegisterApi(PHONE, code, "123456"), new ResponseClass<HttpData<UserInfoBean>>() {
        });
        assertEquals(PHONE, registered.getData().getPersonphone());

        // A fresh code is requested before signing in and read back again, rather than reusing
        // code.
        post(new SendCodeApi(), new ResponseClass<HttpData<Void>>() {
        });
        HttpData<UserInfoBean> user = post(new LoginApi(PHONE, BackendServer.smsCode(PHONE), "", ""), new ResponseClass<HttpData<UserInfoBean>>() {
        });
        assertEquals(11, user.getData().getUserclienttypeid());
        assertTrue(user.getData().getDocmenttoken().length() > 0);

        try {
            // Picks 000000 unless the registration code was exactly that, in which case it picks
            // 111111.
            post(new LoginApi(PHONE, "000000".equals(code) ? "111111" : "000000", "", ""), new ResponseClass<HttpData<UserInfoBean>>() {
            });
            fail("a wrong code signs in");
        } catch (IllegalStateException e) {
            // The exception message carries the server's own error text.
            assertEquals("验证码错误", e.getMessage());
        }
    }
}
