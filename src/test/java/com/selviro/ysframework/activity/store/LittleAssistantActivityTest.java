/*
 * Signs in a member, opens the assistant list and waits for the server's notices to give a single
 * row. It then lays the list out by hand, taps the row's item, and builds the detail screen from
 * the intent that the tap started, checking its headline and body.
 */
package com.selviro.ysframework.activity.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LittleAssistantActivityTest {

    /** The little assistant lists the notices the server keeps; a tap opens one with its text. */
    @Test
    public void noticesAreListedAndOneOpens() {
        OlderDrillSession.signIn("13900000121");
        LittleAssistantActivity assistant = Robolectric.buildActivity(LittleAssistantActivity.class).setup().get();
        RecyclerView notices = assistant.findViewById(R.id.recycler_view);
        // The adapter can still be null just after start-up, so the wait checks for it before
        // counting rows.
        OlderDrillSession.await(() -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 1);
        // Exact measure specs of 480 by 1600 give the list real bounds, so child 0 exists and can
        // be clicked.
        notices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        notices.layout(0, 0, 480, 1600);
        notices.getChildAt(0).findViewById(R.id.rl_item).performClick();

        // Building the detail screen from the started intent passes it whatever extras the tap put
        // on that intent.
        LittleAssistantDetailsActivity notice = Robolectric.buildActivity(LittleAssistantDetailsActivity.class,
                shadowOf(assistant).getNextStartedActivity()).setup().get();
        assertEquals("如何连接设备", ((TextView) notice.findViewById(R.id.tv_headline)).getText().toString());
        assertEquals("打开蓝牙，在首页点击连接设备。", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
    }
}
