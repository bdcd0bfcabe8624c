/*
 * Base for the app's screens: onCreate keeps the screen on, registers the activity with a shared
 * collector, inflates the subclass layout from setLayoutId, injects views, calls init and then
 * styles the status bar. While an activity is started, training-related pages show a floating
 * helper button whose click opens a help web page picked by the current page type. On each resume
 * a Bluetooth disconnect callback is pointed at this activity's main-thread handler, which plays a
 * sound and shows a close dialog. Subclasses also get navigation helpers that pass one extra under
 * the key "value", a lazily created HTTP client, and a permission flow that ends in okPermissions
 * or notPermissions.
 */
package com.selviro.ysframework.activity.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.blue.BleManage;
import com.selviro.blue.enums.DeviceState;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.ApparatusStateTreatmentActivity;
import com.selviro.ysframework.activity.FreeTrainingModelActivity;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.PdjpgDrillActivity;
import com.selviro.ysframework.activity.StateTrainingActivity;
import com.selviro.ysframework.activity.my.AboutUSWebViewActivity;
import com.selviro.ysframework.activity.drill.DrillActivity;
import com.selviro.ysframework.activity.drill.DrillUtil;
import com.selviro.ysframework.activity.drill.record.PDjResultActivity;
import com.selviro.ysframework.activity.game.bear.BearFruitGameActivity;
import com.selviro.ysframework.activity.game.shark.SharkGameActivity;
import com.selviro.ysframework.ble.service.DisConnctUtil;
import com.selviro.ysframework.ble.service.DisConnectCallback;
import com.selviro.ysframework.fragment.drill.activity.FbkfActivity;
import com.selviro.ysframework.fragment.drill.activity.PdjkfActivity;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.fragment.drill.activity.XbkfActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.jdcf.AddJdcfSettingActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.jdcf.JdcfActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.jdsx.OneJdPdgPgActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.kegel.AddJdKegelSettingActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.kegel.KegelActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.pnxl.AddJdPnxlActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.pnxl.JdPnxlActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.JdsxDetailsActivity;
import com.selviro.ysframework.http.OkHttp;
import com.selviro.ysframework.mvp.login.LoginActivity;
import com.selviro.ysframework.mvp.login.PswdLoginActivity;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.view.floatingview.FloatingMagnetView;
import com.selviro.ysframework.view.floatingview.FloatingView;
import com.selviro.ysframework.view.floatingview.MagnetViewListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Subclasses must supply setLayoutId and init; the public isShowFloadting flag lets a subclass
 * turn the floating helper off even on a page that qualifies.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private long mExitTime;
    private OkHttp mHttp;
    public boolean isShowFloadting = true;
    /**
     * Bound to the main looper so messages posted from the disconnect callback are handled on the
     * UI thread, where dialogs can be shown.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:  //连接断开
                    SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);
                    // The dialog gets code 1001 when MyApp allows closing and 1002 otherwise,
                    // together with this handler; canClose is cleared in onPause.
                    if (MyApp.getInstance().getCanClose()) {
                        DialogUtils.crateDialogForCloseMachine(BaseActivity.this, 1001, handler);
                    } else {
                        DialogUtils.crateDialogForCloseMachine(BaseActivity.this, 1002, handler);
                    }
                    break;
                case 1001: //退出
                    //返回主页
                    ActivityCollectorUtils.finishAll();
                    showActivity(MainActivity.class);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate; keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持常亮
        super.onCreate(savedInstanceState);
        // Registered here and removed again in both finish and onDestroy.
        ActivityCollectorUtils.addActivity(this);
        setContentView(setLayoutId());

        // Injection runs after setContentView because annotated views are looked up in the
        // inflated layout, so init sees them already bound.
        ViewUtils.inject(this);
        init();
        // Runs after the layout is set because setStatusBar finds its bar views with findViewById.
        setStatusBar();
        LogUtils.e("activity::" + this.toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching in onStart and detaching in onStop keeps the floating helper on the visible
        // activity only.
        showLittleHelper();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideLittleHelper();
    }

    public void showLittleHelper() {
        // Both the page check and the public flag must hold; hideLittleHelper uses the same test
        // so detach pairs with attach.
        if (isShowFloadting() && isShowFloadting) {
            FloatingView.get().attach(this);
            FloatingView.get().listener(new MagnetViewListener() {
                @Override
                public void onRemove(FloatingMagnetView magnetView) {
                }

                @Override
                public void onClick(FloatingMagnetView magnetView) {
                    // Maps the current activity to a help topic number; the first matching branch
                    // wins, and an activity matching none keeps 0.
                    int typeId = 0;
                    if (BaseActivity.this instanceof LoginActivity || BaseActivity.this instanceof PswdLoginActivity) {
                        typeId = 1;
                    } else if (BaseActivity.this instanceof XbkfActivity) {
                        typeId = 3;
                    } else if (BaseActivity.this instanceof FbkfActivity) {
                        typeId = 4;
                    } else if (BaseActivity.this instanceof PdjkfActivity) {
                        typeId = 5;
                    } else if (BaseActivity.this instanceof PdjxlActivity) {
                        // For the tabbed training page the topic follows the selected tab: its
                        // title is compared with string resources to give 6 to 12, and a title
                        // matching none leaves 0.
                        PdjxlActivity pdjxlActivity = (PdjxlActivity) BaseActivity.this;
                        int i = pdjxlActivity.mViewPager.getCurrentItem();
                        String string = pdjxlActivity.titles.get(i);
                        if (string.equals(getString(R.string.pdjxl_swfkxl))) {
                            typeId = 6;
                        } else if (string.equals(getString(R.string.pdjxl_pdjpg))) {
                            typeId = 7;
                        } else if (string.equals(getString(R.string.pdjxl_kfqxl))) {
                            typeId = 8;
                        } else if (string.equals(getString(R.string.pdjxl_jdswfkxl))) {
                            typeId = 9;
                        } else if (string.equals(getString(R.string.pdjxl_jdcfxl))) {
                            typeId = 10;
                        } else if (string.equals(getString(R.string.pdjxl_pnxl))) {
                            typeId = 11;
                        } else if (string.equals(getString(R.string.pdjxl_jdpdjxl))) {
                            typeId = 12;
                        }
                    } else if (BaseActivity.this instanceof JdcfActivity) {
                        typeId = 27;
                    } else if (BaseActivity.this instanceof OneJdPdgPgActivity) {
                        typeId = 29;
                    } else if (BaseActivity.this instanceof KegelActivity) {
                        typeId = 26;
                    } else if (BaseActivity.this instanceof JdPnxlActivity) {
                        typeId = 28;
                    } else if (BaseActivity.this instanceof PdjpgDrillActivity) {
                        typeId = 18;
                    } else if (BaseActivity.this instanceof FreeTrainingModelActivity || BaseActivity.this instanceof StateTrainingActivity) {
                        typeId = 17;
                    } else if (BaseActivity.this instanceof PDjResultActivity) {
                        typeId = 19;
                    } else if (BaseActivity.this instanceof JdsxDetailsActivity) {
                        typeId = 20;
                    } else if (BaseActivity.this instanceof DrillActivity) {
                        DrillActivity activity = (DrillActivity) BaseActivity.this;
                        // Topic follows the broad category of recoveryType: FBKF gives 15, XBKF
                        // 14, PDJKF 16, and any other category leaves 0.
                        switch (DrillUtil.getBigType(activity.recoveryType)) {
                            case FBKF:
                                typeId = 15;
                                break;
                            case XBKF:
                                typeId = 14;
                                break;
                            case PDJKF:
                                typeId = 16;
                                break;
                        }
                    } else if (BaseActivity.this instanceof SharkGameActivity) {
                        SharkGameActivity activity = (SharkGameActivity) BaseActivity.this;
                        // Game pages pick a separate topic for their JD variant, e.g. a
                        // BearFruitGameActivity with isTypeJD true gets 24, otherwise 22.
                        if (activity.isTypeJD()) {
                            typeId = 23;
                        } else {
                            typeId = 21;
                        }
                    } else if (BaseActivity.this instanceof BearFruitGameActivity) {
                        BearFruitGameActivity activity = (BearFruitGameActivity) BaseActivity.this;
                        if (activity.isTypeJD()) {
                            typeId = 24;
                        } else {
                            typeId = 22;
                        }
                    } else if (BaseActivity.this instanceof ApparatusStateTreatmentActivity) {
                        typeId = 25;
                    } else {
                        typeId = 0;
                    }
                    // The chosen number is appended as the typeId query parameter of the help page
                    // URL, which opens in the web view activity under a fixed title.
                    showActivity(AboutUSWebViewActivity.class, "小助手", "http://helper.example/littleHelperQuestion.html?typeId=" + typeId);
                }
            });
        }
    }

    public void hideLittleHelper() {
        if (isShowFloadting() && isShowFloadting) {
            FloatingView.get().detach(this);
        }
    }

    // 小助手只在训练相关页面显示
    private boolean isShowFloadting() {
        // isOtherPage is true when the activity is none of the listed training pages, so the
        // result is true only when the user's helper setting is on and the page is one of them.
        boolean isOtherPage = !(this instanceof XbkfActivity)
                && !(this instanceof FbkfActivity)
                && !(this instanceof PdjkfActivity)
                && !(this instanceof PdjxlActivity)
                && !(this instanceof JdcfActivity)
                && !(this instanceof OneJdPdgPgActivity)
                && !(this instanceof KegelActivity)
                && !(this instanceof JdPnxlActivity)
                && !(this instanceof PdjpgDrillActivity)
                && !(this instanceof FreeTrainingModelActivity)
                && !(this instanceof StateTrainingActivity)
                && !(this instanceof PDjResultActivity)
                && !(this instanceof JdsxDetailsActivity)
                && !(this instanceof DrillActivity)
                && !(this instanceof SharkGameActivity)
                && !(this instanceof BearFruitGameActivity)
                && !(this instanceof ApparatusStateTreatmentActivity);
        return SharePreferenceUser.readIsLittleHelper(this) && !isOtherPage;
    }

    /**
     * Layout resource id passed to setContentView in onCreate.
     */
    protected abstract int setLayoutId();

    /**
     * Called once from onCreate, after views are injected and before setStatusBar.
     */
    protected abstract void init();

    protected void setStatusBar() {
        // The three add-setting pages get the default ImmersionBar setup with no status bar view.
        if (this instanceof AddJdPnxlActivity || this instanceof AddJdcfSettingActivity || this instanceof AddJdKegelSettingActivity) {
            ImmersionBar.with(this).init();
        } else {
            // A view_bar in the layout takes precedence as the status bar placeholder; otherwise
            // statusBarView is used when it or tb_title is present, and the default setup applies
            // when none of them exists.
            if (findViewById(R.id.view_bar) != null) {
                ImmersionBar.with(this).statusBarView(findViewById(R.id.view_bar)).init();
            } else {
                if (findViewById(R.id.tb_title) != null || findViewById(R.id.statusBarView) != null) {
                    ImmersionBar.with(this).statusBarView(findViewById(R.id.statusBarView)).init();
                } else {
                    ImmersionBar.with(this).init();
                }
            }
        }
    }

    /**
     * Title color from resources; subclasses may override it.
     */
    protected int initColor() {
        return getResources().getColor(R.color.title_color);

    }


    public void showActivity(Class<?> cla) {
        // The null literal resolves to the String overload, as String is more specific than
        // Serializable, so the target starts with no extra.
        showActivity(cla, null);
    }

    /**
     * Int extra under "value"; the target reads it with getIntExtra.
     */
    public void showActivity(Class<?> cla, int va) {
        Intent intent = new Intent(this, cla);
        intent.putExtra("value", va);
        startActivity(intent);
    }
    public void showActivity1(Class<?> cla, ArrayList<Integer> va) {
        Intent intent = new Intent(this, cla);
        // Integer list under "value"; the target reads it with getIntegerArrayListExtra.
        intent.putIntegerArrayListExtra("value", va);
        startActivity(intent);
    }

    public void showActivity(Class<?> cla, String va) {
        Intent intent = new Intent(this, cla);
        // A null value adds no extra, so getValue in the target returns null.
        if (va != null) {
            intent.putExtra("value", va);
        }
        startActivity(intent);
    }

    /**
     * Title and URL go under "title" and "url", each skipped when null; the helper button uses
     * this to open its web page.
     */
    public void showActivity(Class<?> cla, String title, String url) {
        Intent intent = new Intent(this, cla);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (url != null) {
            intent.putExtra("url", url);
        }
        startActivity(intent);
    }

    public OkHttp getHttp() {
        // Created on first use and then reused for the life of this activity instance.
        if (mHttp == null) {
            mHttp = new OkHttp(this);
        }
        return mHttp;
    }

    public void showActivity(Class<?> cla, Serializable va) {
        Intent intent = new Intent(this, cla);
        if (va != null) {
            intent.putExtra("value", va);
        }

        startActivity(intent);
    }

    /**
     * Reads the "value" extra as Serializable; callers cast it to the type that was sent.
     */
    public Serializable getValue() {
        return getIntent().getSerializableExtra("value");
    }

    public void showActivityForResult(Class<?> cla, int va) {
        // va is used only as the request code; no extra is sent.
        Intent intent = new Intent(this, cla);
        startActivityForResult(intent, va);
    }

    public void showActivitySetResult(int result, String json) {
        Intent intent = new Intent();
        intent.putExtra(json + "", json);

        // Sets the result before finishing, so the calling activity receives result in its
        // onActivityResult.
        setResult(result, intent);

        finish();
    }

    public void showActivitySetResult(Class<?> cla, int requestCode, Serializable va) {
        // Like showActivity with a Serializable value, but started for a result under requestCode.
        Intent intent = new Intent(this, cla);
        if (va != null) {
            intent.putExtra("value", va);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtils.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //当程序进入后台运行时，不让关闭
        MyApp.getInstance().setCanClose(false);
    }

    @Override
    public void finish() {
        super.finish();
        // Removing here as well as in onDestroy takes the activity out of the collector as soon as
        // it starts finishing.
        ActivityCollectorUtils.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on each resume with a callback that posts message 1 to this activity's
        // handler, so the disconnect is handled on the main thread.
        DisConnctUtil.setCallBack(new DisConnectCallback() {
            @Override
            public void disconnect() {
                handler.sendEmptyMessage(1);
            }
        });
    }

    public void requestPermission(String[] permission) {
        // Stops at the first permission not yet granted and requests the whole array under request
        // code 1; only when all are already granted does okPermissions run at once, without the
        // all-files step that follows a request.
        for (int i = 0; i < permission.length; i++) {
            String s = permission[i];
            int permissionResult = ContextCompat.checkSelfPermission(this, s);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permission, 1);
                return;
            }
        }


        okPermissions();

    }

    /**
     * Hook for subclasses, called when a request is refused or all-files access is still missing.
     */
    public void notPermissions() {

    }


    /**
     * Hook for subclasses, called once the requested permissions, and after a request on Android
     * 11 and above all-files access, are granted.
     */
    public void okPermissions() {

    }

    private boolean checkExternalStorageManager() {
        // On Android 11 and above without all-files access, opens the system settings page for
        // this package with request code 1206 and returns false, leaving the outcome to
        // onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {//Android 11访问所有文件权限
                //android 11以上暂不允许存储,需要其他权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1206);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the settings page opened by checkExternalStorageManager; access is checked
        // again because the result code alone does not show whether it was granted.
        if (requestCode == 1206 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                okPermissions();
            } else {
                notPermissions();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                //通过
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    // Skipped while the activity is finishing, so neither hook runs then.
                    if (!isFinishing()) {
                        if (checkExternalStorageManager()) {
                            okPermissions();
                        }
                    }
                } else {
                    notPermissions();
                }
                break;
        }
    }

    public boolean isConnected() {
        DeviceState ds = BleManage.getInstance().getMySingleDriver().getDeviceState();
        // Only the four listed states count as not connected; any other device state returns true.
        if (!(ds == DeviceState.DISCONNECT || ds == DeviceState.DISCONNECTING || ds == DeviceState.UNKNOW || ds == DeviceState.CONNECTING)) {
            return true;
        } else {
            return false;
        }
    }

    protected String getToken() {
        LoginUsrInfo shareMember = SharePreferenceUser.readShareMember(BaseActivity.this);
        // With no stored login, both this and getUserId_2 return an empty string.
        if (shareMember == null) {
            return "";
        }
        return shareMember.getToken();
    }

    public String getUserId_2() {
        LoginUsrInfo shareMember = SharePreferenceUser.readShareMember(BaseActivity.this);
        if (shareMember == null) {
            return "";
        }
        // Concatenating with "" turns the user id into a string.
        return "" + shareMember.getUsrid();
    }


}
