/*
 * Shows exercise records grouped by stage, with a month calendar that marks stored days and can
 * filter the records to one picked day. init reads the Intent, sets up the calendar and then the
 * list, and the list setup starts getData. getData sends two requests. One callback sets seq, the
 * number of stages to show; the other sorts records into seven per-stage buckets. Both callbacks
 * end in getStageData, which rebuilds the shared list from the buckets up to seq, so whichever
 * callback runs second sees both results; picking a day sets clickDate and repeats both requests.
 */
package com.selviro.ysframework.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.mmkzx.adapter.StageRecordAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.mmkzx.sdk.StageRecordDTO;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StageRecordActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.ll_no_record)
    private LinearLayout ll_no_record;
    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_training)
    private TextView tv_training;
    /**
     * Created in initRV before getData is first called, because the request callbacks reach
     * getStageData, which uses it.
     */
    StageRecordAdapter mAdaper;

    /**
     * Stage groups given to the adapter; getStageData clears and refills this same instance rather
     * than replacing it.
     */
    List<StageRecordDTO> list = new ArrayList<>();
    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;

    /**
     * Current year and 1-based month, reset by initDate so the calendar opens on the present
     * month.
     */
    private int year, month;
    /**
     * Mode key read from the launching Intent; it is passed to both requests and chooses which
     * stored date list getDateList reads.
     */
    private String type;
    /**
     * Picked day as zero-padded year-month-day; it stays null until the first pick, and while null
     * addDataToStage keeps records from every day.
     */
    private String clickDate;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_stage_record;
    }

    @Override
    protected void init() {
        // initData must run first because initDate (through getDateList) and initRV (through
        // getData) both read type.
        initData();
        initDate();
        initRV();
    }

    private void initData() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        mTitleBar.setTitle(title);
        tv_training.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs finishAll2 first and only then sends the training broadcast.
                ActivityCollectorUtils.finishAll2();
                broadcastUpdate("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING_NAME", "");

            }
        });
    }

    /**
     * Goes through LocalBroadcastManager, so only receivers registered in this app process get it;
     * the extra carries name under key.
     */
    private void broadcastUpdate(String action, String key, String name) {
        //给广播添加Action
        Intent intent2 = new Intent();
        intent2.setAction(action);
        intent2.putExtra(key, name);

        localBroadcastManager.sendBroadcast(intent2);
    }

    private void initRV() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdaper = new StageRecordAdapter(this);
        // getData returns at once, so the list handed to the adapter below starts empty and is
        // filled later by getStageData.
        getData(type);
        Log.d("hhhh", "getData: ");
        mAdaper.setList(list);
        // Adds a 10 px gap under each row, as set in MyItemDecoration.
        recyclerView.addItemDecoration(new MyItemDecoration());
        recyclerView.setAdapter(mAdaper);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-running initDate on restart shows days stored while the user was away and moves the
        // calendar back to the current month.
        initDate();

    }

    private void initDate() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the month number the picker is given.
        month = (c.get(Calendar.MONTH) + 1);
        c.get(Calendar.DATE);

        Log.d("hhhhhh", "initDate: " + year + "------" + month);
        // The theme is set on the shared manager before the picker is configured.
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker.setFestivalDisplay(false);
        datePicker.setDate(year, month);
        datePicker.setTodayDisplay(true);
        datePicker.setMode(DPMode.SINGLE);
        datePicker.setOnDatePickedListener(new MamaDatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String s) {
                ToastTool.showNormalLong(StageRecordActivity.this, s.toString());
                // The picked value is expected as three dash-separated parts: year, month and day.
                String[] temp = s.split("-");
                String clickYear = temp[0];
                String clickMonth = temp[1];
                String clickDay = temp[2];
                int m = Integer.parseInt(clickMonth);
                int d = Integer.parseInt(clickDay);
                String month;
                // Months and days below 10 get a leading zero, so a month of "3" becomes "03"
                // while "12" stays as it is; this matches the date part of a record's begin time.
                if (m < 10) {
                    month = "0" + clickMonth;
                } else {
                    month = clickMonth;
                }
                String day;
                if (d < 10) {
                    day = "0" + clickDay;
                } else {
                    day = clickDay;
                }
                clickDate = clickYear + "-" + month + "-" + day;

                LogUtils.e("clickDate---" + clickDate);
                // Sends both requests again so that addDataToStage filters by the new clickDate.
                getData(type);
            }
        });
        // Clears the manager's cache before new marks are set, since initDate runs again on every
        // restart.
        DPCManager.getInstance().clearCache();
        List<String> listDate = getDateList();
        if (listDate != null && listDate.size() != 0) {
            // Stored days may carry leading zeros; parsing each part as an integer drops them, so
            // a month part of "03" becomes "3", the form used for the calendar marks.
            ArrayList<String> removeZero = new ArrayList<>();
            for (int i = 0; i < listDate.size(); i++) {
                String[] temp1 = listDate.get(i).split("-");
                Integer year1 = Integer.valueOf(temp1[0]);
                Integer month1 = Integer.valueOf(temp1[1]);
                Integer day1 = Integer.valueOf(temp1[2]);
                removeZero.add(year1 + "-" + month1 + "-" + day1);
            }
            listDate.clear();
            listDate.addAll(removeZero);
            DPCManager.getInstance().setDecorT(listDate);
            datePicker.setDPDecor(new DPDecor() {
                @Override
                public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                    paint.setColor(Color.parseColor("#fce526"));
                    // Draws a filled circle at the cell centre with a radius of a quarter of the
                    // cell width, so its diameter is half the cell width.
                    canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
                }
            });

        }
    }

    /**
     * 存储的天数数组
     */
    @Nullable
    private List getDateList() {
        // Any type other than the two cases leaves this null, and initDate then sets no marks.
        List dateFour = null;
        switch (type) {
            case "PDJ":
                dateFour = SharePreferenceUser.readFourStageDate(getApplicationContext());
                break;
            case "INITIATIVE":
                dateFour = SharePreferenceUser.readSixStageDate(getApplicationContext());

        }
        return dateFour;
    }

    public void getData(String type) {
        getHttp().getModeInfo(type, new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                // seq is only updated when getNums is not null; otherwise it keeps its earlier
                // value, which is 0 before any update.
                if (getModeInfoDTO.getNums() != null) {
                    getModeInfoDTO.getSeqDays();

                    seq = getModeInfoDTO.getSeq();
                    Log.d("hhhh", "seq: " + seq);
                    getStageData();
                }


            }
        });
        // Both nulls are passed along with type; the callback refills the buckets and then
        // rebuilds the list.
        getHttp().findExercise(type, null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {

            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> results) {
                addDataToStage(results);
                getStageData();

            }
        });
    }

    /**
     * 阶段及日期设置完成之后的数据存取。
     */
    private void addDataToStage(ListMessageDTO<ExerciseScheduleDTO> results) {
        // All buckets are emptied first so that repeated calls, one per picked day, do not pile up
        // records from earlier responses.
        mList_first.clear();
        mList_two.clear();
        mList_three.clear();
        mList_four.clear();
        mList_five.clear();
        mList_six.clear();
        mList_seven.clear();
        for (int a = 0; a < results.getList().size(); a++) {


            ExerciseScheduleDTO exerciseScheduleDTO = results.getList().get(a);

            String startTime = exerciseScheduleDTO.getBegin();
            // begin is expected as a date and a time separated by a space; temp[0] is the date
            // part compared with clickDate.
            String[] temp = startTime.split(" ");
            // Without a picked date every record is taken
            if (StringUtils.isEmpty(clickDate) || temp[0].equals(clickDate)) {
                // seq values 1 to 7 each fill their own bucket; a record with any other seq
                // matches no case and is dropped.
                switch (results.getList().get(a).getSeq()) {
                    case 1:
                        // Each case copies the date part, the time part, the actual time and the
                        // actual count into a new entity; only the target bucket differs.
                        PostpartumLactationEntity postpartumLactationEntity = new PostpartumLactationEntity();
                        String startTime1 = exerciseScheduleDTO.getBegin();
                        String[] time = startTime1.split(" ");
                        postpartumLactationEntity.setStartTimeYMD(time[0]);
                        postpartumLactationEntity.setStartTimeHS(time[1]);
                        postpartumLactationEntity.setRecoveryUseTime(exerciseScheduleDTO.getActualTime());
                        postpartumLactationEntity.setActualCount(exerciseScheduleDTO.getActualCount());
                        mList_first.add(postpartumLactationEntity);
                        break;
                    case 2:
                        PostpartumLactationEntity postpartumLactationEntity2 = new PostpartumLactationEntity();
                        String startTime2 = exerciseScheduleDTO.getBegin();
                        String[] time2 = startTime2.split(" ");
                        postpartumLactationEntity2.setStartTimeYMD(time2[0]);
                        postpartumLactationEntity2.setStartTimeHS(time2[1]);
                        postpartumLactationEntity2.setRecoveryUseTime(exerciseScheduleDTO.getActualTime());
                        postpartumLactationEntity2.setActualCount(exerciseScheduleDTO.getActualCount());
                        mList_two.add(postpartumLactationEntity2);
                        break;
                    case 3:
                        PostpartumLactationEntity postpartumLactationEntity3 = new PostpartumLactationEntity();
                        String startTime3 = exerciseScheduleDTO.getBegin();
                        String[] time3 = startTime3.split(" ");
                        postpartumLactationEntity3.setStartTimeYMD(time3[0]);
                        postpartumLactationEntity3.setStartTimeHS(time3[1]);
                        postpartumLactationEntity3.setRecoveryUseTime(exerciseScheduleDTO.getActualTime());
                        postpartumLactationEntity3.setActualCount(exerciseScheduleDTO.getActualCount());
                        mList_three.add(postpartumLactationEntity3);
                        break;
                    case 4:
                        PostpartumLactationEntity postpartumLactationEntity4 = new PostpartumLactationEntity();
                        String startTime4 = exerciseScheduleDTO.getBegin();
                        String[] time4 = startTime4.split(" ");
                        postpartumLactationEntity4.setStartTimeYMD(time4[0]);
                        postpartumLactationEntity4.setStartTimeHS(time4[1]);
                        postpartumLactationEntity4.setRecoveryUseTime(exerciseScheduleDTO.getActualTime());
                        postpartumLactationEntity4.setActualCount(exerciseScheduleDTO.getActualCount());
                        mList_four.add(postpartumLactationEntity4);
                        break;
                    case 5:
                        PostpartumLactationEntity postpartumLactationEntity5 = new PostpartumLactationEntity();
                        String startTime5 = exerciseScheduleDTO.getBegin();
                        String[] time5 = startTime5.split(" ");
                        postpartumLactationEntity5.setStartTimeYMD(time5[0]);
                        postpartumLactationEntity5.setStartTimeHS(time5[1]);
                        postpartumLactationEntity5.setRecoveryUseTime(exerciseScheduleDTO.getActualTime());
                        postpartumLactationEntity5.setActualCount(exerciseScheduleDTO.getActualCount());
                        mList_five.add(postpartumLactationEntity5);
                        break;
                    case 6:
                        PostpartumLactationEntity postpartumLactationEntity6 = new PostpartumLactationEntity();
                        String startTime6 = exerciseScheduleDTO.getBegin();
                        String[] time6 = startTime6.split(" ");
                        postpartumLactationEntity6.setStartTimeYMD(time6[0]);
                        postpartumLactationEntity6.setStartTimeHS(time6[1]);
                        postpartumLactationEntity6.setRecoveryUseTime(exerciseScheduleDTO.getActualTime());
                        postpartumLactationEntity6.setActualCount(exerciseScheduleDTO.getActualCount());
                        mList_six.add(postpartumLactationEntity6);
                        break;
                    case 7:
                        PostpartumLactationEntity postpartumLactationEntity7 = new PostpartumLactationEntity();
                        String startTime7 = exerciseScheduleDTO.getBegin();
                        String[] time7 = startTime7.split(" ");
                        postpartumLactationEntity7.setStartTimeYMD(time7[0]);
                        postpartumLactationEntity7.setStartTimeHS(time7[1]);
                        postpartumLactationEntity7.setRecoveryUseTime(exerciseScheduleDTO.getActualTime());
                        postpartumLactationEntity7.setActualCount(exerciseScheduleDTO.getActualCount());
                        mList_seven.add(postpartumLactationEntity7);
                        break;

                }
            } else {
                // Records from other days are only logged and are not added to any bucket.
                LogUtils.e("clickDate+1" + clickDate);
                LogUtils.e("clickDate+2" + startTime);
            }
        }
    }

    /**
     * 产后缓询记录
     */
    private List<PostpartumLactationEntity> mList_first = new ArrayList<>();
    private List<PostpartumLactationEntity> mList_two = new ArrayList<>();
    private List<PostpartumLactationEntity> mList_three = new ArrayList<>();
    private List<PostpartumLactationEntity> mList_four = new ArrayList<>();
    private List<PostpartumLactationEntity> mList_five = new ArrayList<>();
    private List<PostpartumLactationEntity> mList_six = new ArrayList<>();
    private List<PostpartumLactationEntity> mList_seven = new ArrayList<>();

    /**
     * Number of stages to show, taken from the mode-info response; while it is 0, a records
     * callback that arrives first shows the empty state.
     */
    private int seq;


    private void getStageData() {

        if (list != null) {
            list.clear();
        }
        // With no stage count yet, the toast and the empty-record layout are shown and the list
        // stays empty.
        if (seq >= 1) {

            addStageToList();

            // Stages exist, but every bucket is empty, for example when nothing matches the picked
            // day, so the empty layout is shown.
            if (list.size() == 0) {
                ToastTool.showNormalLong(this, "暂无数据");
                ll_no_record.setVisibility(View.VISIBLE);
            } else {
                ll_no_record.setVisibility(View.GONE);
            }

        } else {
            ToastTool.showNormalLong(this, "暂无数据");
            ll_no_record.setVisibility(View.VISIBLE);
        }

        // The adapter gets the same list again and is told to redraw all of its rows.
        mAdaper.setList(list);
        mAdaper.notifyDataSetChanged();

    }

    private void addStageToList() {
        // Goes from stage 1 up to seq, so groups appear in stage order; values of seq above 7 add
        // no further groups, and stages with empty buckets are skipped. For example, with seq 3
        // and only buckets 1 and 3 filled, the list gets two groups.
        for (Integer integer = 1; integer <= seq; integer++) {
            switch (integer) {
                case 1:
                    StageRecordDTO s1 = new StageRecordDTO();
                    if (mList_first.size() != 0) {
                        // The group is given the bucket list itself, together with that stage's
                        // fixed label.
                        s1.setList(mList_first);
                        s1.setStage("第一阶段");
                        list.add(s1);
                    }

                    break;
                case 2:
                    StageRecordDTO s2 = new StageRecordDTO();
                    if (mList_two.size() != 0) {
                        s2.setList(mList_two);
                        s2.setStage("第二阶段");
                        list.add(s2);
                    }

                    break;
                case 3:
                    StageRecordDTO s3 = new StageRecordDTO();
                    if (mList_three.size() != 0) {
                        s3.setList(mList_three);
                        s3.setStage("第三阶段");
                        list.add(s3);
                    }

                    break;
                case 4:
                    StageRecordDTO s4 = new StageRecordDTO();
                    if (mList_four.size() != 0) {
                        s4.setList(mList_four);
                        s4.setStage("第四阶段");
                        list.add(s4);
                    }

                    break;
                case 5:
                    StageRecordDTO s5 = new StageRecordDTO();
                    if (mList_five.size() != 0) {
                        s5.setList(mList_five);
                        s5.setStage("第五阶段");
                        list.add(s5);
                    }

                    break;
                case 6:
                    StageRecordDTO s6 = new StageRecordDTO();
                    if (mList_six.size() != 0) {
                        s6.setList(mList_six);
                        s6.setStage("第六阶段");
                        list.add(s6);
                    }

                    break;
                case 7:
                    StageRecordDTO s7 = new StageRecordDTO();
                    if (mList_seven.size() != 0) {
                        s7.setList(mList_seven);
                        s7.setStage("第七阶段");
                        list.add(s7);
                    }

                    break;
            }
        }
        mAdaper.setList(list);
    }

	public void getDataClick(String actualTime, String actualCount){
    	
	}

    /**
     * Gives every row a 10 px bottom offset and no offset on the other three sides.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 10);
        }
    }
}
