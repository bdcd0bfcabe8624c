package com.selviro.ysframework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTabHost;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.ShareSDK;

import com.binioter.guideview.Component;
import com.binioter.guideview.GuideBuilder;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.liteOrm.util.ImUserBaseServiceImp;
import com.hyphenate.util.EMLog;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.Config;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.DisplayUtils;
import com.ys.module.utils.NotificationUtil;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseReconnectActivity;
import com.selviro.ysframework.activity.drill.record.SharedUtil;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.fragment.HomeFragment;
import com.selviro.ysframework.fragment.RecordFragment;
import com.selviro.ysframework.fragment.UserFragment;
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.ImgsDTO;
import com.selviro.ysframework.sdk.ListImgsMessageDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.userful.SPHelper;
import com.selviro.ysframework.utils.AutoUpdate;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.dialog.ConfigDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseReconnectActivity {
    private String[] element;
    int i = 0;
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {

            boolean b = false;
            for (EMMessage message : messages) {
                b |= ImUserBaseServiceImp.getInstance().save(message.getFrom(), message.getStringAttribute("avatar", ""), message.getStringAttribute("nickname", ""));
            }
            LogUtils.e("easeUi:是否需要更新头像" + b);
            messageStatus();
            LogUtils.e("easeUi:收到消息");
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            LogUtils.e("easeUi:收到透传消息");
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            LogUtils.e("easeUi:收到已读回执");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            LogUtils.e("easeUi:收到已送达回执");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            LogUtils.e("easeUi:消息被撤回");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            LogUtils.e("easeUi:消息状态变动");
            messageStatus();
        }
    };


    EMConnectionListener connectListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            LogUtils.e("easeUi:环信连接成功");
        }

        @Override
        public void onDisconnected(int error) {
            EMLog.d("global listener", "onDisconnect" + error);
            if (error == EMError.USER_REMOVED) {
                onUserException("account_removed");
            } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                onUserException("conflict");
            } else if (error == EMError.SERVER_SERVICE_RESTRICTED) {
                onUserException("user_forbidden");
            } else if (error == EMError.USER_KICKED_BY_CHANGE_PASSWORD) {
                onUserException("kicked_by_change_password");
            } else if (error == EMError.USER_KICKED_BY_OTHER_DEVICE) {
                onUserException("kicked_by_another_device");
            }
        }
    };


    private void initHx() {
        EMClient.getInstance().addConnectionListener(connectListener);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    TextView unReadText;

    private void messageStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("easeUi:" + (Looper.getMainLooper() == Looper.myLooper()));
                int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
                if (count == 0) {
                    unReadText.setVisibility(View.GONE);
                    unReadText.setText("0");
                } else {
                    unReadText.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        unReadText.setText("99+");
                    } else {
                        unReadText.setText(count + "");
                    }
                }
            }
        });

    }

    protected void onUserException(String exception) {
        LogUtils.e("easeUi:环信连接错误：" + exception);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    public void showGuideView() {
        boolean isShowRecordGuide = SPHelper.getInstance().get("isShowMainRecordGuide", false);
        boolean isShowIntroduceGuide = SPHelper.getInstance().get("isShowMainIntroduceGuide", false);
        boolean isShowMeGuide = SPHelper.getInstance().get("isShowMainMeGuide", false);

        mTabHost.post(() -> {
            if (!isShowRecordGuide) {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(((ViewGroup) mTabHost.getTabWidget().getChildAt(1)).getChildAt(0))
                        .setAlpha(150)
                        .setHighTargetGraphStyle(1)
                        .setHighTargetPadding(DisplayUtils.dp2px(this, 5));
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        SPHelper.getInstance().put("isShowMainRecordGuide", true);
                        showGuideView();
                    }
                });
                builder.addComponent(new Component() {
                    @Override
                    public View getView(LayoutInflater inflater) {
                        View view = inflater.inflate(R.layout.view_guide_top, null);
                        TextView guideText = view.findViewById(R.id.tv_text);
                        guideText.setText(getString(R.string.guide_main_record_text));
                        return view;
                    }

                    @Override
                    public int getAnchor() {
                        return 2;
                    }

                    @Override
                    public int getFitPosition() {
                        return 32;
                    }

                    @Override
                    public int getXOffset() {
                        return 0;
                    }

                    @Override
                    public int getYOffset() {
                        return 0;
                    }
                });
                builder.createGuide().show(MainActivity.this);
            } else if (!isShowMeGuide) {
                GuideBuilder builder = new GuideBuilder();
                View childAt = ((ViewGroup) mTabHost.getTabWidget().getChildAt(2)).getChildAt(0);
                builder.setTargetView(childAt)
                        .setAlpha(150)
                        .setHighTargetGraphStyle(1)
                        .setHighTargetPadding(DisplayUtils.dp2px(this, 15));
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        SPHelper.getInstance().put("isShowMainMeGuide", true);
                        showGuideView();
                    }
                });
                builder.addComponent(new Component() {
                    @Override
                    public View getView(LayoutInflater inflater) {
                        View view = inflater.inflate(R.layout.view_guide_top, null);
                        TextView guideText = view.findViewById(R.id.tv_text);
                        ImageView guideLine = view.findViewById(R.id.iv_line);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) guideLine.getLayoutParams();
                        layoutParams.gravity = Gravity.RIGHT;
                        layoutParams.rightMargin = (int) (childAt.getWidth() / 1.3);
                        guideLine.setLayoutParams(layoutParams);
                        guideText.setText(getString(R.string.guide_main_me_text));
                        return view;
                    }

                    @Override
                    public int getAnchor() {
                        return 2;
                    }

                    @Override
                    public int getFitPosition() {
                        return 48;
                    }

                    @Override
                    public int getXOffset() {
                        return 0;
                    }

                    @Override
                    public int getYOffset() {
                        return DisplayUtils.dp2px(MainActivity.this, 3);
                    }
                });
                builder.createGuide().show(MainActivity.this);
            }
        });

    }

    @Override
    protected void init() {
        super.init();
        i = 0;
        getRecords();//获取数据
        initTab();//加载首页
        AutoUpdate update = new AutoUpdate(MainActivity.this, false);
        initReceiver();
        initHx();
        hxLogin();
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        requestPermissions();
        initNotification();
    }

    private void initNotification() {
        if (!NotificationUtil.isNotifyEnabled(this)) {
            ConfigDialogUtils dialogUtils = new ConfigDialogUtils(this);
            dialogUtils.builder()
                    .setTitle(R.string.hint_text)
                    .setContent(R.string.notifycation_open_tips_text)
                    .setRight(R.string.setting)
                    .setRightBack(new ConfigDialogUtils.RightCallBack() {
                        @Override
                        public void rightBtn(int which) {
                            NotificationUtil.openNotify(MainActivity.this);
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageStatus();
    }

    private void hxLogin() {
        LoginUsrInfo loginUsrInfo = SharePreferenceUser.readShareMember(this);
        if (loginUsrInfo == null) {
            return;
        }
        LogUtils.e("easeUi:登录服务器：" + loginUsrInfo.getUsrid());
        ImUserBaseServiceImp.getInstance().save("user_" + loginUsrInfo.getUsrid(), Config.IMAGE_ROOT + loginUsrInfo.getAvatar(), loginUsrInfo.getNickName());
        EMClient.getInstance().login("user_" + loginUsrInfo.getUsrid(), loginUsrInfo.getUsrid() + "", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtils.e("easeUi:登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                try {
                    LogUtils.e("easeUi:登录聊天服务器失败！" + message + "::code:" + code);
                    if (code == EMError.USER_NOT_FOUND) {
                        EMClient.getInstance().createAccount("user_" + loginUsrInfo.getUsrid(), loginUsrInfo.getUsrid() + "");
                        hxLogin();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void getImgUrls(String type) {
        List<String> list = new ArrayList<>();
        LogUtils.e("getImgUrls:-----type:--" + type);
        getHttp().getImgs(type, new RequestListener<ListImgsMessageDTO<ImgsDTO>>(false) {
            @Override
            public void onSuccess(ListImgsMessageDTO<ImgsDTO> imgsDTO) {

                if (imgsDTO.getImgs().size() == 0) {
                    return;
                }
                for (int i = 0; i < imgsDTO.getImgs().size(); i++) {
                    String imgUrl = imgsDTO.getImgs().get(i).getImgs();
                    list.add(imgUrl);
                }
                addSharePreferenceImgUrls(list, type);
            }
        });
    }

    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 10001;

    private static final int POWER_LOW_WARM = 1001;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
        if (isConnected()) {
            WriteOrNotify.writeData(Command.DisBluCommand);
        }
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EMClient.getInstance().removeConnectionListener(connectListener);
        localBroadcastManager.unregisterReceiver(receiver);
    }

    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW");

        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION");

        //蓝牙状态改变
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    private LocalBroadcastManager localBroadcastManager;

    private boolean isFirstAlarmLow = true;       //只报一次低电量警告

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW":
                    int b = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_LOW", 0);
                    if (b == 0 && isFirstAlarmLow) {
                        isFirstAlarmLow = false;
                        DialogUtils.creatDialogPatchLeakAir(MainActivity.this, POWER_LOW_WARM, handler, "硬件设备电量低！");
                    }
                    break;

                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION":
                    String pvKey = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_VERSION");
                    SharePreferenceUser.saveDeviceVersion(getApplicationContext(), pvKey);
                    break;
            }
        }
    };

    private ArrayList<String> tmpTL;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case POWER_LOW_WARM:
                    int num = msg.arg1;
                    break;

                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    if (msg.arg1 == R.string.cancel_know_text) {
                        HeartBeat.finish();
                        ActivityCollectorUtils.finishAll2();
                    }
                    break;
            }
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            String s1 = element[i];
            getImgUrls(s1);
            getHttp().getRecordsHome(s1, null, new RequestListener<ChestRehabilitationDTO>(false) {
                @Override
                public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {

                    List<String> list2 = getRequest(chestRehabilitationDTO);
                    addSharePreferenceUser(list2, s1);
                }
            });
        }
    };

    private void getRecords() {
        element = TypeUtil.RECORD_ALL_TYPE.split(",");
        getHttp().getRecordsHome(TypeUtil.RECORD_TYPE, null, new RequestListener<ChestRehabilitationDTO>(false) {
            @Override
            public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {
                List<String> requests = getRequest(chestRehabilitationDTO);
                SharePreferenceUser.saveAllDate(MainActivity.this, requests);
                handler.post(runnable);
            }
        });
        List<String> fourStage = new ArrayList<>();
        getHttp().findExercise("PDJ", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {

            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> listDates) {
                LogUtils.e("PDJ" + listDates);
                if (listDates != null) {
                    StringBuffer sBuffer = new StringBuffer();
                    for (int i = 0; i < listDates.getList().size(); i++) {
                        String date = listDates.getList().get(i).getBegin();
                        String dates[] = date.split(" ");
                        String str[] = dates[0].split("-");
                        int month = Integer.parseInt(str[1]);
                        int day = Integer.parseInt(str[2]);
                        String str_date = str[0] + "-" + month + "-" + day;
                        sBuffer.append(str_date + "\n");
                        fourStage.add(str_date);
                    }
                    LogUtils.e("四个阶段的事务点---" + sBuffer.toString());
                    SharedUtil.saveRecordDate(getApplicationContext(), "fourStage", fourStage);
                }
            }
        });
        List<String> sixStage = new ArrayList<>();
        getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {

            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> listDates) {
                LogUtils.e("INITIATIVE--" + listDates);
                if (listDates != null) {
                    StringBuffer sBuffer = new StringBuffer();
                    for (int i = 0; i < listDates.getList().size(); i++) {
                        String date = listDates.getList().get(i).getBegin();
                        String dates[] = date.split(" ");
                        String str[] = dates[0].split("-");
                        int month = Integer.parseInt(str[1]);
                        int day = Integer.parseInt(str[2]);
                        String str_date = str[0] + "-" + month + "-" + day;
                        sBuffer.append(str_date + "\n");
                        sixStage.add(str_date);
                    }
                    LogUtils.e("6阶段训练事务点---" + sBuffer.toString());
                    SharedUtil.saveRecordDate(getApplicationContext(), "sixStage", sixStage);
                }
            }
        });
    }

    /**
     * 引导:存入每一个动作的图片地址
     */
    private void addSharePreferenceImgUrls(List<String> requests, String type) {
        LogUtils.e("addSharePreferenceImgUrls---" + type + "-----" + requests.size());
        SharedUtil.saveDrillImgUrl(getApplicationContext(), type, requests);
    }

    /**
     * 存入记录
     */
    private void addSharePreferenceUser(List<String> requests, String s) {

        SharedUtil.saveRecordDate(getApplicationContext(), s, requests);
        i++;
        if (i < element.length) {
            handler.postDelayed(runnable, 100);
        }
    }

    //请求成功之后需要转换的日期
    private List<String> getRequest(ChestRehabilitationDTO chestRehabilitationDTO) {
        List<String> list2 = new ArrayList<>();
        if (chestRehabilitationDTO != null && chestRehabilitationDTO.getDays() != null && !StringUtils.isEmpty(chestRehabilitationDTO.getDays())) {
            String days[] = chestRehabilitationDTO.getDays().split(",");

            for (int i = 0; i < days.length; i++) {
                String b[] = days[i].split("-");
                if (b[0] != null && !b[0].isEmpty() && Integer.valueOf(b[0]) > 2000) {
                    if (b[1].substring(0, 1).equals("0")) {
                        list2.add(b[0] + "-" + b[1].substring(1, 2) + "-" + b[2]);
                    } else {
                        list2.add(days[i]);
                    }
                }
            }
        }
        return list2;
    }

    @ViewInject(android.R.id.tabhost)
    private FragmentTabHost mTabHost;
    @ViewInject(R.id.realtabcontent)
    private FrameLayout realtabcontent;

    private int[] images;
    private String[] texts;
    private Class[] fragments;

    private void initTab() {
        images = new int[]{R.drawable.selector_main_home,
                R.drawable.selector_main_record,
                R.drawable.selector_main_user};

        texts = new String[]{getResources().getString(R.string.recovery_circle_text), getResources().getString(R.string.record_text), getResources().getString(R.string.user_text)};

        fragments = new Class[]{HomeFragment.class,
                RecordFragment.class,
                UserFragment.class};

        mTabHost.setup(MainActivity.this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);

        int len = fragments.length;
        for (int i = 0; i < len; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(texts[i]).setIndicator(getTabItemView(i, images[i], texts[i]));
            mTabHost.addTab(tabSpec, fragments[i], null);
            final int tabIndex = i;
            mTabHost.getTabWidget().getChildAt(tabIndex).setOnClickListener(v -> {
                mTabHost.setCurrentTab(tabIndex);
            });
        }
    }

    public void setCurrtTabHost() {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(0);
        }
    }

    private long exitTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitApp();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    private void exitApp() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, R.string.edit_app, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }

    }

    private View getTabItemView(int index, int imageResId, String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(imageResId);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(text);
        if (index == texts.length - 1) {
            unReadText = (TextView) view.findViewById(R.id.tv_unread_message);
        }

        return view;
    }

    private static final int MY_RECORD_AUDIO_CODE = 10023;



    private void requestPermissions() {
    }

}
