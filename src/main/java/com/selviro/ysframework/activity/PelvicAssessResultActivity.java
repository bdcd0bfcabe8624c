/*
 * Shows the results of a pelvic measurement that another part of the app stores in shared
 * preferences. When the stored bean is present, its values are displayed and the averaged rank is
 * graded into highlighted bars, an encouragement text and a result label. The bean is then
 * uploaded as Gson JSON under record type "pdjpg", after which the list of record days is fetched
 * and stored. When the bean is not stored yet, a runnable rechecks every second and, through
 * message 1001 on the handler, runs setData again. onDestroy removes both the pending check and
 * any queued message.
 */
package com.selviro.ysframework.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.StringUtils;
import com.selviro.blue.utils.FileWriteUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.drill.record.PDjResultActivity;
import com.selviro.ysframework.activity.drill.record.SharedUtil;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.sdk.AccessBean;
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PelvicAssessResultActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.rank_1)
    private TextView rank_1;
    @ViewInject(R.id.rank_2)
    private TextView rank_2;
    @ViewInject(R.id.rank_3)
    private TextView rank_3;
    @ViewInject(R.id.rank_4)
    private TextView rank_4;
    @ViewInject(R.id.rank_5)
    private TextView rank_5;
    @ViewInject(R.id.tv_test_finish_time)
    private TextView tv_test_finish_time;
    @ViewInject(R.id.tv_test_word)
    private TextView tv_test_word;
    @ViewInject(R.id.resting_pressure)
    private TextView resting_pressure;
    @ViewInject(R.id.pd_shrink)
    private TextView pd_shrink;
    @ViewInject(R.id.continue_i_time)
    private TextView continue_i_time;
    @ViewInject(R.id.continue_i_pressure)
    private TextView continue_i_pressure;
    @ViewInject(R.id.continue_ii_time)
    private TextView continue_ii_time;
    @ViewInject(R.id.continue_ii_pressure)
    private TextView continue_ii_pressure;
    @ViewInject(R.id.rank_1_num)
    private TextView rank_1_num;
    @ViewInject(R.id.rank_2_num)
    private TextView rank_2_num;
    /**
     * Given its click handler only in setData once measurement data exists.
     */
    @ViewInject(R.id.btn_report)
    private Button btn_report;




    @Override
    protected int setLayoutId() {
        return R.layout.activity_pelvic_assess_result;
    }

    @Override
    protected void init() {
        mTitleBar. setTitle(R.string.pelvic_muscle_asset_result_text);
        FileWriteUtils.initWrite("PelvicAssessResultActivity：测量结束");
        setData();


    }

    /**
     * Runs at creation and again from the handler once polled data appears. With data, it fills
     * the fields, grades, uploads and wires the report button; without data, it only shows the
     * time and starts polling.
     */
    private void setData() {
        AccessBean pdjData = SharePreferenceUser.readPDJData(getApplicationContext());
        setTime();
        if (pdjData != null) {
            resting_pressure.setText(pdjData.getResting_pressure() + "");
            pd_shrink.setText(pdjData.getPd_shrink() + "");
            // continue_i_time falls back to "0.0" when absent; the other values are shown as
            // concatenated strings.
            continue_i_time.setText(pdjData.getContinue_i_time()==null?"0.0":(pdjData.getContinue_i_time() + ""));
            continue_i_pressure.setText(pdjData.getContinue_i_pressure() + "");
            continue_ii_time.setText(pdjData.getContinue_ii_time() + "");
            continue_ii_pressure.setText(pdjData.getContinue_ii_pressure() + "");
            rank_1_num.setText(pdjData.getRank_1_num() + "");
            rank_2_num.setText(pdjData.getRank_2_num() + "");

            // Integer average of the two rank counts, e.g. 3 and 4 give 7 / 2 = 3, which sets how
            // many bars light up and which text and result label apply.
            int rank_x = (pdjData.getRank_1_num() + pdjData.getRank_2_num()) / 2;

            // Must run before serialization because setImag writes the result label into pdjData,
            // so the uploaded JSON contains it.
            setImag(rank_x, pdjData);
           LogUtils.e("JSONObject-----" + toGson(pdjData).toString());
            String gsonReport = toGson(pdjData);
            String starttime=getNowTimeYMD();
            // The HH:mm:ss part is taken after the space in getNowTime's "yyyy-MM-dd HH:mm:ss"
            // output; date and time are sent as separate fields.
            String starttimehms=getNowTime().split(" ")[1];
            // On success, the stored list of record days is refreshed through flashDate.
            getHttp().saveRecord(null, starttime, starttimehms, null, null, null, null, "pdjpg", gsonReport, new RequestListener<DataMessageDTO>() {
                @Override
                public void onSuccess(DataMessageDTO data) {
                    flashDate();
                }
            });
            // Captures the same JSON and timestamps that were uploaded, so the report screen
            // receives this exact measurement.
            btn_report.setOnClickListener(view -> {
                PostpartumLactationEntity postpartumLactationEntity=new PostpartumLactationEntity();
                postpartumLactationEntity.setReportsData(gsonReport);
                postpartumLactationEntity.setStartTimeYMD(starttime);
                postpartumLactationEntity.setStartTimeHS(starttimehms);
                showActivity(PDjResultActivity.class,postpartumLactationEntity);
            });
        } else {
            // No data yet: the runnable keeps checking storage until the bean appears.
            handler.post(runnable);
        }
    }
    /**
     * Fetches the "pdjpg" records and stores their days, normalized by getRequest, under the same
     * key with SharedUtil.
     */
    private void flashDate(){
        getHttp().getRecordsHome("pdjpg", null, new RequestListener<ChestRehabilitationDTO>(false) {
            @Override
            public void onSuccess(ChestRehabilitationDTO data) {
                List<String> request = getRequest(data);
                SharedUtil.saveRecordDate(getApplicationContext(), "pdjpg", request);
            }
        });
    }

    /**
     * Splits the comma-separated days string into year-month-day parts and skips entries whose
     * year is 2000 or lower. When the month starts with "0", that zero is dropped, so a "05" month
     * becomes "5" while the year and day stay as they were; other entries are kept whole. Null
     * data or an empty days string gives an empty list.
     */
    private List<String> getRequest(ChestRehabilitationDTO data) {
        List<String> daty=new ArrayList<>();
        if (data!=null&&data.getDays()!=null&&!StringUtils.isEmpty(data.getDays())){
            String days = data.getDays();
            String[] da=days.split(",");

            for (int i=0;i<da.length;i++){
                String[] s=da[i].split("-");

                if (s[0] == null || s[0] == ""||Integer.valueOf(s[0])<=2000){

                }else {
                    String month=s[1].substring(0,1);
                    if (month.equals("0")){
                        daty.add(s[0]+"-"+s[1].substring(1,2)+"-"+s[2]);

                    }else {
                        daty.add(da[i]);
                    }
                }

            }

        }
        return daty;
    }

    /**
     * Serializes the bean's fields with Gson; this one string is both uploaded and handed to the
     * report screen.
     */
    private String toGson(AccessBean pdjData) {

        Gson g = new Gson();
        String json = g.toJson(pdjData);
        LogUtils.e("JSONObject--" + json);

        return json;
    }

    private JSONObject createJson(AccessBean pdjData, ArrayList curvedList) {
        JSONObject json = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        try {
            json.put("resting_pressure", pdjData.getResting_pressure());
            json.put("pd_shrink", pdjData.getPd_shrink());
            json.put("continue_i_time", pdjData.getContinue_i_time());
            json.put("continue_i_pressure", pdjData.getContinue_i_pressure());
            json.put("continue_ii_time", pdjData.getContinue_ii_time());
            json.put("continue_ii_pressure", pdjData.getContinue_ii_pressure());
            json.put("rank_1_num", pdjData.getRank_1_num());
            json.put("rank_2_num", pdjData.getRank_2_num());

            for (int i = 0; i < curvedList.size(); i++) {
                jsonArr.put(curvedList.get(i));

            }
            json.put("list", jsonArr);

            LogUtils.e("JSONObject--" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void sendCommand(byte[] cmd) {
        if (isConnected()) {
            WriteOrNotify.writeData(cmd);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * Shows the current time as the finish time; it runs even without data and again whenever
     * setData repeats.
     */
    private void setTime() {
        String s = getNowTime();
        tv_test_finish_time.setText(s);
    }

    /**
     * A new formatter is built on each call; the single space between date and time is what
     * setData splits on.
     */
    private String getNowTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date());

    }
    private String getNowTimeYMD() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());

    }



    /**
     * Message 1001 from the runnable means the data is now stored, so setData runs again on the
     * thread that created this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                setData();
            }
        }
    };

    /**
     * Reschedules itself every 1000 ms while nothing is stored, then hands off through message
     * 1001 instead of calling setData directly.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AccessBean pdjData = SharePreferenceUser.readPDJData(getApplicationContext());
            if (pdjData == null) {
                handler.postDelayed(runnable, 1000);
            } else {
                handler.sendEmptyMessage(1001);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The pending check and any queued 1001 message are both removed, so neither reaches
        // setData after the screen is destroyed.
        handler.removeCallbacks(runnable);
        handler.removeMessages(1001);
        super.onDestroy();
    }

    /**
     * Values of rank_x outside 0 to 5 leave bars, text and result untouched; 0 sets text and
     * result without highlighting any bar.
     */
    private void setImag(int rank_x, AccessBean pdjData) {
        // Falls through so every rank bar up to the reached level is highlighted
        switch (rank_x) {
            case 5:
                rank_5.setBackgroundColor(getResources().getColor(R.color.white));
            case 4:
                rank_4.setBackgroundColor(getResources().getColor(R.color.white));
            case 3:
                rank_3.setBackgroundColor(getResources().getColor(R.color.white));
            case 2:
                rank_2.setBackgroundColor(getResources().getColor(R.color.white));
            case 1:
                rank_1.setBackgroundColor(getResources().getColor(R.color.white));
                break;

        }

        // Each level sets both the encouragement shown and the result label stored in pdjData for
        // upload.
        switch (rank_x) {
            case 0:
                tv_test_word.setText("不理想，继续努力哦");
                pdjData.setResult("继续努力");
                break;
            case 1:
                tv_test_word.setText("有等级了，还要加油哟");
                pdjData.setResult("差");
                break;
            case 2:
                tv_test_word.setText("有进步，可以更好哟");
                pdjData.setResult("较差");
                break;
            case 3:
                tv_test_word.setText("好棒，坚持还可以更好");
                pdjData.setResult("一般");
                break;
            case 4:
                tv_test_word.setText("太棒了，坚持还可以更优秀");
                pdjData.setResult("良好");
                break;
            case 5:
                tv_test_word.setText("恭喜你遇见了更优秀的自己，继续保持哦");
                pdjData.setResult("优秀");
                break;


        }
    }

}
