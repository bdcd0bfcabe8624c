/*
 * Shows a monthly summary of four kinds of training records and a calendar that marks stored days.
 * On init and on every resume, initDate resets the calendar to the current month and getData sends
 * three requests whose callbacks fill the count fields and the four total labels. onClick reads
 * those same count fields and passes them as extras to the detail screens, but only after
 * checkUserInfo confirms some profile data exists. A local broadcast receiver is registered in
 * init and unregistered in onDestroy; it either stores a name list or posts a message to the
 * handler, which switches MainActivity's tab.
 */
package com.selviro.mmkzx.fragment;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.BellyTreatmentRecordActivity;
import com.selviro.mmkzx.activity.MainActivity;
import com.selviro.mmkzx.activity.MuscleAdjustActivity;
import com.selviro.mmkzx.activity.PelvicFloorMuscleRecordActivity;
import com.selviro.mmkzx.activity.TreatmentRecordActivity;
import com.selviro.mmkzx.activity.UserInfoActivity;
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

/**
 * @ClassName: RecordFragment
 * @Description: 训练记录
 */

public class RecordFragment extends BaseFragment {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout llBack;

    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;

    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rl_check_record;

    @ViewInject(R.id.rl_check_record_2)
    private RelativeLayout rl_check_record_2;

    @ViewInject(R.id.rl_check_record_3)
    private RelativeLayout rl_check_record_3;

    @ViewInject(R.id.rl_check_record_4)
    private RelativeLayout rl_check_record_4;

    @ViewInject(R.id.sc_all_record)
    private ScrollView sc_all_record;

    @ViewInject(R.id.ll_no_record) //无记录   -----空
    private LinearLayout ll_no_record;

    @ViewInject(R.id.tv_training)
    private TextView tv_training; //开始训练

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set by initDate from the device calendar, with month 1-based; used only to build the request
     * key in init and onResume, which is not zero-padded (March gives a key ending in -3, while
     * the picker path gives -03).
     */
    private int year, month;
    //数据
    private int times_xbkf;    //胸部康复
    private int times_fbkf;    //腹部康复
    private int times_pdjkf;    //盆底康复训练

    /**
     * Six chest counts; getRequest sums them into times_xbkf for tv_times_1, and onClick passes
     * them to TreatmentRecordActivity.
     */
    private int chcr;
    private int rxzs;
    private int rfby;
    private int chcr2;
    private int chcr3;
    private int rxgbt;

    /**
     * Six abdominal counts; getRequest sums them into times_fbkf for tv_times_2, and onClick
     * passes them to BellyTreatmentRecordActivity.
     */
    private int zgfj;
    private int zgfj2;
    private int zgfj3;
    private int fzjkf;
    private int chpn;
    private int chhf;

    /**
     * Thirteen pelvic counts (p1 to p10, zdy1 to zdy3); getRequest sums them into times_pdjkf for
     * tv_times_3, and onClick passes them to MuscleAdjustActivity.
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
     * These three make up the fourth total. swfkxl and kfqxl come from two separate getModeInfo
     * calls and pdjpg from getRecordsHome, so each of those callbacks recomputes tv_times_4 from
     * whatever values have arrived so far.
     */
    private int swfkxl;//运动康复
    private int kfqxl;//凯格尔训练
    private int pdjpg;//评定记录


    @ViewInject(R.id.tv_times_1)
    private TextView tv_times_1;

    @ViewInject(R.id.tv_times_2)
    private TextView tv_times_2;

    @ViewInject(R.id.tv_times_3)
    private TextView tv_times_3;

