/*
 * Drives SystemMessageActivity under Robolectric against the backend, which is started once for
 * the class. The test waits for two messages and taps the first. It then expects a BrowserActivity
 * start and one entry left in AppApplication.sysMsgUnreadList. Next it confirms the title bar's
 * mark-all dialog and waits for that list to empty. A second activity reloads the list, and every
 * message must come back with systemmessagestate 1. waitFor is shared by all these steps: it polls
 * a condition while running queued main-looper work.
 */
package com.selviro.ysframework.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.i56s.haier.utils.MMKVTools;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.http.api.LoadSystemMessageListApi;
import com.selviro.ysframework.ui.common.activity.BrowserActivity;
import com.selviro.ysframework.ui.me.adapter.SystemMessageAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The system messages: the list from the server, one read by a tap (opens its page, the unread
 * list shrinks), all marked read from the title bar; the state stays read on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Polls at most 250 times, 20 ms apart (about 5 s), idling the main looper each round so
     * posted work can update views. A condition that is already true returns at once, and one that
     * never holds fails through the final assertTrue.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aTapReadsOneMessageAndTheTitleBarMarksAllRead() throws Exception {
        // Set before setup, so the activity is created with this flag false.
        MMKVTools.INSTANCE.setHaier(false);
        ActivityController<SystemMessageActivity> controller = Robolectric.buildActivity(SystemMessageActivity.class).setup();
        SystemMessageActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Gives the list a size so its view holders are attached; without a layout pass,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The start is not read at once but waited for; peek leaves the intent in place for
        // getNextStartedActivity below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        // The list held two unread messages, and one tap reads one, so 2 − 1 = 1 remains.
        assertEquals(1, ((List<?>) AppApplication.sysMsgUnreadList.getValue()).size());

        // Called with a null view, which the test does not need; the confirm button of the dialog
        // it opens is clicked next.
        activity.onRightClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        waitFor(() -> ((List<?>) AppApplication.sysMsgUnreadList.getValue()).isEmpty());

        // A fresh activity shows that the read state came back from the server and not from this
        // activity's memory: both messages reload and each must have state 1.
        SystemMessageActivity again = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView againList = again.findViewById(R.id.recycler_view);
        waitFor(() -> againList.getAdapter().getItemCount() == 2);
        for (LoadSystemMessageListApi.Bean bean : ((SystemMessageAdapter) againList.getAdapter()).getData()) {
            assertEquals(1, bean.systemmessagestate);
        }
    }
}
