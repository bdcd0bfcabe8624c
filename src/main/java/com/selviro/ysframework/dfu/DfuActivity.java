/*
 * Screen for device info and firmware updates. On start it registers a DFU progress listener and
 * asks the device for its version, whose answer arrives as a 1011 event. The start button asks the
 * server for the newest firmware of the stored device type. If that version name differs from the
 * device's, the zip is downloaded on a worker thread and its path handed to BleUtils on the main
 * thread. The listener then drives the progress bar and re-enables the button on abort or error.
 * The listener is unregistered in onDestroy.
 */
package com.selviro.ysframework.dfu;

import android.view.View;
import android.view.ViewGroup;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.databinding.ActivityDfuBinding;
import com.selviro.ysframework.http.api.CheckAppVersionUpdateApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.CommandUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设备信息和固件升级：显示设备名称、硬件和软件版本；服务器上有该设备型号的新固件时下载并经 DfuService 升级
 */
public final class DfuActivity extends AppActivity {

    /**
     * Bound in initView to the content view the base class inflates from getLayoutId.
     */
    private ActivityDfuBinding mBinding;

    /** 设备的软件版本 */
    private String mDeviceVersion = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dfu;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // The layout's root is the first child of the window's content frame.
        mBinding = ActivityDfuBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mBinding.dfuProgress.setAnimatorEnable(false);
        // The new-version and progress section stays hidden until an update actually starts.
        mBinding.dfuUpdateIds.setVisibility(View.GONE);
        setOnClickListener(mBinding.dfuStart);
    }

    @Override
    protected void initData() {
        // Must match the unregister call in onDestroy; without it, progress callbacks would not
        // reach this screen.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
        DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
        if (deviceInfo != null) {
            mBinding.dfuName.setText(deviceInfo.getName());
        }
        // No answer is awaited here; the reply comes back through onMessageEvent.
        BleUtils.getInstance().sendCommand(CommandUtils.COMMAND_DEV_VERSION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 1011：设备版本 "硬件版本,软件版本"
        if (event.type == 1011) {
            // For example, "1.2,3.4" gives hardware "1.2" and software "3.4". Text without a comma
            // puts all of it in the hardware line and leaves the software version empty.
            String[] versions = String.valueOf(event.data).split(",");
            mDeviceVersion = versions.length > 1 ? versions[1] : "";
            mBinding.dfuHardwareVersion.setText(getString(R.string.dfu_hardware_version, versions[0]));
            mBinding.dfuSoftwareVersion.setText(getString(R.string.dfu_software_version, mDeviceVersion));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the start button is handled, and only while the device is connected.
        if (view != mBinding.dfuStart || !MyUtils.checkConnect(this)) {
            return;
        }
        // The device type is read from MMKV under "deviceType"; the server looks up firmware by
        // it.
        EasyHttp.post(this)
                .api(new CheckAppVersionUpdateApi(MMKV.defaultMMKV().decodeString("deviceType")))
                .request(new HttpCallback<HttpData<CheckAppVersionUpdateApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CheckAppVersionUpdateApi.Bean> data) {
                        CheckAppVersionUpdateApi.Bean bean = data.getData();
                        // This is plain string equality, so any differing name starts an update.
                        // That includes the case where the device version never arrived and is
                        // still "".
                        if (bean == null || mDeviceVersion.equals(bean.getTlgversionVersionname())) {
                            toast(R.string.latest_new_version);
                            return;
                        }
                        mBinding.dfuSoftwareVersionNew.setText(getString(R.string.dfu_software_version, bean.getTlgversionVersionname()));
                        mBinding.dfuProgress.setProgress(0);
                        mBinding.dfuProgressText.setText("0%");
                        mBinding.dfuUpdateIds.setVisibility(View.VISIBLE);
                        // Disabled so only one download or update runs at a time; the failure
                        // paths re-enable it.
                        mBinding.dfuStart.setEnabled(false);
                        download(bean.getTlgversionDownloadurl());
                    }
                });
    }

    /**
     * 下载固件包，完成后让设备进入 DFU 模式
     */
    private void download(String url) {
        // Fixed name in the cache dir, overwritten on each download.
        File file = new File(getCacheDir(), "firmware.zip");
        // The call runs on its own thread because OkHttp's execute blocks.
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                 InputStream input = response.body().byteStream();
                 OutputStream output = new FileOutputStream(file)) {
                // A non-2xx status is raised as an exception so it takes the same catch path as a
                // network failure.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                byte[] buffer = new byte[8192];
                // InputStream.read returns -1 at end of stream, which ends the loop.
                for (int n; (n = input.read(buffer)) > 0; ) {
                    output.write(buffer, 0, n);
                }
                // UI changes and the hand-off to BleUtils run on the main thread, and only after
                // the file is fully written and the stream closed by try-with-resources.
                runOnUiThread(() -> {
                    mBinding.dfuStart.setText(R.string.dfu_updating);
                    BleUtils.getInstance().indicate(file.getAbsolutePath());
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    mBinding.dfuStart.setEnabled(true);
                    toast(R.string.dfu_error);
                });
            }
        }).start();
    }

    /**
     * Callbacks from the DFU library; all three end states clear BleUtils.isDfu.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            // percent runs from 0 to 100 and drives both the bar and its label.
            mBinding.dfuProgress.setProgress(percent);
            mBinding.dfuProgressText.setText(percent + "%");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            BleUtils.getInstance().isDfu = false;
            // The start button stays disabled after success, so another update needs the screen to
            // be reopened.
            mBinding.dfuStart.setText(R.string.dfu_completed);
            toast(R.string.dfu_completed_tip);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            BleUtils.getInstance().isDfu = false;
            mBinding.dfuStart.setEnabled(true);
            toast(R.string.dfu_error);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            BleUtils.getInstance().isDfu = false;
            mBinding.dfuStart.setEnabled(true);
            toast(R.string.dfu_error);
        }
    };

    @Override
    protected void onDestroy() {
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
        super.onDestroy();
    }
}
