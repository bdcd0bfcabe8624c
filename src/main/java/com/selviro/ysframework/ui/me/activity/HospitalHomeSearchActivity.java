/*
 * Lists hospitals whose name contains a typed keyword. Every search, both on opening and on the
 * button, posts LoadHospitalApi with the type given to start. The full returned list is then
 * filtered on the device, so the keyword is never sent to the server. The ArrayAdapter displays
 * each Bean through its toString.
 */
package com.selviro.ysframework.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.http.api.LoadHospitalApi;
import com.selviro.ysframework.http.model.HttpData;

import java.util.List;

/**
 * 医院之家：按名称查找医院
 */
public final class HospitalHomeSearchActivity extends AppActivity {

    /**
     * This int extra is read back with getInt on every search request.
     */
    private static final String INTENT_KEY_IN_TYPE = "type";

    private EditText mKeywordView;
    private ArrayAdapter<LoadHospitalApi.Bean> mAdapter;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HospitalHomeSearchActivity.class);
        intent.putExtra(INTENT_KEY_IN_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hospital_home_search_activity;
    }

    @Override
    protected void initView() {
        mKeywordView = findViewById(R.id.et_hospital_keyword);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_hospital)).setAdapter(mAdapter);
        setOnClickListener(R.id.btn_hospital_search);
    }

    @Override
    protected void initData() {
        // The first search runs with an empty keyword. contains("") is true for any string, so
        // every hospital that has a name is listed.
        search();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_hospital_search) {
            search();
        }
    }

    private void search() {
        // The keyword is captured before the request is sent, so the callback filters by what was
        // typed when search ran, not by later edits.
        String keyword = mKeywordView.getText().toString().trim();
        EasyHttp.post(this)
                .api(new LoadHospitalApi(getInt(INTENT_KEY_IN_TYPE)))
                .request(new HttpCallback<HttpData<List<LoadHospitalApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadHospitalApi.Bean>> data) {
                        // Clearing first stops results from piling up across searches.
                        mAdapter.clear();
                        for (LoadHospitalApi.Bean bean : data.getData()) {
                            // Beans with a null name are skipped. Matching is a case-sensitive
                            // substring test: keyword "人民" matches "市人民医院".
                            if (bean.hospitalname != null && bean.hospitalname.contains(keyword)) {
                                mAdapter.add(bean);
                            }
                        }
                        // The toast appears whenever nothing matched, including when the server
                        // returned an empty list.
                        if (mAdapter.isEmpty()) {
                            toast(R.string.hospital_none);
                        }
                    }
                });
    }
}
