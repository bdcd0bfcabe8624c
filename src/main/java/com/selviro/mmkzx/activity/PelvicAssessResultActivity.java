/*
 * Shows the result of the pelvic-floor assessment just finished, stores it on the server and
 * refreshes the saved list of record days. setData reads the assessment from preferences and fills
 * the views. setImag derives the overall label and writes it into the bean. The bean is then
 * uploaded as a "pdjpg" record, and on success flashDate fetches the record days and saves them
 * back to preferences. If the assessment is not stored yet, the runnable polls the handler until
 * it is, then message 1001 runs setData again. onDestroy clears the handler.
 */
package com.selviro.mmkzx.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.AccessBean;
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PelvicAssessResultActivity extends BaseActivity {


    /**
     * The handler is built with no Looper, so it binds to the thread that creates the activity.
     * setData therefore runs there and may update views. Message 1001 is the only one it acts on.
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
     * Polls preferences once a second until the assessment is present. There is no limit: polling
     * continues for as long as the value stays null and the screen is not destroyed.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            //如果为空则进行等待
            if (SharePreferenceUser.readPDJData(getApplicationContext()) == null) {
                handler.postDelayed(this, 1000 * 1);
            } else {
                // setData reads the preferences again itself, so no data needs to travel with the
                // message.
                handler.sendEmptyMessage(1001);
            }
        }
    };

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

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
    @ViewInject(R.id.rank_1_num)
    private TextView rank_1_num;
    @ViewInject(R.id.rank_2_num)
    private TextView rank_2_num;
    @ViewInject(R.id.tv_test_word)
    private TextView tv_test_word;
    @ViewInject(R.id.tv_rank)
    private TextView tv_rank;
    @ViewInject(R.id.tv_test_finish_time)
    private TextView tv_test_finish_time;
    @ViewInject(R.id.tv_time_consuming)
    private TextView tv_time_consuming;

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.pelvic_muscle_asset_result_text);
        // Called once at start. If the data is not stored yet, this call starts the polling.
        setData();
    }

    private void setData() {
        AccessBean dto = SharePreferenceUser.readPDJData(getApplicationContext());
        // Runs before the null check, so every call (each retry included) shows the current time
        // as the finish time.
        setTime();
        if (dto != null) {
            resting_pressure.setText(dto.getResting_pressure() + "");
            pd_shrink.setText(dto.getPd_shrink() + "");
            continue_i_time.setText(dto.getContinue_i_time() + "");
            continue_i_pressure.setText(dto.getContinue_i_pressure() + "");
            continue_ii_time.setText(dto.getContinue_ii_time() + "");
            continue_ii_pressure.setText(dto.getContinue_ii_pressure() + "");
            rank_1_num.setText(dto.getRank_1_num() + "");
            rank_2_num.setText(dto.getRank_2_num() + "");
            // The two ranks are averaged with truncation. For example 5 and 2 give 3, which
            // whitens rank_1 to rank_3 and labels the result "一般". This must come before toGson,
            // because setImag writes the label into dto, and that label is part of the uploaded
            // JSON.
            setImag((dto.getRank_1_num() + dto.getRank_2_num()) / 2, dto);
            LogUtils.e("JSONObject-----" + toGson(dto).toString());

            //上传数据
            String json = toGson(dto);
            // The record is stamped with today's date as yyyy-MM-dd and the HH:mm:ss part of
            // getNowTime(), taken from after the space.
            getHttp().saveRecord(null, getNowTimeYMD(), getNowTime().split(" ")[1], null, null, null, null, "pdjpg", json, new RequestListener<DataMessageDTO>() {
                @Override
                public void onSuccess(DataMessageDTO result) {
                    flashDate();
                }
            });
        } else {
            handler.post(runnable);
        }
    }

    private void flashDate() {
        getHttp().getRecordsHome("pdjpg", null, new RequestListener<ChestRehabilitationDTO>(false) {
            @Override
            public void onSuccess(ChestRehabilitationDTO result) {
                List<String> days = getRequest(result);
                // Stores the day list parsed by getRequest. An empty or missing days field stores
                // an empty list.
                SharePreferenceUser.savePDJPGDate(getApplicationContext(), days);
            }
        });
    }

    /**
     * Splits the comma-separated days string. Only entries whose part before the first "-" is a
     * number greater than 2000 are kept. A non-numeric part makes Integer.valueOf throw a
     * NumberFormatException.
     */
    private List<String> getRequest(ChestRehabilitationDTO records) {
        List<String> days = new ArrayList<>();
        if (records != null && records.getDays() != null) {
            String date = records.getDays();

            if (!StringUtils.isEmpty(date)) {
                String[] split = date.split(",");
                for (int i = 0; i < split.length; i++) {
                    String[] split2 = split[i].split("-");
                    if (split2[0] != null && split2[0] != "" && Integer.valueOf(split2[0]) > 2000) {
                        if (split2[1].substring(0, 1).equals(0)) {
                            String d = split2[0] + "-" + split2[1].substring(1, 2) + split2[2];
                            days.add(d);
                        } else {
                            days.add(split[i]);
                        }
                    }
                }
            }
        }
        return days;
    }


    /**
     * Serialises the whole bean with Gson. This includes the result label that setImag set.
     */
    private String toGson(AccessBean dto) {
        Gson gson = new Gson();
        String json = new Gson().toJson(dto);
        LogUtils.e("JSONObject--" + json);
        return json;
    }


    /**
     * Builds a JSON object with a fixed set of keys plus a "list" array that copies the given
     * list's items in order. If a JSONException occurs, it is printed and the object is returned
     * as far as it was filled.
     */
    private JSONObject createJson(AccessBean dto, ArrayList list) {
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObj.put("resting_pressure", dto.getResting_pressure());
            jsonObj.put("pd_shrink", dto.getPd_shrink());
            jsonObj.put("continue_i_time", dto.getContinue_i_time());
            jsonObj.put("continue_i_pressure", dto.getContinue_i_pressure());
            jsonObj.put("continue_ii_time", dto.getContinue_ii_time());
            jsonObj.put("continue_ii_pressure", dto.getContinue_ii_pressure());
            jsonObj.put("rank_1_num", dto.getRank_1_num());
            jsonObj.put("rank_2_num", dto.getRank_2_num());
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(list.get(i));
            }
            jsonObj.put("list", jsonArray);
            LogUtils.e("JSONObject--" + jsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * The bytes are written only while BleService reports a connection. Otherwise they are dropped
     * and only a log line is written.
     */
    private void sendCommand(byte[] data) {
        if (BleService.isConnected()) {
            MyApp.getBleService().writeValue(data);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    private void setTime() {
        String nowTime = getNowTime();
        tv_test_finish_time.setText(nowTime);

    }

    private String getNowTime() {

        // A new SimpleDateFormat is made for each call and uses the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date());
    }

    private String getNowTimeYMD() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());
    }

    private void setImag(int i, AccessBean dto) {
        // The cases fall through on purpose. Rank i whitens rank_i down to rank_1, so i = 3
        // whitens rank_3, rank_2 and rank_1. A rank of 0 or one outside 1 to 5 changes no
        // background.
        switch (i) {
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
            default:
                break;
        }
        // Sets both the text shown and the bean's result for ranks 0 to 5. Any other value leaves
        // both as they were.
        switch (i) {
            case 0:
                tv_test_word.setText("糟糕");
                dto.setResult("糟糕");
                break;
            case 1:
                tv_test_word.setText("差");
                dto.setResult("差");
                break;
            case 2:
                tv_test_word.setText("较差");
                dto.setResult("较差");
                break;
            case 3:
                tv_test_word.setText("一般");
                dto.setResult("一般");
                break;
            case 4:
                tv_test_word.setText("良好");
                dto.setResult("良好");
                break;
            case 5:
                tv_test_word.setText("优秀");
                dto.setResult("优秀");
                break;
            default:

                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pelvic_assess_result;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending poll and any 1001 message, so setData never runs after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
