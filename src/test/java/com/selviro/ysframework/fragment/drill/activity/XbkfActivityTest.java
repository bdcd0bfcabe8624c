package com.selviro.ysframework.fragment.drill.activity;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.awaitDialog;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.activity.drill.DrillActivity;
import com.selviro.ysframework.activity.drill.record.PostpartumLacationRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class XbkfActivityTest {

    /**
     * Breast recovery from the older home screen: the first program (postpartum lactation)'s drill starts, its strength is raised on the device, it runs its twenty minutes to
     * the end and the run is listed in the program's records.
     */
    @Test
    public void firstProgramRunsToItsEndAndIsListed() {
        OlderDrillSession.signIn("13900000082");
        MainActivity home = OlderDrillSession.connect('4');
        home.findViewById(R.id.iv_chest).performClick();
        XbkfActivity screen = Robolectric.buildActivity(XbkfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        OlderDrillSession.openTab(screen.findViewById(R.id.vp), 0, R.id.ll_btn_start);
        DrillActivity drill = Robolectric.buildActivity(DrillActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();

        drill.findViewById(R.id.tv_start).performClick();
        ViewGroup strength = drill.findViewById(R.id.view_strength);
        strength.getChildAt(2).performClick();
        await(() -> ((TextView) strength.getChildAt(1)).getText().toString().equals("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        awaitDialog(drill.getString(R.string.already_finish_text));
        tapDialog(R.id.tv_cancel);
        PostpartumLacationRecordActivity records = Robolectric.buildActivity(PostpartumLacationRecordActivity.class,
                shadowOf(drill).getNextStartedActivity()).setup().get();
        assertEquals("chcr", records.getIntent().getStringExtra("type"));
        RecyclerView list = records.findViewById(R.id.rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
