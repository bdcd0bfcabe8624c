/*
 * Edits the settings carried by an AddJdcfBean received under the "value" extra, and on confirm
 * returns that bean with RESULT_OK. Drill time, threshold and template are chosen from popups, and
 * the handler writes each result to both the label and the bean, so the two change together. The
 * template's five values are displayed through KegelUtil.getResult. Cancel finishes without
 * setting a result.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdcf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.SelectPopJdEntityUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.SelectPopUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.kegel.KegelUtil;
import com.selviro.ysframework.liteOrm.entity.BaseJdEntity;
import com.selviro.ysframework.liteOrm.entity.JdcfEntity;

import java.util.ArrayList;
import java.util.List;

public class AddJdcfSettingActivity extends BaseActivity {

    /**
     * msg.what codes that are passed to the popups and matched in the handler to tell the results
     * apart.
     */
    public static final int DRILL_TIME = 10004;
    public static final int TEMPLATE_TYPE = 10005;
    public static final int PDJFZ = 10007;

    @ViewInject(R.id.tb_title)
    public TitleBar mTitleBar;

    @ViewInject(R.id.rl_drill_time)
    RelativeLayout rl_drill_time;
    @ViewInject(R.id.tv_drill_time)
    TextView tv_drill_time;
    @ViewInject(R.id.rl_template_type)
    View rl_template_type;//模板类型
    @ViewInject(R.id.tv_template_type)
    TextView tv_template_type;

    @ViewInject(R.id.rl_threshold)
    RelativeLayout rl_threshold;//反聚辅助阈值
    @ViewInject(R.id.tv_threshold)
    TextView tv_threshold;
    @ViewInject(R.id.iv_threshold_auto)
    ImageView iv_threshold_auto;
    @ViewInject(R.id.iv_threshold_manual)
    ImageView iv_threshold_manual;
    @ViewInject(R.id.tv_repetition_rate)
    TextView tv_repetition_rate;
    @ViewInject(R.id.tv_jd_pulse_width)
    TextView tv_jd_pulse_width;
    @ViewInject(R.id.tv_jd_run_time)
    TextView tv_jd_run_time;
    @ViewInject(R.id.tv_jd_rest_time)
    TextView tv_jd_rest_time;
    @ViewInject(R.id.tv_speed_time)
    TextView tv_speed_time;
    /**
     * Template currently shown; it is replaced when a template is picked and is kept in step with
     * addJdcfBean.
     */
    JdcfEntity mEntity;
    AddJdcfBean addJdcfBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jdpdj_jdcf_setting;
    }

    /**
     * Requires the launching Intent to carry an AddJdcfBean under "value". Its template, drill
     * time, threshold and auto flag seed the screen, and setThresholdAuto writes the same flag
     * back to the bean.
     */
    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.setting);
        mTitleBar.gone();
        addJdcfBean = (AddJdcfBean) getIntent().getSerializableExtra("value");
        mEntity = addJdcfBean.getmEntity();
        initEntity();
        tv_drill_time.setText("" + addJdcfBean.getDrillTime());
        tv_threshold.setText("" + addJdcfBean.getFjfz());
        setThresholdAuto(addJdcfBean.isAutoThreshold());
    }

    private void initEntity() {
        tv_template_type.setText(mEntity.getName());
        tv_repetition_rate.setText("" + KegelUtil.getResult(mEntity.getCfpl()));
        tv_jd_pulse_width.setText("" + KegelUtil.getResult(mEntity.getMckd()));
        tv_jd_run_time.setText("" + KegelUtil.getResult(mEntity.getRunTime()));
        tv_jd_rest_time.setText("" + KegelUtil.getResult(mEntity.getRestTime()));
        tv_speed_time.setText("" + KegelUtil.getResult(mEntity.getSpeedTime()));
    }

    /**
     * Drops pending handler messages so that no popup result updates views after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.rl_drill_time,
            R.id.rl_template_type,
            R.id.rl_add_template,
            R.id.ll_threshold_auto,
            R.id.ll_threshold_manual,
            R.id.rl_threshold,
            R.id.tv_confirm,
            R.id.tv_cancel
    })
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_drill_time:
                List<String> data = new ArrayList<>();
                // Drill time choices run from 5 to 60 in steps of 5, which is 12 entries.
                for (int i = 5; i <= 60; i = i + 5) {
                    data.add(i + "");
                }
                SelectPopUtil.showSelect(this, rl_drill_time, data, handler, DRILL_TIME, false);
                break;

            case R.id.rl_template_type://   模板类型
                // JdcfConstans.getEntity is called on every open rather than cached in this
                // activity.
                List<BaseJdEntity> data_template = JdcfConstans.getEntity(this);
                SelectPopJdEntityUtil.showSelect(this, rl_template_type, data_template, handler, TEMPLATE_TYPE);
                break;

            case R.id.rl_add_template:
                showActivity(AddJdcfActivity.class);
                break;

            case R.id.ll_threshold_auto://   反聚辅助阈值
                setThresholdAuto(true);
                break;

            case R.id.ll_threshold_manual://   反聚辅助阈值
                setThresholdAuto(false);
                break;

            case R.id.rl_threshold://   反聚辅助阈值
                List<String> data_threshold = new ArrayList<>();
                // Threshold choices run from 5 to 999, which is 995 entries.
                for (int i = 5; i < 1000; i++) {
                    data_threshold.add(i + "");
                }
                SelectPopUtil.showSelect(this, rl_threshold, data_threshold, handler, PDJFZ, false);
                break;

            // Returns the same bean object that the handler and setThresholdAuto have been
            // changing.
            case R.id.tv_confirm://确认
                Intent intent = new Intent();
                intent.putExtra("value", addJdcfBean);
                setResult(RESULT_OK, intent);
                finish();
                break;

            // No result is set, so the caller receives RESULT_CANCELED.
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Keeps the auto and manual icons mutually exclusive and records the choice in the bean.
     */
    private void setThresholdAuto(boolean select) {
        iv_threshold_auto.setSelected(select);
        iv_threshold_manual.setSelected(!select);
        addJdcfBean.setAutoThreshold(select);
    }

    /**
     * Drill time and threshold items are numeric strings, so Integer.valueOf parses them. The
     * template case expects msg.obj to be a JdcfEntity and redraws the value labels through
     * initEntity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DRILL_TIME:
                    tv_drill_time.setText("" + Integer.valueOf((String) msg.obj));
                    addJdcfBean.setDrillTime(Integer.valueOf((String) msg.obj));
                    break;
                case TEMPLATE_TYPE:
                    mEntity = (JdcfEntity) msg.obj;
                    addJdcfBean.setmEntity(mEntity);
                    initEntity();
                    break;
                case PDJFZ:
                    tv_threshold.setText("" + Integer.valueOf((String) msg.obj));
                    addJdcfBean.setFjfz(Integer.valueOf((String) msg.obj));
                    break;
            }
        }
    };

}
