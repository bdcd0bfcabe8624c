/*
 * Shows the treatment time text it receives in the "time_from_txt" extra and opens
 * EditTimeActivity to change it. It then shows the edited text and returns it to its own caller
 * under the "time" extra.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.EditTimeActivity;

public class RecoveryPlayTimeActivity extends BaseActivity {

    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_edit)
    private TextView mTvEdit;
    /**
     * Tags the edit request so onActivityResult can recognize its reply.
     */
    private final static int TIME_REQUEST_CODE = 1002;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recovery_playedtime;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.order_time_text);
        String txt = getIntent().getStringExtra("time_from_txt");
        tv_treatment.setText(txt);
    }


    @OnClick({R.id.tv_edit})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                showActivitySetResult(EditTimeActivity.class, TIME_REQUEST_CODE, "EditTimeActivity");
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to the edit request is used; it must carry a "time" extra, and
        // setResult passes that text on to this activity's caller.
        if(resultCode == RESULT_OK) {
            if (requestCode == TIME_REQUEST_CODE ) {
                String txt = data.getStringExtra("time");
                tv_treatment.setText(txt);
                Intent intent = new Intent();
                intent.putExtra("time",txt);
                setResult(RESULT_OK,intent);
            }
        }
    }
}
