/*
 * Submits a rehabilitation appointment and lists the user's existing appointments. Both requests
 * use AppointmentApi with the stored user's docmentidx. initData passes null for hospital and date
 * to fetch the list, and onClick passes the entered values to create an entry. After a successful
 * submit, initData runs again, so the list is fetched anew and includes the new appointment.
 */
package com.selviro.ysframework.ui.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.http.api.AppointmentApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;

import java.util.List;

/**
 * 康复预约：填写医院和日期提交预约，下面列出已有的预约
 */
public final class RecoveryAppointmentActivity extends AppActivity {

    private EditText mHospitalView;
    private EditText mDateView;
    private ArrayAdapter<AppointmentApi.Bean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.recovery_appointment_activity;
    }

    @Override
    protected void initView() {
        mHospitalView = findViewById(R.id.et_appointment_hospital);
        mDateView = findViewById(R.id.et_appointment_date);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_appointment)).setAdapter(mAdapter);
        setOnClickListener(R.id.btn_appointment_commit);
    }

    @Override
    protected void initData() {
        // This runs on opening and again after each successful commit; the same request serves
        // both cases.
        EasyHttp.post(this)
                .api(new AppointmentApi(LoginUtils.readUserInfo().getDocmentidx(), null, null))
                .request(new HttpCallback<HttpData<List<AppointmentApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<AppointmentApi.Bean>> data) {
                        // Clearing before addAll replaces the old list rather than appending to
                        // it, which matters when this runs again after a commit.
                        mAdapter.clear();
                        mAdapter.addAll(data.getData());
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_appointment_commit) {
            return;
        }
        String hospital = mHospitalView.getText().toString().trim();
        String date = mDateView.getText().toString().trim();
        // Both fields are checked after trimming, so input of only spaces counts as empty. The
        // date is free text and its format is not checked here.
        if (TextUtils.isEmpty(hospital) || TextUtils.isEmpty(date)) {
            toast(R.string.appointment_input_hint);
            return;
        }
        EasyHttp.post(this)
                .api(new AppointmentApi(LoginUtils.readUserInfo().getDocmentidx(), hospital, date))
                .request(new HttpCallback<HttpData<AppointmentApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AppointmentApi.Bean> data) {
                        toast(R.string.appointment_ok);
                        // Reloads the list from the server instead of inserting the returned Bean
                        // locally.
                        initData();
                    }
                });
    }
}
