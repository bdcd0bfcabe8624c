/*
 * Base for the app's screens. onCreate fixes portrait orientation and keeps the screen on,
 * registers the activity in the shared collector, sets the subclass layout and injects annotated
 * views, and only then calls init() and setStatusBar(). The showActivity helpers start other
 * screens with extras, and each single value goes under the key "value" that getValue() reads
 * back. While resumed, each activity installs its own disconnect callback in the app's BleService.
 * A disconnect goes through a main-looper handler that plays a sound and shows a close dialog, and
 * onDestroy removes the callback only if it is still this activity's.
 */
package com.selviro.mmkzx.activity.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.WindowManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.MainActivity;
import com.selviro.ysframework.http.OkHttp;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.SoundPlayUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用---Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    private OkHttp mHttp;

    private long mExitTime; //退出的时间

    private BleService.DisCallBack mDisCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //强制屏幕竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        ActivityCollectorUtils.addActivity(this);

        // The layout must be set before ViewUtils.inject, which binds annotated fields to views in
        // this content. init() runs after both, so subclasses can use those fields there.
        setContentView(setLayoutId());
        //绑定事件的注解框架
        ViewUtils.inject(this);

        init();

        //设置状态栏颜色
        setStatusBar();
        LogUtils.e("activity::" + this.toString());
    }

    /**
     * 初始化一些操作，比如向服务器请求数据等等
     */
    protected abstract void init();

    /**
     * 设置页面的布局
     *
     * @return 布局文件的Id
     */
    protected abstract int setLayoutId();

    /**
     * 初始化状态栏
     */
    protected void setStatusBar() {
        // Subclasses can override initColor() to change only the color and keep this call as it
        // is.
        StatusBarUtil.setColor(this, initColor(), 0);
    }

    protected int initColor() {
        return getResources().getColor(R.color.title_color);
    }

    /**
     * 跳转到下一个界面
     *
     * @param cls 目标页面的Class对象
     */
    public void showActivity(Class<?> cls) {
        // The null literal selects the String overload, the most specific match, which then adds
        // no extra at all.
        showActivity(cls, null);
    }

    /**
     *
     * @param cls    目标页面的Class对象
     * @param id_res 传给目标页面的整数值
     */
    public void showActivity(Class<?> cls, int id_res) {
        Intent intent = new Intent(this, cls);
        // The int is stored as an extra under "value", the same key every single-value overload
        // uses.
        intent.putExtra("value", id_res);
        startActivity(intent);
    }

    public void showActivity1(Class<?> cls, ArrayList<Integer> id_res) {
        Intent intent = new Intent(this, cls);
        intent.putIntegerArrayListExtra("value", id_res);
        startActivity(intent);
    }

    /**
     * 跳转到下一个界面
     *
     * @param cls   目标页面的Class对象
     * @param value 从当前页面传给目标页面的参数值
     */
    public void showActivity(Class<?> cls, String value) {
        Intent intent = new Intent(this, cls);
        if (value != null) {
            intent.putExtra("value", value);
        }
        startActivity(intent);
    }

    /**
     * 跳转到下一个界面
     *
     * @param cls   目标页面的Class对象
     * @param title 标题
     * @param url   链接
     */
    public void showActivity(Class<?> cls, String title, String url) {
        Intent intent = new Intent(this, cls);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (url != null) {
            intent.putExtra("url", url);
        }
        startActivity(intent);
    }

    /**
     * 请求网络的类
     *
     * @return http
     */
    public OkHttp getHttp() {
        // The client is created on the first call and kept for this activity, so later calls share
        // the same instance.
        if (mHttp == null) {
            mHttp = new OkHttp(this);
        }
        return mHttp;
    }

    /**
     * 跳转到下一个界面
     *
     * @param cls   目标页面的Class对象
     * @param value 从当前页面传给目标页面的参数值
     */
    public void showActivity(Class<?> cls, Serializable value) {
        Intent intent = new Intent(this, cls);
        if (value != null) {
            intent.putExtra("value", value);
        }
        startActivity(intent);
    }

    /**
     * 接收从其他页面传递过来的参数
     *
     * @return 参数值
     */
    public Serializable getValue() {
        // Returns null when the screen was started without a "value" extra, for example through
        // showActivity(cls).
        return getIntent().getSerializableExtra("value");
    }

    public void showActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void showActivitySetResult(int resultCode, String defaultString) {
        Intent intent = new Intent();
        // The string is both key and value: "ok" puts the extra "ok" -> "ok", and a null argument
        // gives the key "null" with a null value. The activity then finishes, so the result goes
        // straight back to the caller.
        intent.putExtra(defaultString + "", defaultString);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Starts cls for a result with requestCode and passes value under "value"; it sets no result
     * on this activity.
     */
    public void showActivitySetResult(Class<?> cls, int requestCode, Serializable value) {
        Intent intent = new Intent(this, cls);
        if (value != null) {
            intent.putExtra("value", value);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("调用了onDestroy" + this.toString());
        // The service keeps no callback of a destroyed activity.
        if (MyApp.getBleService() != null && MyApp.getBleService().getDisCallBack() == mDisCallBack) {
            MyApp.getBleService().setDisCallBack(null);
        }

        ActivityCollectorUtils.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("调用了onPause" + this.toString());
        // canClose is cleared on every pause, and the disconnect handler reads it to choose which
        // code the close dialog gets.
        MyApp.getInstance().setCanClose(false);
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils.e("调用了finish" + this.toString());

        // Removing here as well drops the activity from the collector as soon as finish is called,
        // ahead of onDestroy.
        ActivityCollectorUtils.removeActivity(this);
    }

    /**
     * The handler is bound to the main looper, so a disconnect is handled on the UI thread
     * whatever thread calls disconnect().
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Finishes every collected activity and then opens MainActivity from this one.
                    ActivityCollectorUtils.finishAll();
                    showActivity(MainActivity.class);
                    break;
                case 1:
                    SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);
                    // canClose picks the code, 1001 or 1002, that is handed to the dialog together
                    // with this handler; only 1001 has a case here.
                    if (MyApp.getInstance().getCanClose()) {
                        DialogUtils.crateDialogForCloseMachine(BaseActivity.this, 1001, handler);
                    } else {
                        DialogUtils.crateDialogForCloseMachine(BaseActivity.this, 1002, handler);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e("调用了onStart" + this.toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e("调用了onStop" + this.toString());
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("调用了onResume" + this.toString());

        if (MyApp.getBleService() != null) {
            LogUtils.e("设置了" + this.getClass());
            // Each resume installs a fresh callback and keeps it in mDisCallBack, so onDestroy can
            // tell whether the service still holds this activity's one.
            MyApp.getBleService().setDisCallBack(mDisCallBack = new BleService.DisCallBack() {
                @Override
                public void disconnect() {
                    handler.sendEmptyMessage(1);
                }
            });
        }
        LogUtils.e("设置完了1");
        LogUtils.e("设置成功");
    }

}
