package com.selviro.ysframework.activity.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selviro.blue.BleManage;
import com.selviro.blue.enums.DeviceState;
import com.selviro.stub.device.TrainingDevice;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.drill.DrillActivity;
import com.selviro.ysframework.activity.drill.record.PostpartumLacationRecordActivity;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.http.OkHttp;
import com.selviro.ysframework.mvp.login.DeviceType;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the older drill screens find when a member opens them: signed in through the older account
 * API (kept as mvp.login.LoginActivity keeps it) and the stand-in device connected through the
 * BLE library's single driver (as BlueDeviceListActivity connects it); and the taps on their
 * pickers.
 */
public final class OlderDrillSession {

    private OlderDrillSession() {
    }

    public static void signIn(String phone) {
        // the phone's clock shows today, as the record screens' calendars do (the host's starts at 1970)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        OkHttp http = new OkHttp(app);
        http.loginVcode(phone, new RequestListener<DataMessageDTO>(false) {
            @Override
            public void onSuccess(DataMessageDTO data) {
            }
        });
        await(() -> BackendServer.smsCode(phone) != null);
        http.otpLogin("mmk", "line-Android", phone, BackendServer.smsCode(phone), DeviceType.APP,
                new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                    @Override
                    public void onSuccess(DataMessageDTO<LoginUsrInfo> data) {
                        SharePreferenceUser.saveShareMember(app, data.getData());
                    }
                });
        await(() -> SharePreferenceUser.readShareMember(app) != null);
    }

    /** The signed-in member's birthday is set so that she turns this age tomorrow. */
    public static void turnsTomorrow(int age) {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.DAY_OF_MONTH, 1);
        born.add(Calendar.YEAR, -age);
        Application app = RuntimeEnvironment.getApplication();
        LoginUsrInfo member = SharePreferenceUser.readShareMember(app);
        member.setBirthday(String.format("%tF", born));
        SharePreferenceUser.saveShareMember(app, member);
    }

    /**
     * Opens the older main screen (activity.MainActivity), which takes the device's frames for the
     * screens above it, then connects the device as the model given (the model it reports once).
     */
    public static MainActivity connect(char model) {
        char before = TrainingDevice.model;
        TrainingDevice.model = model;
        MyApp.setFunctionBean(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        connect();
        await(() -> MyApp.getFunctionBean() != null);
        TrainingDevice.model = before;
        return home;
    }

    public static void connect() {
        // the writes still queued when an earlier test's looper was cleared never go out
        WriteOrNotify.clearInfo();
        BluetoothDevice device = TrainingDevice.start();
        BleManage.getInstance().getMySingleDriver().connect(device.getAddress(), device, false);
        await(() -> BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT);
    }

    /** Runs the main looper (and its clock) until the condition holds: the backend's answers come on OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens a tab of the pelvic-floor training screen and taps its entry (its view of that id). */
    public static void openTab(PdjxlActivity pdjxl, int tab, int entry) {
        openTab(pdjxl.mViewPager, tab, entry);
    }

    /** Opens a tab of a screen's pager of fragments and taps its entry (its view of that id); returns the entry. */
    public static View openTab(ViewPager pager, int tab, int entry) {
        await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        Fragment fragment = (Fragment) adapter.instantiateItem(pager, tab);
        View view = fragment.requireView().findViewById(entry);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return view;
    }

    /** Taps the item at the position of the list popup shown last (SelectPopUtil, SelectPopJdEntityUtil). */
    public static void pick(int position) {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        RecyclerView list = null;
        for (View window : windows) {
            if (window.findViewById(R.id.rlv_value) != null) {
                list = window.findViewById(R.id.rlv_value);
            }
        }
        tapItem(list, position, R.id.ll_item);
    }

    /** Taps the view of that id in the row at the position of a list (a record list's row). */
    public static void tapItem(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog with this title (the end dialogs show once the run is saved). */
    public static void awaitDialog(String title) {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null ? null : dialog.findViewById(R.id.tv_title);
            return dialog != null && dialog.isShowing() && shown != null && title.equals(shown.getText().toString());
        });
    }

    /** Taps a button of the dialog shown last (the wheel pickers' confirm, the end dialogs' buttons). */
    public static void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = dialog.findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A recovery program from the older home screen: {@code entry} opens {@code screen}, its first
     * program's drill starts, its strength is raised to 1 on the device, it runs {@code minutes} to
     * the end, and the end dialog's cancel opens the program's records (their list not yet loaded).
     */
    public static PostpartumLacationRecordActivity runFirstProgram(MainActivity home, int entry,
            Class<? extends Activity> screen, int minutes) {
        home.findViewById(entry).performClick();
        Activity programs = Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
        openTab(programs.findViewById(R.id.vp), 0, R.id.ll_btn_start);
        DrillActivity drill = Robolectric.buildActivity(DrillActivity.class, shadowOf(programs).getNextStartedActivity()).setup().get();

        drill.findViewById(R.id.tv_start).performClick();
        ViewGroup strength = drill.findViewById(R.id.view_strength);
        strength.getChildAt(2).performClick();
        await(() -> ((TextView) strength.getChildAt(1)).getText().toString().equals("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        awaitDialog(drill.getString(R.string.already_finish_text));
        tapDialog(R.id.tv_cancel);
        return Robolectric.buildActivity(PostpartumLacationRecordActivity.class,
                shadowOf(drill).getNextStartedActivity()).setup().get();
    }
}
