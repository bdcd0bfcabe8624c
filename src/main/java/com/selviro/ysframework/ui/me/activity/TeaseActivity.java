package com.selviro.ysframework.ui.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioButton;

import com.hjq.http.EasyHttp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.http.api.CheckTextApi;

/**
 * 吐槽：选一个类型，写下意见，先检测文字，再提交
 */
public final class TeaseActivity extends AppActivity {

    private RadioGroup mTypeView;
    private EditText mDescView;
    private View mFormView;
    private View mSuccessView;

    @Override
    protected int getLayoutId() {
        return R.layout.tease_activity;
    }

    @Override
    protected void initView() {
        mTypeView = findViewById(R.id.rg_tease_type);
        mDescView = findViewById(R.id.et_tease_desc);
        mFormView = findViewById(R.id.ll_tease_form);
        mSuccessView = findViewById(R.id.tv_tease_success);
        setOnClickListener(R.id.btn_tease_commit);
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_tease_commit) {
            return;
        }
        String description = mDescView.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            toast(R.string.tease_oem_text);
            return;
        }
        RadioButton type = findViewById(mTypeView.getCheckedRadioButtonId());
        String content = type != null ? type.getText().toString() : "";
        EasyHttp.post(this)
                .api(new CheckTextApi(description))
                .request(new TeaseCallback(this, this, content, description));
    }

    void showSuccessView() {
        mFormView.setVisibility(View.GONE);
        mSuccessView.setVisibility(View.VISIBLE);
    }

    void closeAll() {
        postDelayed(this::finish, 1500);
    }
}
