/*
 * Drives CustomizedParamsAdapter inside a RecyclerView to check that its item click listener gets
 * the row's position and bean, and that a second tap made before any main-looper time passes is
 * dropped.
 */
package com.i56s.ktlib.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.i56s.haier.adapter.CustomizedParamsAdapter;
import com.i56s.haier.bean.ProjectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /** Tapping a template row hands its position and template on, once per tap and not twice for a double tap. */
    @Test
    public void tappingARowHandsOnItsPositionAndTemplateOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectBean first = new ProjectBean();
        first.setProjectName("模板一");
        ProjectBean second = new ProjectBean();
        second.setProjectName("模板二");
        CustomizedParamsAdapter adapter = new CustomizedParamsAdapter(activity, Arrays.asList(first, second));
        List<Object> taps = new ArrayList<>();
        adapter.setOnItemClickListener((position, data) -> {
            taps.add(position);
            taps.add(data);
            return null;
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // A RecyclerView creates view holders only while it lays out, so it is measured and laid
        // out at a fixed 1080 by 1920 size before the row at position 1 is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;

        row.performClick();
        row.performClick();
        // The second click came with no looper time passing, so only one tap's pair is recorded.
        assertEquals(Arrays.asList(1, second), taps);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        row.performClick();
        // After 500 ms of main-looper time a tap counts again; each counted tap adds two entries,
        // so 4 means two taps were taken.
        assertEquals(4, taps.size());
    }
}
