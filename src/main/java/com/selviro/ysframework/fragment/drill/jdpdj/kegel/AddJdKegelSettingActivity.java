/*
 * Lets the user edit a Kegel training setup passed in as an AddKegelBean under the "value" extra,
 * and returns the edited bean under the same key with RESULT_OK on confirm. Each row opens a popup
 * selector that posts its choice to the Handler as a Message, using one of the what codes below.
 * The Handler updates both the label and the bean. A template type change goes through
 * showTemplate, which may swap in a default template, and then through initKegel, which redraws
 * the muscle values. Cancel finishes without setting a result.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.kegel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.SelectPopJdEntityUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.SelectPopUtil;
import com.selviro.ysframework.liteOrm.entity.BaseJdEntity;
import com.selviro.ysframework.liteOrm.entity.KegelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 肌电凯格尔设置
 */


public class AddJdKegelSettingActivity extends BaseActivity {

    @ViewInject(R.id.rl_pnxl_time)
    RelativeLayout rl_pnxl_time;
    @ViewInject(R.id.pnxl_time)
    TextView pnxl_time;
    @ViewInject(R.id.tv_rapidcontraction_value)
    TextView tv_rapidcontraction_value;

    @ViewInject(R.id.rl_fj_threshold)
    RelativeLayout rl_fj_threshold;
    @ViewInject(R.id.tv_template_type)
    TextView tv_template_type;
    @ViewInject(R.id.tv_template)
    TextView tv_template;
    @ViewInject(R.id.rl_template_type)
    View rl_template_type;
    @ViewInject(R.id.tv_fjfz)
    TextView tv_fjfz;
    @ViewInject(R.id.tv_fast_muscle_value)
    TextView tv_fast_muscle_value;
    @ViewInject(R.id.tv_slow_muscle_value)
    TextView tv_slow_muscle_value;
    @ViewInject(R.id.tv_slow_muscle_keep_time)
    TextView tv_slow_muscle_keep_time;
    @ViewInject(R.id.tv_keep_value)
    TextView tv_keep_value;
    @ViewInject(R.id.tv_keep_time)
    TextView tv_keep_time;
    @ViewInject(R.id.tv_relaxation_time)
    TextView tv_relaxation_time;
    @ViewInject(R.id.tv_fast_muscle_rest_time)
    TextView tv_fast_muscle_rest_time;
    @ViewInject(R.id.tv_slow_muscle_rest_time)
    TextView tv_slow_muscle_rest_time;
    @ViewInject(R.id.rl_template)
    View rl_template;
    @ViewInject(R.id.tb_title)
    TitleBar mTitleBar;

    private boolean isPrimary = true;

    /**
     * Message what codes that route each popup's choice to the matching branch of the Handler, so
     * they must stay distinct.
     */
    public final static int FJFZ = 10001;
    public final static int DRILL_TIME = 10004;
    public final static int TEMPLATE_TYPE = 10005;
    public final static int TEMPLATE_VALUE = 10006;

