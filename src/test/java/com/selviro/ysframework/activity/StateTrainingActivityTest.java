package com.selviro.ysframework.activity;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class StateTrainingActivityTest {

    /**
     * The first stage's training (the parameters its entry passes) is inflated, started, shows the
     * probe's pressure, runs through its shrink/relax stage and its quick-shrink/rest stage to the
     * end, and the day is saved: the member's mode progress is then stage one, day one.
     */
    @Test
    public void runsThroughBothStagesAndSavesTheDay() {
        OlderDrillSession.signIn("13900000073");
        OlderDrillSession.connect('4');
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StateTrainingActivity.class)
                .putExtra("title", "第一阶段").putExtra("shrink", 2).putExtra("relax", 6).putExtra("count", 40)
                .putExtra("alltime", 320).putExtra("shrink2", 1).putExtra("relax2", 1).putExtra("rest2", 5)
                .putExtra("count2", 40).putExtra("alltime2", 280);
        StateTrainingActivity training = Robolectric.buildActivity(StateTrainingActivity.class, intent).setup().get();
        TextView tips = training.findViewById(R.id.tv_tips);

        training.findViewById(R.id.tv_air_contral).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        training.findViewById(R.id.btn_start).performClick();
        TextView pressure = training.findViewById(R.id.tv_num);
        boolean stageOne = false;
        boolean stageTwo = false;
        boolean pressed = false;
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 4 * 3600 && ShadowDialog.getLatestDialog() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            stageOne |= tips.getText().toString().endsWith("s收缩");
            stageTwo |= stageOne && tips.getText().toString().endsWith("s休息");
            pressed |= !"0".equals(pressure.getText().toString());
        }
        assertTrue(stageOne && pressed);
        assertTrue(stageTwo);
        tapDialog(R.id.tv_confirm);

        AtomicReference<GetModeInfoDTO> progress = new AtomicReference<>();
        await(() -> {
            if (progress.get() == null || progress.get().getSeq() == 0) {
                training.getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>(false) {
                    @Override
                    public void onSuccess(GetModeInfoDTO data) {
                        progress.set(data);
                    }
                });
            }
            return progress.get() != null && progress.get().getSeq() == 1;
        });
        assertEquals(1, (int) progress.get().getSeqDays());
    }
}
