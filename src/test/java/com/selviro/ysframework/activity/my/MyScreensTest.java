/*
 * Drives the notification list and the feedback screen against BackendServer. The first test waits
 * for the list to fill, lays it out by hand so a row exists, taps it and checks the detail screen
 * that opens. The second signs in and submits feedback three times: an empty message is refused,
 * then a malformed email is refused, then a valid pair is accepted and the screen closes.
 */
package com.selviro.ysframework.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.mvp.login.LoginActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older generation's notifications and feedback screens, opened as a launcher would.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void aTappedNotificationShowsItsDetails() throws Exception {
        Activity notices = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        // The list fills from the backend asynchronously, so the test polls until exactly one row
        // is present before touching it.
        LoginActivityTest.await(() -> list.getAdapter().getItemCount() == 1);
        // A manual measure and layout give the RecyclerView real bounds; without them no row is
        // bound, and there is no view holder at position 0 to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity details = LoginActivityTest.next(notices, NotifyDetailsActivity.class);
        assertEquals("训练前请先给设备充电", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOrWrongEmailRefused() throws Exception {
        LoginActivityTest.signInByCode("13800000603");
        Activity tease = Robolectric.buildActivity(MaMaKangTeaseActivity.class).setup().get();
        tease.findViewById(R.id.bt_confirm_tease).performClick();
        assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) tease.findViewById(R.id.et_mamakang_advice)).setText("希望增加夜间模式");
        ((EditText) tease.findViewById(R.id.et_email)).setText("mama@example");
        tease.findViewById(R.id.bt_confirm_tease).performClick();
        assertEquals("请按照正确格式填写邮箱", ShadowToast.getTextOfLatestToast());

        ((EditText) tease.findViewById(R.id.et_email)).setText("mama@example.com");
        tease.findViewById(R.id.bt_confirm_tease).performClick();
        // The submission goes through the backend, so the test waits for the screen to finish
        // itself before reading the success toast.
        LoginActivityTest.await(tease::isFinishing);
        assertTrue(tease.isFinishing());
        assertEquals(tease.getString(R.string.submit_successed), ShadowToast.getTextOfLatestToast());
    }
}