    public String recoveryType = "PNXL";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jdpdj_kegel_setting;
    }

    /**
     * The bean being edited, changed in place by the Handler and showTemplate and sent back as is
     * on confirm.
     */
    AddKegelBean addJdKegelBean;
    /**
     * Currently chosen template, kept in step with the bean's entity.
     */
    KegelEntity mEntity;

    @Override
    protected void init() {
        // The caller must supply an AddKegelBean under "value", because the lines below
        // dereference it without a check.
        addJdKegelBean = (AddKegelBean) getIntent().getSerializableExtra("value");
        mEntity=addJdKegelBean.getmEntity();
        // Seeds the current type from the bean, so showTemplate only replaces the template when
        // the user picks a different type.
        type = addJdKegelBean.getType();
        initKegel();
        tv_fjfz.setText("" + addJdKegelBean.getFjfz());
        tv_template.setText(addJdKegelBean.getmEntity().getName());
        tv_template_type.setText(KegelUtil.getTemplateType(this, addJdKegelBean.getmEntity().getType()));
        pnxl_time.setText("" + addJdKegelBean.getDrillTime());

        mTitleBar.setTitle(R.string.setting);
        mTitleBar.gone();
    }

    /**
     * Reads from the bean's entity rather than mEntity, so callers must store the new entity in
     * the bean first. Type 4 shows "--" in all five fields. Other types format each value through
     * KegelUtil.getResult.
     */
    private void initKegel() {
        if (addJdKegelBean.getmEntity().getType() == 4) {
            tv_fast_muscle_value.setText("--");
            tv_fast_muscle_rest_time.setText("--");
            tv_slow_muscle_value.setText("--");
            tv_slow_muscle_keep_time.setText("--");
            tv_slow_muscle_rest_time.setText("--");
        } else {
            tv_fast_muscle_value.setText("" + KegelUtil.getResult(addJdKegelBean.getmEntity().getFastValue()));
            tv_fast_muscle_rest_time.setText("" + KegelUtil.getResult(addJdKegelBean.getmEntity().getFastRestTime()));
            tv_slow_muscle_value.setText("" + KegelUtil.getResult(addJdKegelBean.getmEntity().getSlowValue()));
            tv_slow_muscle_keep_time.setText("" + KegelUtil.getResult(addJdKegelBean.getmEntity().getSlowKeepTime()));
            tv_slow_muscle_rest_time.setText("" + KegelUtil.getResult(addJdKegelBean.getmEntity().getSlowRestTime()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending popup messages so none reach the views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Created on the main thread during field setup, so messages are handled there. For the drill
     * time and threshold codes, obj is a numeric String that Integer.valueOf parses, so "15"
     * becomes 15.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case DRILL_TIME:
                    addJdKegelBean.setDrillTime(Integer.valueOf((String) msg.obj));
                    pnxl_time.setText("" + Integer.valueOf((String) msg.obj));
                    break;
                case FJFZ:
                    tv_fjfz.setText((String) msg.obj);
                    addJdKegelBean.setFjfz(Integer.valueOf((String) msg.obj));
                    break;
                // Only the label changes here; showTemplate works out the type by comparing this
                // label text with the type strings.
                case TEMPLATE_TYPE:
                    tv_template_type.setText((String) msg.obj);
                    showTemplate();
                    break;
                case TEMPLATE_VALUE:
                    // obj is a KegelEntity here. It is stored in the bean before showTemplate
                    // runs, which keeps it unless the label's type differs from the current type.
                    mEntity = (KegelEntity) msg.obj;
                    tv_template.setText(mEntity.getName());
                    addJdKegelBean.setmEntity(mEntity);
                    showTemplate();
                    break;
            }
        }
    };

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.rl_pnxl_time, R.id.rl_fj_threshold
            , R.id.rl_template, R.id.rl_add_template, R.id.rl_template_type
    })
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra("value", addJdKegelBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_pnxl_time:
                List<String> list = new ArrayList<>();
                // Offers 12 drill times: 5, 10, 15, and so on up to 60.
                for (int i = 5; i <= 60; i += 5) {
                    list.add(i + "");
                }
                SelectPopUtil.showSelect(this, rl_pnxl_time, list, handler, DRILL_TIME, false);
                break;
            case R.id.rl_add_template:
                showActivity(AddKegelActivity.class);
                break;
            //疲劳阈值
            case R.id.rl_fj_threshold:
                List<String> fjpzList = new ArrayList<>();
                // Offers every threshold from 5 to 999, which is 995 entries.
                for (int i = 5; i < 1000; i++) {
                    fjpzList.add(i + "");
                }
                SelectPopUtil.showSelect(this, rl_fj_threshold, fjpzList, handler, FJFZ, false);
                break;
            case R.id.rl_template:
                // The template list is filtered by the current type, so after a type change only
                // that type's templates appear.
                List<BaseJdEntity> entityList = KegelConstans.getEntity(this, type);
                SelectPopJdEntityUtil.showSelect(this, rl_template, entityList, handler, TEMPLATE_VALUE);
                break;
            case R.id.rl_template_type:
                List<String> sets1 = new ArrayList<>();
                sets1.add(getString(R.string.kegel_type_one_text));
                sets1.add(getString(R.string.kegel_type_two_text));
                sets1.add(getString(R.string.kegel_type_three_text));
                sets1.add(getString(R.string.kegel_type_four_text));
                SelectPopUtil.showSelect(this, rl_template_type, sets1, handler, TEMPLATE_TYPE, true);
                break;
        }
    }

    /**
     * Template type from 1 to 4, matching the four type strings in order. The default is
     * overwritten by init.
     */
    int type = 1;

    /**
     * Maps the label to a type, and any text that does not match the first three strings counts as
     * type 4. On a change, for example from 1 to the second string, type becomes 2 and mEntity
     * becomes the first entity from getEntity(this, 2). When the type is unchanged, mEntity stays
     * as it is.
     */
    private void showTemplate() {
        String key = tv_template_type.getText().toString().trim();
        //初级
        if (key.equals(getString(R.string.kegel_type_one_text))) {
            if (type != 1) {
                type = 1;
                mEntity = (KegelEntity) KegelConstans.getEntity(this, 1).get(0);
                tv_template.setText(mEntity.getName());
            }
        }//中级
        else if (key.equals(getString(R.string.kegel_type_two_text))) {
            if (type != 2) {
                type = 2;
                mEntity = (KegelEntity) KegelConstans.getEntity(this, 2).get(0);
                tv_template.setText(mEntity.getName());
            }
        }//高级
        else if (key.equals(getString(R.string.kegel_type_three_text))) {
            if (type != 3) {
                type = 3;
                mEntity = (KegelEntity) KegelConstans.getEntity(this, 3).get(0);
                tv_template.setText(mEntity.getName());
            }
        }//自定义
        else {
            if (type != 4) {
                type = 4;
                mEntity = (KegelEntity) KegelConstans.getEntity(this, 4).get(0);
                tv_template.setText(mEntity.getName());
            }
        }
        // Writes type and entity back on every call, so a template picked by TEMPLATE_VALUE is
        // kept even when the type did not change, and then redraws the values.
        addJdKegelBean.setType(type);
        addJdKegelBean.setmEntity(mEntity);
        initKegel();
    }
}
