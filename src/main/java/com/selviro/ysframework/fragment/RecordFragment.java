/*
 * Shows how many training records of each kind fall in one calendar month, on a month calendar
 * with marked dates. init sets up a local broadcast receiver and the date picker, then getData
 * requests the current month. getData fires three independent asynchronous requests. The record
 * response fills the first, second, third and fifth counters and part of the fourth; the two
 * mode-info responses fill the rest of the fourth, so the fourth total is complete only after all
 * three have returned. Each record row first checks the stored user profile, then opens a detail
 * activity with the counts held in the fields as intent extras.
 */
package com.selviro.ysframework.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.drill.record.FbkfRecordActivity;
import com.selviro.ysframework.activity.drill.record.PdjkfRecordActivity;
import com.selviro.ysframework.activity.drill.record.PdjpgAllRecordActivity;
import com.selviro.ysframework.activity.drill.record.PdjxlRecordActivity;
import com.selviro.ysframework.activity.drill.record.XbkfRecordActivity;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.activity.my.UserInfoActivity;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordFragment extends BaseFragment {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.ll_no_record)
    private LinearLayout ll_no_record;

    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rl_check_record;

    @ViewInject(R.id.rl_check_record_2)
    private RelativeLayout rl_check_record_2;

    @ViewInject(R.id.rl_check_record_3)
    private RelativeLayout rl_check_record_3;

    @ViewInject(R.id.rl_check_record_4)
    private RelativeLayout rl_check_record_4;

    @ViewInject(R.id.tv_times_1)
    private TextView tv_times_1;

    @ViewInject(R.id.tv_times_2)
    private TextView tv_times_2;

    @ViewInject(R.id.tv_times_3)
    private TextView tv_times_3;

    @ViewInject(R.id.tv_times_4)
    private TextView tv_times_4;

    @ViewInject(R.id.tv_times_5)
    private TextView tv_times_5;


    @ViewInject(R.id.ll_title_left)
    private LinearLayout llBack;

    @ViewInject(R.id.sc_all_record)
    private ScrollView sc_all_record;



    /**
     * Assigned only in initReceiver, which is why onDestroy checks it for null before
     * unregistering.
     */
    private LocalBroadcastManager localBroadcastManager;


    /**
     * Category totals shown in the first three counters; as ints they start at 0, and getRequest
     * shows them again unchanged when a response has no days.
     */
    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;
    private int chcr;
    private int chcr2;
    private int chcr3;
    private int rxgbt;
    private int rxzs;
    private int rfby;

    /**
     * Parts of the second counter's total, also sent one by one to FbkfRecordActivity.
     */
    private int zgfj;
    private int zgfj2;
    private int zgfj3;
    private int fzjkf;
    private int chpn;
    private int chhf;

    /**
     * Thirteen parts of the third counter's total, sent individually to PdjkfRecordActivity.
     */
    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int p7;
    private int p8;
    private int p9;
    private int p10;
    private int zdy1;
    private int zdy2;
    private int zdy3;

    /**
     * swfkxl and kfqxl come from the two mode-info requests in getData, not from the record
     * response; pdjpg is one part of the fifth counter.
     */
    private int swfkxl;
    private int kfqxl;
    private int pdjpg;

    /**
     * Filled from the record response; the first three join swfkxl and kfqxl in the fourth
     * counter, and jdPdjxl joins pdjpg in the fifth.
     */
    private int jdSwfkxl;
    private int jdcf;
    private int jdPnxl;
    private int jdPdjxl;

    /**
     * mMonth and mYear start from the device date in initDate and are then updated by the
     * picker's change callbacks. year and month hold the device date from initDate.
     */
    public String  mMonth;
    private String  mYear;
    private int     year, month;
    /**
     * Sent to the profile dialog together with handler; handler opens UserInfoActivity when it
     * receives this code.
     */
    private static final int USERINFO_NULL       = 1001;

    private static final int LIST_CODE       = 1002;

    /**
     * Posted by the receiver when a training broadcast arrives, so that the tab switch runs in
     * handler on the main looper.
     */
    private static final int TRAINNING_CODE       = 1011;


    /**
     * Holds only the latest list of history record names, because the receiver clears it before
     * each fill.
     */
    private List<String> tmpTL  = new ArrayList<>();

    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;

    @Override
    public void onResume() {
        super.onResume();
        // This refetches the month currently chosen in the picker, with the same two-digit month
        // format that the picker callbacks send.
        getData(mYear + "-" + mMonth);
    }

    @Override
    public void onDestroy() {
        // Unregisters the same receiver instance that initReceiver registered.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void init() {
        MyApp.getInstance().setSoundSwitch(false);
        initReceiver();

        mTitleBar.setTitle(R.string.record_text);
        // The back button and the empty-record view are hidden; the counters are shown instead.
        llBack.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);

        // A selection only shows a toast with the list's toString form, a bracketed,
        // comma-separated list of the chosen dates.
        datePicker.setOnDateSelectedListener(new MamaDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(List<String> list) {
                ToastTool.showNormalLong(getContext(),""+list);
            }
        });


        // initDate must run first, because it sets year and month. This call builds the month from
        // the int, so month 5 is sent as "5", while onResume and the picker callbacks send the
        // padded "05".
        initDate();
        getData(year + "-" + month);
    }

    /**
     * Listens for two BleService actions through the app-local broadcast manager; the registration
     * lasts until onDestroy.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_ALLRECORD");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }



    /**
     * Fails only when all six profile fields are empty; any one non-empty field lets the user
     * through. On failure it shows the profile dialog and returns false, and every click handler
     * then returns without navigating.
     */
    private boolean checkUserInfo() {
        LoginUsrInfo loginUsrInfo = SharePreferenceUser.readShareMember(getContext());
        String dueDate = loginUsrInfo.getDueDate(); //预产期
        String birthday = loginUsrInfo.getBirthday(); //生日
        String birthType = loginUsrInfo.getBirthType(); //生产类型
        String fetusNum = loginUsrInfo.getFetusNum(); //胎儿数
        String avatar = loginUsrInfo.getAvatar(); //头像
        String nickName = loginUsrInfo.getNickName(); //昵称

        if (StringUtils.isEmpty(dueDate) && StringUtils.isEmpty(birthday) &&
                StringUtils.isEmpty(birthType) &&  StringUtils.isEmpty(fetusNum)&&
                StringUtils.isEmpty(avatar) && StringUtils.isEmpty(nickName)) {
            DialogUtils.creatDialogToUserInfo(getActivity(), null, null, USERINFO_NULL, handler);
            return false;
        }

        return true;
    }

    /**
     * The argument is a "year-month" string. The three requests have no set order, so each
     * callback that changes the fourth counter recomputes it from whatever parts have arrived so
     * far, with 0 for parts not yet loaded.
     */
    private void getData(String mounth) {
        //按月获取记录
        getHttp().getRecordsHome(TypeUtil.RECORD_TYPE, mounth, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO obj) {
                getRequest(obj);
            }
        });


        //PDJ模式信息
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO obj) {
                // When getDays is null, swfkxl keeps its earlier value and the counter is left as
                // it is.
                if (obj.getDays() != null) {
                    swfkxl = obj.getDays();
                    tv_times_4.setText((swfkxl + kfqxl + jdSwfkxl + jdcf + jdPnxl) + "");
                }
            }
        });
        //INITIATIVE模式信息
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO obj) {
                if (obj.getNums() != null) {
                    kfqxl = obj.getNums();
                    tv_times_4.setText((swfkxl + kfqxl + jdSwfkxl + jdcf + jdPnxl) + "");
                }
            }
        });
    }

    /**
     * A null response changes nothing. A response with empty days shows again the values already
     * held. Otherwise every counter field is replaced and all five counters are redrawn.
     */
    private void getRequest(ChestRehabilitationDTO obj) {
        if (obj != null) {
            if (obj.getDays() != null && !StringUtils.isEmpty(obj.getDays())) {
                List<String> days = new ArrayList<>();
                // Each comma-separated part is split on "-". A year that is not numeric throws
                // NumberFormatException, and a part with no "-" fails at strings[1].
                String[] split = obj.getDays().split(",");

                for (int i = 0; i < split.length; i++) {
                    String[] strings = split[i].split("-");
                    if (strings[0] != null && !"".equals(strings[0])) {
                        // Parts whose year is 2000 or lower are skipped. A zero-padded month loses
                        // its leading zero and the day is kept as it is, so yyyy-03-15 becomes
                        // yyyy-3-15; a month such as 11 keeps the part unchanged.
                        if (Integer.valueOf(strings[0]) > 2000) {
                            if (strings[1].substring(0, 1).equals("0")) {
                                String s = strings[0] + "-" + strings[1].substring(1, 2) + "-" + strings[2];
                                days.add(s);
                            } else {
                                days.add(split[i]);
                            }
                        }
                    }
                }

                //胸部康复次数
                chcr = obj.getChcr();
                chcr2 = obj.getChcr2();
                chcr3 = obj.getChcr3();
                rxgbt = obj.getRxgbt();
                rxzs = obj.getRxzs();
                rfby = obj.getRfby();
                // Example: chcr 2, chcr2 1 and the other four at 0 give 3 in tv_times_1.
                times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;
                tv_times_1.setText(times_xbkf + "");

                zgfj = obj.getZgfj();
                zgfj2 = obj.getZgfj2();
                zgfj3 = obj.getZgfj3();
                fzjkf = obj.getFzjkf();
                chpn = obj.getChpn();
                chhf = obj.getChhf();
                times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;
                tv_times_2.setText(times_fbkf + "");

                p1 = obj.getP1();
                p2 = obj.getP2();
                p3 = obj.getP3();
                p4 = obj.getP4();
                p5 = obj.getP5();
                p6 = obj.getP6();
                p7 = obj.getP7();
                p8 = obj.getP8();
                p9 = obj.getP9();
                p10 = obj.getP10();
                zdy1 = obj.getZdy1();
                zdy2 = obj.getZdy2();
                zdy3 = obj.getZdy3();
                times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10
                        + zdy1 + zdy2 + zdy3;
                tv_times_3.setText(times_pdjkf + "");

                pdjpg = obj.getPdjpg();

                jdSwfkxl = obj.getJDSWFKXL();
                jdcf = obj.getJDCFXL();
                jdPnxl = obj.getPNXL();
                jdPdjxl = obj.getJDPDJPG();
                // swfkxl and kfqxl may not have arrived yet. For example, swfkxl 4, kfqxl 2,
                // jdSwfkxl 1, jdcf 0 and jdPnxl 3 show 10 only once the record response and both
                // mode-info responses are in.
                tv_times_4.setText((swfkxl + kfqxl + jdSwfkxl + jdcf + jdPnxl) + "");
                // The fifth counter adds the pdjpg and jdPdjxl values from the record response.
                tv_times_5.setText((pdjpg + jdPdjxl) + "");
            } else {
                // These are the values from the last response that had days, or 0 if there has
                // been none.
                tv_times_1.setText(times_xbkf + "");
                tv_times_2.setText(times_fbkf + "");
                tv_times_3.setText(times_pdjkf + "");
                tv_times_4.setText((swfkxl + kfqxl + jdSwfkxl + jdcf + jdPnxl) + "");
                tv_times_5.setText((pdjpg + jdPdjxl) + "");
            }
        }
    }

    /**
     * LocalBroadcastManager delivers on the main thread. The training action does not switch tabs
     * directly; it goes through handler.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_ALLRECORD":
                        //历史记录名称
                        if(tmpTL != null){ tmpTL.clear(); }
                        // The names come from an extra key that differs from the action string,
                        // and they replace whatever the list held before.
                        tmpTL.addAll(intent.getStringArrayListExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_ALLRECORD_NAME"));
                    break;
                //如果当前有训练
                case "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING":
                    Message trainningMsg = Message.obtain();
                    trainningMsg.what = TRAINNING_CODE;
                    handler.sendMessage(trainningMsg);
                    break;
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Bound to the main looper, so messages from the receiver and from the profile dialog touch
     * views and activities on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case USERINFO_NULL:
                    //设置个人信息
                    showActivity(UserInfoActivity.class);
                    break;
                case TRAINNING_CODE:
                    // The fragment may be detached when the message arrives, and then there is no
                    // host to switch tabs on. The cast that follows requires the host to be a
                    // MainActivity.
                    if (getActivity() == null) {
                        return;
                    }
                    ((MainActivity) getActivity()).setCurrtTabHost();
                    break;
            }
        }
    };


    /**
     * 初始化日历控件
     */
    private void initDate() {
        Calendar mCalendar = Calendar.getInstance();
        year = mCalendar.get(Calendar.YEAR); // 获取当前年份
        // Calendar.MONTH counts from 0, so the +1 gives 1–12.
        month = mCalendar.get(Calendar.MONTH) + 1;// 获取当前月份
        mYear = String.valueOf(year);
        // Pads to two digits, the same form wordToNum returns: 5 becomes "05", while 11 stays
        // "11".
        mMonth = (month < 10 ? "0" : "") + month;
        mCalendar.get(Calendar.DAY_OF_MONTH);

        // The theme is set on the DPTManager singleton, so it applies to calendars globally and
        // not only to this picker.
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());


        datePicker.setFestivalDisplay(false);//是否显示节日
        datePicker.setDate(year, month);
        datePicker.setTodayDisplay(true);
        datePicker.setMode(DPMode.SINGLE);
        // Clears earlier decoration state, then marks the dates saved in shared preferences; if
        // nothing is stored, no dates are marked.
        DPCManager.getInstance().clearCache();
        List<String> list = SharePreferenceUser.readDate(getContext());
        if(list != null){
            DPCManager.getInstance().setDecorT(list);
        }
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });
        datePicker.setOnDateChange(new MamaDatePicker.OnDatePcChangeListenner() {
            //月份切换
            @Override
            public void setDateMonthOnChangeListener(String month) {
                // The picker reports the month as a Chinese month name, which wordToNum turns into
                // the padded two-digit form; a year change keeps the current mMonth. Both
                // callbacks refetch the data.
                mMonth = wordToNum(month);
                getData(mYear + "-" + mMonth);
            }

            //年份切换
            @Override
            public void setDateYearOnChangeListener(String year) {
                mYear = year;
                getData(mYear + "-" + mMonth);
            }
        });

    }

    /**
     * 汉字转数字
     */
    private String wordToNum(String word) {
        String month = null;
        if (word.equals("一月")) {
            month = "01";
        } else if (word.equals("二月")) {
            month = "02";
        } else if (word.equals("三月")) {
            month = "03";
        } else if (word.equals("四月")) {
            month = "04";
        } else if (word.equals("五月")) {
            month = "05";
        } else if (word.equals("六月")) {
            month = "06";
        } else if (word.equals("七月")) {
            month = "07";
        } else if (word.equals("八月")) {
            month = "08";
        } else if (word.equals("九月")) {
            month = "09";
        } else if (word.equals("十月")) {
            month = "10";
        } else if (word.equals("十一月")) {
            month = "11";
        } else if (word.equals("十二月")) {
            month = "12";
        }
        return month;
    }

    /**
     * Each row opens its detail activity only after checkUserInfo passes. The extras carry the
     * counts currently held in the fields, which may be from an earlier month if the latest
     * response had no days.
     */
    @OnClick({R.id.rl_check_record, R.id.rl_check_record_2, R.id.rl_check_record_3,
            R.id.rl_check_record_4,R.id.rl_check_record_5,R.id.tv_training})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_record: //查看训练记录
                if (checkUserInfo() != true) {
                    return;
                }
                Intent intent = new Intent(mActivity, XbkfRecordActivity.class);
                intent.putExtra("chcr", chcr);
                intent.putExtra("chcr2", chcr2);
                intent.putExtra("chcr3", chcr3);
                intent.putExtra("rxgbt", rxgbt);
                intent.putExtra("rxzs", rxzs);
                intent.putExtra("rfby", rfby);
                mActivity.startActivity(intent);
                break;
            case R.id.rl_check_record_2:
                if (checkUserInfo() != true) {
                    return;
                }
                Intent intent2 = new Intent(mActivity, FbkfRecordActivity.class);
                intent2.putExtra("zgfj", zgfj);
                intent2.putExtra("zgfj2", zgfj2);
                intent2.putExtra("zgfj3", zgfj3);
                intent2.putExtra("fzjkf", fzjkf);
                intent2.putExtra("chpn", chpn);
                intent2.putExtra("chhf", chhf);
                mActivity.startActivity(intent2);
                break;
            case R.id.rl_check_record_3:
                if (checkUserInfo() != true) {
                    return;
                }
                Intent intent3 = new Intent(mActivity, PdjkfRecordActivity.class);
                intent3.putExtra("p1", p1);
                intent3.putExtra("p2", p2);
                intent3.putExtra("p3", p3);
                intent3.putExtra("p4", p4);
                intent3.putExtra("p5", p5);
                intent3.putExtra("p6", p6);
                intent3.putExtra("p7", p7);
                intent3.putExtra("p8", p8);
                intent3.putExtra("p9", p9);
                intent3.putExtra("p10", p10);
                intent3.putExtra("zdy1", zdy1);
                intent3.putExtra("zdy2", zdy2);
                intent3.putExtra("zdy3", zdy3);
                mActivity.startActivity(intent3);
                break;
            case R.id.rl_check_record_4:
                if (checkUserInfo() != true) {
                    return;
                }
                Intent intent4 = new Intent(mActivity, PdjxlRecordActivity.class);
                intent4.putExtra("swfkxl", swfkxl);
                intent4.putExtra("pdjpg", pdjpg);
                intent4.putExtra("kfqxl", kfqxl);
                intent4.putExtra("jdSwfkxl", jdSwfkxl);
                intent4.putExtra("jdcf", jdcf);
                intent4.putExtra("jdPnxl", jdPnxl);
                // The extra key "jdPdjpg" differs from the field name jdPdjxl; the receiving
                // activity has to read this key, and case rl_check_record_5 uses the same key.
                intent4.putExtra("jdPdjpg", jdPdjxl);
                mActivity.startActivity(intent4);
                break;

            case R.id.rl_check_record_5: //查看配戴记录
                if (checkUserInfo() != true) {
                    return;
                }
                Intent intent5 = new Intent(mActivity, PdjpgAllRecordActivity.class);
                intent5.putExtra("pdjpg", pdjpg);
                intent5.putExtra("jdPdjpg", jdPdjxl);
                mActivity.startActivity(intent5);
                break;
            case R.id.tv_training:
                if (checkUserInfo() != true) {
                    return;
                }
                // Same detach guard as in handler; the training button switches tabs the same way
                // a training broadcast does.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).setCurrtTabHost();
                break;

        }

    }


    /**
     * Only passes the result on to the superclass; this fragment handles no request codes itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
