/*
 * Home screen that shows the connected BLE device's name and battery icon, and colours each
 * training entry by whether that device's function flags support it. On first data load it shows a
 * guide and, if a last-connected MAC is stored, checks Bluetooth access, installs a name filter
 * and scans for that MAC. Device changes arrive as EventBus MessageEvents on the main thread.
 * These refresh the name, colours and icon, and are also passed to the scan dialog while it is
 * showing. Clicks open the scan dialog, the plan screen or drill entry screens; layoutPdjxl reads
 * back its own text colour to decide support, so that colour must be set before it is clicked.
 */
package com.selviro.ysframework.ui.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mmkv.MMKV;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.TitleBarFragment;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.SaveDeviceConnectApi;
import com.selviro.ysframework.http.kfq.KfqHttpUtils;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.AppSPUtils;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.common.dialog.ScanDeviceListDialog;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.drill.activity.MyPlanActivity;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.widget.RecordItemView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeFragment extends TitleBarFragment<HomeActivity> {

    /**
     * Takes no arguments; the fragment carries no constructor state.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Entry views whose name text colour is set by updateDeviceInfo and, for layoutPdjxl, read
     * back in onClick as the support flag.
     */
    private RecordItemView layoutXbkf;
    private RecordItemView layoutFbkf;
    private RecordItemView layoutPdjkf;
    private RecordItemView layoutPdjxl;

    /**
     * Shows either the generic BLE icon or a battery level icon, chosen in updateDeviceBattery.
     */
    private ImageView deviceImg;
    private TextView deviceName;
    RecordItemView layoutTjy;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        layoutXbkf = (RecordItemView) findViewById(R.id.layout_xbkf);
        layoutTjy = (RecordItemView) findViewById(R.id.layout_tjy);
        layoutFbkf = (RecordItemView) findViewById(R.id.layout_fbkf);
        layoutPdjkf = (RecordItemView) findViewById(R.id.layout_pdjkf);
        layoutPdjxl = (RecordItemView) findViewById(R.id.layout_pdjxl);
        deviceImg = findViewById(R.id.deviceImg);
        deviceName = findViewById(R.id.deviceName);

        // Only ids registered here reach onClick; layout_my_plan and layout_connect_device are
        // handled there without a field of their own.
        setOnClickListener(
                R.id.layout_xbkf,
                R.id.layout_tjy,
                R.id.layout_fbkf,
                R.id.layout_pdjkf,
                R.id.layout_pdjxl,
                R.id.layout_my_plan,
                R.id.layout_connect_device
        );
    }

    @Override
    protected void initData() {
        // The guide keyed "guide_home_ble_connect" points at the connect button; its callback then
        // asks the host activity for its own guide, guarded by a null check because the fragment
        // may be detached by then.
        MyUtils.showGuideView(getActivity(), "guide_home_ble_connect", findViewById(R.id.layout_connect_device), R.string.guide_home_ble_connect, false, false, 0, 0,0 ,10  ,() -> {
            if (getAttachActivity() != null) {
                getAttachActivity().showGuideView();
            }
        });
        autoScanConnectDevice();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the parent's choice, flipping whatever status bar handling
        // TitleBarFragment uses by default.
        return !super.isStatusBarEnabled();
    }

    /**
     * APP启动时自动搜索连接设备
     */
    private void autoScanConnectDevice() {
        // A null or empty MAC means no earlier connection, so neither the access check nor any
        // scan happens.
        String mac = AppSPUtils.readLastConnectDeviceMac();
        if (!TextUtils.isEmpty(mac)) {
            MyUtils.startCheckBle((AppActivity) getActivity(), (granted) -> {
                if (granted) {
                    //连接设备筛选规则
                    BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                            .setDeviceName(true, "Medical", "DT")
                            .setAutoConnect(false)
                            .setScanTimeOut(60000)
                            .build();
                    // The rule is installed before startScan so that this scan uses it.
                    BleManager.getInstance().initScanRule(scanRuleConfig);
                    //开始搜索设备
                    BleUtils.getInstance().startScan(mac);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Type 1012 carries an int battery level in data; 1003, 1005, 1014 and 1015 all trigger a
        // full refresh; other types skip the switch.
        switch (messageEvent.type) {
            case 1012:
                updateDeviceBattery((int) messageEvent.data);
                break;
            case 1003:
            case 1005:
            case 1014:
            case 1015:
                updateDeviceInfo();
                if (messageEvent.type == 1003) {
                    //延时保存连接记录到后台
                    postDelayed(this::saveDeviceConnectRecord, 3000);
                }
                break;
        }
        // Every event, handled above or not, is passed on while the dialog is showing.
        if (mScanDeviceListDialog != null && mScanDeviceListDialog.isShowing()) {
            mScanDeviceListDialog.onMessageEvent(messageEvent);
        }
    }

    private void updateDeviceBattery(int batteryLevel) {
        DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
        // A negative level, no connection, no DeviceInfo or no battery flag all give the generic
        // icon; updateDeviceInfo passes -1 to force this.
        if (batteryLevel < 0 || !BleUtils.getInstance().isConnected() || deviceInfo == null || !deviceInfo.getFunction().isBatter()) {
            deviceImg.setImageResource(R.drawable.ic_home_ble);
        } else {
            // Levels 0 to 3 each have an icon; anything higher, for example 7, falls to
            // ic_ble_battery_4.
            switch (batteryLevel) {
                case 0:
                    deviceImg.setImageResource(R.drawable.ic_ble_battery_0);
                    break;
                case 1:
                    deviceImg.setImageResource(R.drawable.ic_ble_battery_1);
                    break;
                case 2:
                    deviceImg.setImageResource(R.drawable.ic_ble_battery_2);
                    break;
                case 3:
                    deviceImg.setImageResource(R.drawable.ic_ble_battery_3);
                    break;
                default:
                    deviceImg.setImageResource(R.drawable.ic_ble_battery_4);
                    break;
            }
            // The flag is cleared before the dialog shows, so one DeviceInfo warns only once;
            // later level 0 reports only change the icon.
            if (batteryLevel == 0 && deviceInfo.isFirstAlarmBatteryLow()) {
                //首次报警电量较低提醒
                deviceInfo.setFirstAlarmBatteryLow(false);
                DialogUtils.showTip(getContext(), R.string.notice, R.string.battery_low, null);
            }
        }
    }

    private void updateDeviceInfo() {
        DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
        // The isConnect flag is checked too, since a DeviceInfo can exist without a connection.
        if (deviceInfo != null && deviceInfo.isConnect) {
            DeviceFunctionApi.TbideviceParam function = deviceInfo.getFunction();
            deviceName.setText(deviceInfo.getName());
            //训练
            layoutXbkf.setTextColorName(ColorUtils.getColor(function.isSupport(function.statusXbkfAll) ? R.color.record_count_color : R.color.text_disable_color));
            layoutTjy.setTextColorName(ColorUtils.getColor(function.isSupport(function.statusTjyAll) ? R.color.record_count_color : R.color.text_disable_color));
            layoutFbkf.setTextColorName(ColorUtils.getColor(function.isSupport(function.statusFbkfAll) ? R.color.record_count_color : R.color.text_disable_color));
            layoutPdjkf.setTextColorName(ColorUtils.getColor(function.isSupport(function.statusPdjkfAll) ? R.color.record_count_color : R.color.text_disable_color));
            // layoutPdjxl counts as supported when any one of its seven status flags is supported.
            layoutPdjxl.setTextColorName(ColorUtils.getColor(
                    function.isSupport(function.statusYlpgAll)
                            || function.isSupport(function.statusJdpgAll)
                            || function.isSupport(function.statusKfqxlAll)
                            || function.isSupport(function.statusYlswfkAll)
                            || function.isSupport(function.statusJdswfkAll)
                            || function.isSupport(function.statusJdknAll)
                            || function.isSupport(function.statusJdcfAll)
                            ? R.color.record_count_color : R.color.text_disable_color
            ));
        } else {
            // With no device, every entry gets the enabled colour, so a later layoutPdjxl click
            // goes straight to DrillEntryActivity.
            deviceName.setText(R.string.no_connect_device);
            int color = ColorUtils.getColor(R.color.record_count_color);
            layoutXbkf.setTextColorName(color);
            layoutTjy.setTextColorName(color);
            layoutFbkf.setTextColorName(color);
            layoutPdjkf.setTextColorName(color);
            layoutPdjxl.setTextColorName(color);
            updateDeviceBattery(-1);
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_connect_device:
                showScanDeviceListDialog();    //搜索并连接蓝牙设备
                break;
            case R.id.layout_xbkf:
                startDrillEntryActivity(layoutXbkf.getNameText(), "2001");
                break;
            case R.id.layout_tjy:
                // Any stored "deviceType" other than "@", absent included, requires a KfqHttpUtils
                // login first; success opens action "444" and failure toasts the message, while
                // the return skips the "2301" path.
                if(!"@".equals(MMKV.defaultMMKV().decodeString("deviceType"))){
                    KfqHttpUtils.loginTjy(getAttachActivity(), new KfqHttpUtils.OnLoginCallback() {
                        @Override
                        public void onSuccess() {
                            startDrillEntryActivity(layoutTjy.getNameText(), "444");
                        }

                        @Override
                        public void onFail(String message) {
                            toast(message);
                        }
                    });
                    return;
                }
                startDrillEntryActivity(layoutTjy.getNameText(), "2301");
                break;
            case R.id.layout_fbkf:
                startDrillEntryActivity(layoutFbkf.getNameText(), "2101");
                break;
            case R.id.layout_pdjkf:
                startDrillEntryActivity(layoutPdjkf.getNameText(), "2201");
                break;
            case R.id.layout_pdjxl:
                // Support is the colour set by updateDeviceInfo compared as a resolved int with
                // record_count_color, so both must come from that same resource.
                boolean isSupport = layoutPdjxl.getTextColorName() == ContextCompat.getColor(getContext(), R.color.record_count_color);
                if (isSupport) {//如果支持该功能
                    // Opens DrillEntryActivity directly, without the MyUtils.checkConnectFunction
                    // check the other entries pass through.
                    DrillEntryActivity.start(getContext(), layoutPdjxl.getNameText(), "11111");
                } else {
                    DialogUtils.showTip(ActivityUtils.getTopActivity(), R.string.device_no_support_function);
                }
                break;
            case R.id.layout_my_plan://我的计划
                startActivity(MyPlanActivity.class);
                break;
        }
    }

    final void startDrillEntryActivity(String actTitle, String actType) {
        // When MyUtils.checkConnectFunction rejects the action type, this method opens nothing.
        if (MyUtils.checkConnectFunction(actType)) {
            DrillEntryActivity.start(getContext(), actTitle, actType);
        }
    }

    /**
     * Holds the most recently shown dialog builder; onMessageEvent forwards events to it, and each
     * connect tap replaces it.
     */
    ScanDeviceListDialog.Builder mScanDeviceListDialog;

    private void showScanDeviceListDialog() {
        // The startup scan is stopped first so it does not run alongside the dialog's own
        // scanning.
        if (BleUtils.getInstance().isScanIng()) {
            BleUtils.getInstance().stopScan();
        }
        MyUtils.startCheckBle((AppActivity) getActivity(), (granted) -> {
            if (granted) {
                // A new builder is made for each granted tap.
                mScanDeviceListDialog = new ScanDeviceListDialog.Builder(getAttachActivity());
                mScanDeviceListDialog.show();
            }
        });
    }

    /***
     * 保存设备连接记录到后台管理系统
     */
    private void saveDeviceConnectRecord() {
        // The request is tied to this fragment through EasyHttp.post(this); its result is ignored,
        // as onSucceed is empty.
        EasyHttp.post(this)
                .api(new SaveDeviceConnectApi())
                .request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                    }
                });
    }
}