    @ViewInject(R.id.tv_times_4)
    private TextView tv_times_4;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_record;
    }

    private List<String> obj = new ArrayList<>();
    /**
     * Filled by the receiver on each ALLRECORD broadcast; the old contents are cleared first, so
     * it holds only the latest list.
     */
    private List<String> tmpTL = new ArrayList<>();
    private String type;
    @Override
    protected void init() {
        MyApp.getInstance().setSoundSwitch(false);
        initReceiver();
        mTitleBar.setTitle(R.string.record_text);
        llBack.setVisibility(View.GONE);

        ll_no_record.setVisibility(View.GONE);

        // A selection only shows the selected list's toString as a toast; it does not trigger a
        // data load.
        datePicker.setOnDateSelectedListener(new MamaDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(List<String> list) {
                ToastTool.showNormalLong(getContext(),""+list);
            }
        });
        //日历
        initDate();
        // initDate must run first, because this key is built from the year and month fields that
        // it sets.
        getData(year+"-"+month);

    }

    @Override
    public void onResume() {
        super.onResume();
        initDate();
        getData(year+"-"+month);
    }

    private void initReceiver(){
        // Registered against the fragment's context and removed only in onDestroy, so broadcasts
        // are still handled while the fragment is stopped.
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_ALLRECORD");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before init has registered anything.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Returns false only when all six profile fields are empty; one non-empty field is enough to
     * pass. On failure it shows a dialog that is given the handler and USERINFO_NULL, which
     * handleMessage maps to opening UserInfoActivity.
     */
    private boolean checkUserInfo() {
        LoginUsrInfo usrInfo = SharePreferenceUser.readShareMember(getContext());
        String dueDate = usrInfo.getDueDate();
        String birthday = usrInfo.getBirthday();
        String birthType = usrInfo.getBirthType();
        String fetusNum = usrInfo.getFetusNum();
        String avatar = usrInfo.getAvatar();
        String nickName = usrInfo.getNickName();

        if (StringUtils.isEmpty(dueDate) && StringUtils.isEmpty(birthday) && StringUtils.isEmpty(birthType)
                && StringUtils.isEmpty(fetusNum) && StringUtils.isEmpty(avatar) && StringUtils.isEmpty(nickName)) {
            DialogUtils.creatDialogToUserInfo(getActivity(), null, null, USERINFO_NULL, handler);
            return false;
        }
        return true;
    }

    /**
     * Message codes for the handler. LIST_CODE is accepted there but does nothing.
     */
    private static final int USERINFO_NULL = 1001;    //用户信息为空
    private static final int LIST_CODE = 1002;
    private static final int TRAINNING_CODE = 1011;
    /**
     * Sends three independent requests whose callbacks may arrive in any order. Each callback
     * updates only the fields and labels it has data for. The parameter hides the month field.
     */
    private void getData(String month) {
        // Asks for 26 comma-separated counts, the same keys whose DTO getters getRequest reads,
        // for the given year-month key.
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby," +
                "zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf," +
                "p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg",month, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                getRequest(dto);
            }
        });
        // This call and the next take no month argument, so their values do not follow the
        // selected month.
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                // A null value leaves the previous swfkxl and the label unchanged.
                if(dto.getDays()!=null){
                    swfkxl=dto.getDays();
                    tv_times_4.setText(""+(swfkxl+kfqxl+pdjpg));
                }

            }
        });

        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if(dto.getNums()!=null){
                    kfqxl=dto.getNums();//次数
                    tv_times_4.setText(""+(swfkxl+kfqxl+pdjpg));
                }
            }
        });
    }

    /**
     * A null dto changes nothing. If the dto has non-empty days, every count field and all four
     * labels are refreshed. Otherwise the labels show the totals kept from the previous response,
     * or zero if none came.
     */
    private void getRequest(ChestRehabilitationDTO dto) {
        if (dto != null) {
            if (dto.getDays() != null && !StringUtils.isEmpty(dto.getDays())) {
                List<String> dateList = new ArrayList<>();
                // days is a comma-separated list of year-month-day strings.
                String[] dates = dto.getDays().split(",");
                for (int i = 0; i < dates.length; i++) {
                    String[] s = dates[i].split("-");
                    // Keeps only entries whose year part is a number above 2000. Integer.valueOf
                    // throws if that part is not numeric.
                    if (s[0] != null && !"".equals(s[0]) && Integer.valueOf(s[0]) > 2000) {
                        // Only the month's leading zero is removed, giving year-5-07 from
                        // year-05-07; a month such as 11 is kept unchanged, and so is the day.
                        if (s[1].substring(0, 1).equals("0")) {
                            dateList.add(s[0] + "-" + s[1].substring(1, 2) + "-" + s[2]);
                        } else {
                            String dateStr = dates[i];
                            dateList.add(dateStr);
                        }
                    }
                }
                chcr = dto.getChcr();
                rxzs = dto.getRxzs();
                rfby = dto.getRfby();
                chcr2 = dto.getChcr2();
                chcr3 = dto.getChcr3();
                rxgbt = dto.getRxgbt();
                // For example, chcr 2 and chcr2 1 with the others 0 gives a total of 3.
                times_xbkf=chcr+chcr2+chcr3+rxgbt+rxzs+rfby;
                tv_times_1.setText(""+(times_xbkf));

                zgfj = dto.getZgfj();
                zgfj2 = dto.getZgfj2();
                zgfj3 = dto.getZgfj3();
                fzjkf = dto.getFzjkf();
                chpn = dto.getChpn();
                chhf = dto.getChhf();
                times_fbkf=zgfj+zgfj2+zgfj3+fzjkf+chpn+chhf;
                tv_times_2.setText(""+(times_fbkf));


                p1 = dto.getP1();
                p2 = dto.getP2();
                p3 = dto.getP3();
                p4 = dto.getP4();
                p5 = dto.getP5();
                p6 = dto.getP6();
                p7 = dto.getP7();
                p8 = dto.getP8();
                p9 = dto.getP9();
                p10 = dto.getP10();
                zdy1 = dto.getZdy1();
                zdy2 = dto.getZdy2();
                zdy3 = dto.getZdy3();
                times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;
                tv_times_3.setText(""+(times_pdjkf));

                pdjpg = dto.getPdjpg();
                // swfkxl and kfqxl here are whatever the getModeInfo callbacks have already set,
                // zero if neither has returned yet.
                tv_times_4.setText(""+(swfkxl+kfqxl+pdjpg));

            }else{
                tv_times_1.setText(""+(times_xbkf));
                tv_times_2.setText(""+(times_fbkf));
                tv_times_3.setText(""+(times_pdjkf));
                tv_times_4.setText(""+(swfkxl+kfqxl+pdjpg));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 初始化日历
     */
    private void initDate() {
        // Calendar.MONTH is 0-based, so January becomes 1. mYear is reset to the current year
        // here, but mMonth is not reset.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        mYear = String.valueOf(year);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker.setFestivalDisplay(false);//设置是否显示节假日或者其他标记日期
        datePicker.setDate(year, month);
        datePicker.setTodayDisplay(true);
        datePicker.setMode(DPMode.SINGLE);
        // The cache is cleared before the stored days from SharePreferenceUser are set as the
        // decorated days.
        DPCManager.getInstance().clearCache();
        List<String> decorDays = SharePreferenceUser.readDate(getContext());
        DPCManager.getInstance().setDecorT(decorDays);
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                // Draws a yellow dot at the cell centre with a radius of a quarter of the cell
                // width, so an 80 px cell gets a 20 px dot.
                paint.setColor(Color.parseColor("#fce526"));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });


        // Picker changes use mYear and mMonth instead of the int fields, and each callback reuses
        // the other's last value. mYear starts as the current year; mMonth starts null, so a key
        // built before the month callback has fired contains "null". The month arrives as a name
        // and is converted by wordToNum.
        datePicker.setOnDateChange(new MamaDatePicker.OnDatePcChangeListenner() {
            @Override
            public void setDateMonthOnChangeListener(String month) {
                mMonth = wordToNum(month);
                getData(mYear+"-"+mMonth); //获取时间文字改变监听
            }

            @Override
            public void setDateYearOnChangeListener(String year) {
                mYear = year;
                getData(mYear+"-"+mMonth);//获取年份改变监听 直接改变
            }
        });

    }
    private String mYear;
    public String mMonth;

    /**
     * Compares the whole string against twelve Chinese month names and returns a two-digit month,
     * so 十月 gives 10 and 十一月 gives 11. Any other string returns null.
     */
    private String wordToNum(String month) {
        if (month.equals("一月"))
            return "01";
        else if (month.equals("二月"))
            return "02";
        else if (month.equals("三月"))
            return "03";
        else if (month.equals("四月"))
            return "04";
        else if (month.equals("五月"))
            return "05";
        else if (month.equals("六月"))
            return "06";
        else if (month.equals("七月"))
            return "07";
        else if (month.equals("八月"))
            return "08";
        else if (month.equals("九月"))
            return "09";
        else if (month.equals("十月"))
            return "10";
        else if (month.equals("十一月"))
            return "11";
        else if (month.equals("十二月"))
            return "12";

        return null;
    }


    /**
     * Each record panel first checks the profile and returns early if the dialog was shown. The
     * extras are keyed by field name and carry the counts from the last response, which are zero
     * before any response arrives.
     */
    @OnClick({R.id.rl_check_record, R.id.rl_check_record_2, R.id.rl_check_record_3, R.id.rl_check_record_4,R.id.tv_training})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_record:
                if (!checkUserInfo())
                    return;
                Intent intent = new Intent(getContext(), TreatmentRecordActivity.class);
                intent.putExtra("chcr",chcr);
                intent.putExtra("rxzs",rxzs);
                intent.putExtra("rfby",rfby);
                intent.putExtra("chcr2",chcr2);
                intent.putExtra("chcr3",chcr3);
                intent.putExtra("rxgbt",rxgbt);
                startActivity(intent);
                break;
            case R.id.rl_check_record_2:
                if (!checkUserInfo())
                    return;
                Intent intent2 = new Intent(getContext(), BellyTreatmentRecordActivity.class);
                intent2.putExtra("zgfj",zgfj);
                intent2.putExtra("zgfj2",zgfj2);
                intent2.putExtra("zgfj3",zgfj3);
                intent2.putExtra("fzjkf",fzjkf);
                intent2.putExtra("chpn",chpn);
                intent2.putExtra("chhf",chhf);
                startActivity(intent2);
                break;
            case R.id.rl_check_record_3:
                if (!checkUserInfo())
                    return;
                Intent intent3 = new Intent(getContext(), MuscleAdjustActivity.class);
                intent3.putExtra("p1",p1);
                intent3.putExtra("p2",p2);
                intent3.putExtra("p3",p3);
                intent3.putExtra("p4",p4);
                intent3.putExtra("p5",p5);
                intent3.putExtra("p6",p6);
                intent3.putExtra("p7",p7);
                intent3.putExtra("p8",p8);
                intent3.putExtra("p9",p9);
                intent3.putExtra("p10",p10);
                intent3.putExtra("zdy1",zdy1);
                intent3.putExtra("zdy2",zdy2);
                intent3.putExtra("zdy3",zdy3);
                startActivity(intent3);
                break;
            case R.id.rl_check_record_4:
                if (!checkUserInfo())
                    return;
                Intent intent4 = new Intent(getContext(), PelvicFloorMuscleRecordActivity.class);
                intent4.putExtra("swfkxl",swfkxl);
                intent4.putExtra("pdjpg",pdjpg);
                intent4.putExtra("kfqxl",kfqxl);
                startActivity(intent4);
                break;

            // Asks the host, cast to MainActivity, to switch tabs; nothing happens if the fragment
            // is detached.
            case R.id.tv_training:
                if (!checkUserInfo())
                    return;
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setCurrtTabHost();
                break;
        }
    }

    /**
     * Bound to the main looper, so the tab switch and activity start run on the UI thread no
     * matter which thread sends the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case USERINFO_NULL:
                    showActivity(UserInfoActivity.class);
                    break;
                case LIST_CODE:
                    break;
                // Sent by the receiver on a TRAINNING broadcast; it is handled the same way as the
                // tv_training click, minus the profile check.
                case TRAINNING_CODE:
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).setCurrtTabHost();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_ALLRECORD":
                    // tmpTL is created with the fragment, so clearing and then adding replaces the
                    // whole list.
                    if (tmpTL != null) {
                        tmpTL.clear();
                    }
                    tmpTL.addAll(intent.getStringArrayListExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_ALLRECORD_NAME"));
                    break;

                case "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING":
                    // The tab switch goes through the handler instead of running directly in
                    // onReceive.
                    Message message = Message.obtain();
                    message.what = TRAINNING_CODE;
                    handler.sendMessage(message);
                    break;
            }
        }
    };

}
