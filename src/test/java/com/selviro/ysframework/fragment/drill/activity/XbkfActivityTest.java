package com.selviro.ysframework.fragment.drill.activity;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.activity.drill.record.PostpartumLacationRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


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
        PostpartumLacationRecordActivity records = OlderDrillSession.runFirstProgram(home, R.id.iv_chest, XbkfActivity.class, 21);
        assertEquals("chcr", records.getIntent().getStringExtra("type"));
        RecyclerView list = records.findViewById(R.id.rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
