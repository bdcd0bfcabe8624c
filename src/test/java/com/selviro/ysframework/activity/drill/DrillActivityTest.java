package com.selviro.ysframework.activity.drill;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.activity.drill.record.PostpartumLacationRecordActivity;
import com.selviro.ysframework.fragment.drill.activity.PdjkfActivity;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class DrillActivityTest {

    /**
     * Pelvic recovery from the older home screen: the first program's drill starts, its strength
     * is raised on the device, it runs its 25 minutes to the end and the run is listed in the
     * program's records of this month, not in those of the month before.
     */
    @Test
    public void pelvicRecoveryRunsToItsEndAndIsListed() {
        OlderDrillSession.signIn("13900000078");
        MainActivity home = OlderDrillSession.connect('4');
        PostpartumLacationRecordActivity records = OlderDrillSession.runFirstProgram(home, R.id.iv_muscle, PdjkfActivity.class, 26);
        assertEquals("p1", records.getIntent().getStringExtra("type"));
        RecyclerView list = records.findViewById(R.id.rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        LocalDate before = LocalDate.now().minusMonths(1);
        ((MamaDatePicker) records.findViewById(R.id.date_picker)).setDate(before.getYear(), before.getMonthValue());
        await(() -> records.findViewById(R.id.ll_no_record).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
