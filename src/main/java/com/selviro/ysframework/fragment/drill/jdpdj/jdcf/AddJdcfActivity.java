/*
 * Manages a user's stored templates: it lists them, creates new ones, edits a single selected one
 * and deletes selected ones. The mode value mStatus drives everything: 0 means nothing is
 * selected, 1 means a new template is being composed, 2 means one template is selected for
 * editing, and 3 means several are selected. The adapter's selection callback and the buttons move
 * between modes through setStatus, which blanks the form and relabels the buttons each time.
 * Picker dialogs report chosen values back through the handler. config then validates the form
 * into mEntity before a name check, and that check's success callback saves or updates the entity.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdcf;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.view.SpaceItemDecoration;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.JdUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.kegel.KegelUtil;
import com.selviro.ysframework.liteOrm.entity.JdcfEntity;
import com.selviro.ysframework.liteOrm.util.JdcfEntityServiceImp;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DialogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddJdcfActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    TitleBar mTitleBar;
    @ViewInject(R.id.rlv_list)
    RecyclerView rlv_list;
    @ViewInject(R.id.et_template_name)
    EditText et_template_name;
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

    @ViewInject(R.id.btn_new_template)
    Button btn_new_template;
    @ViewInject(R.id.btn_config)
    Button btn_config;
    @ViewInject(R.id.btn_delete)
    Button btn_delete;


    /**
     * Current form mode, 0 to 3, as set by setStatus; the picker clicks, delete and the config
     * callback all branch on it.
     */
    private int mStatus = 0;
    JdJdcfTemplateAdapter mAdapter;
    /**
     * Template the form is bound to: the single selected one in status 2, or a freshly built one
     * after vaild in status 1. It becomes null when the selection empties or when a new form is
     * opened from status 2 or 3.
     */
    JdcfEntity mEntity = null;
    /**
     * Shared backing list for every picker dialog; each picker click clears and refills it before
     * showing its dialog.
     */
    private List<String> strings = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_jdcf;
    }

    /**
     * The window is stretched to full size, and the hidden title bar still gets a close image
     * whose click finishes the activity. initRV must run before selectType, because selectType
     * hands the loaded list to mAdapter.
     */
    @Override
    protected void init() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTitleBar.setTitle(R.string.template_manage_text);
        mTitleBar.gone();
        mTitleBar.setRightImage(R.mipmap.ico_close);
        mTitleBar.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightImgClick(View v) {
                finish();
            }
        });
        initRV();
        selectType();
    }

    /**
     * Builds a vertical list with divider spacing and reacts to each selection change according to
     * the size of the adapter's kegelSet.
     */
    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_list.setLayoutManager(layoutManager);
        //添加分割线
        SpaceItemDecoration decoration = new SpaceItemDecoration(this, R.drawable.divider_shape_one);
        rlv_list.addItemDecoration(decoration);

        mAdapter = new JdJdcfTemplateAdapter(this);
        rlv_list.setAdapter(mAdapter);
        mAdapter.setOnClick(new JdJdcfTemplateAdapter.ItemOnClick() {
            @Override
            public void setOnClick(JdcfEntity entity) {
                // With no selection, the form returns to status 0 and mEntity is unbound.
                if (mAdapter.kegelSet.size() == 0) {
                    setStatus(0);
                    mEntity = null;
                } else if (mAdapter.kegelSet.size() == 1) {
                    // setStatus(2) blanks every field, so showEntity must run after it; swapping
                    // the two would leave the form empty.
                    setStatus(2);
                    mEntity = mAdapter.kegelSet.iterator().next();
                    showEntity(mEntity);
                } else {
                    // With two or more selected, the form stays blank and the name is not
                    // editable, but delete still acts on the whole selection.
                    setStatus(3);
                }
            }
        });
    }

    /**
     * Copies the entity's name and five numeric values into the form, passing each value through
     * KegelUtil.getResultJdcf before display.
     */
    private void showEntity(JdcfEntity entity) {
        et_template_name.setText(entity.getName());
        tv_repetition_rate.setText("" + KegelUtil.getResultJdcf(entity.getCfpl()));
        tv_jd_pulse_width.setText("" + KegelUtil.getResultJdcf(entity.getMckd()));
        tv_jd_run_time.setText("" + KegelUtil.getResultJdcf(entity.getRunTime()));
        tv_jd_rest_time.setText("" + KegelUtil.getResultJdcf(entity.getRestTime()));
        tv_speed_time.setText("" + KegelUtil.getResultJdcf(entity.getSpeedTime()));
    }

    /**
     * Loads the templates stored for getUserId_2() and hands the result to the adapter unchanged,
     * even when it is null; the loop only logs each entry.
     */
    private void showTypeValue() {
        List<JdcfEntity> list = JdcfEntityServiceImp.getInstance().findForEntity(getUserId_2());
        if (list != null) {
            for (JdcfEntity entity1 : list) {
                LogUtils.e("entity::::" + entity1.toString());
            }
        }
        mAdapter.setList(list);
    }

    /**
     * Picker labels ignore clicks unless the form is editable (status 1 or 2). Each picker passes
     * a number from 1 to 5 that matches the handler case writing the same label.
     */
    @OnClick({R.id.btn_new_template, R.id.btn_config, R.id.btn_delete, R.id.tv_repetition_rate, R.id.tv_jd_rest_time, R.id.tv_jd_run_time, R.id.tv_speed_time, R.id.tv_jd_pulse_width})
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_new_template://开启新模板
                newTemplate();
                break;
            case R.id.btn_config://配置聚点
                config();
                break;
            case R.id.btn_delete://删除
                delete();
                break;

            case R.id.tv_repetition_rate:
                if (mStatus == 1 || mStatus == 2) {
                    strings.clear();
                    // Offers 2 through 250 in steps of 1, which is 249 choices.
                    for (int i = 2; i <= 250; i++) {
                        strings.add(i + "");
                    }
                    DialogUtils.showSingleDialog(this, "重复频率(Hz)", 1, handler, strings, false);
                } else {
                    return;
                }
                break;
            case R.id.tv_jd_pulse_width:
                if (mStatus == 1 || mStatus == 2) {
                    strings.clear();
                    // Offers 20 to 1000 in steps of 10, which is 99 choices.
                    for (int i = 20; i <= 1000; i = i + 10) {
                        strings.add(i + "");
                    }
                    DialogUtils.showSingleDialog(this, "脉冲宽度(us)", 2, handler, strings, false);
                } else {
                    return;
                }

                break;
            case R.id.tv_jd_run_time:
                if (mStatus == 1 || mStatus == 2) {
                    strings.clear();
                    // Offers 0 to 99 seconds, which is 100 choices; the rest-time picker below
                    // uses the same range.
                    for (int i = 0; i <= 99; i++) {
                        strings.add(i + "");
                    }
                    DialogUtils.showSingleDialog(this, "运行时间(s)", 3, handler, strings,false);
                } else {
                    return;
                }
                break;
            case R.id.tv_jd_rest_time:
                if (mStatus == 1 || mStatus == 2) {
                    strings.clear();
                    for (int i = 0; i <= 99; i++) {
                        strings.add(i + "");
                    }
                    DialogUtils.showSingleDialog(this, "休息时间(s)", 4, handler, strings,false);
                } else {
                    return;
                }
                break;
            case R.id.tv_speed_time:
                if (mStatus == 1 || mStatus == 2) {
                    strings.clear();
                    // Offers 0.0 to 20.0 in tenths, which is 201 choices; for example, i = 5 gives
                    // 5 * 0.1 formatted with "##0.0" as "0.5", and i = 200 gives "20.0".
                    for (int i = 0; i <= 200; i++) {
                        strings.add(new DecimalFormat("##0.0").format(i * 0.1) + "");
                    }
                    DialogUtils.showSingleDialog(this, "加速时间(s)", 5, handler, strings,false);
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Receives picker results: msg.what 1 to 5 picks the label, and the string form of msg.obj
     * becomes its text. Only labels change here; the values reach mEntity later, through vaild.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_repetition_rate.setText(msg.obj.toString());
                    break;
                case 2:
                    tv_jd_pulse_width.setText(msg.obj.toString());
                    break;
                case 3:
                    tv_jd_run_time.setText(msg.obj.toString());
                    break;
                case 4:
                    tv_jd_rest_time.setText(msg.obj.toString());
                    break;
                case 5:
                    tv_speed_time.setText(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * The button toggles. From status 0 it opens a blank new form, and from status 1 it cancels
     * back to 0. From status 2 or 3 it drops the selection and mEntity and opens a new form. Every
     * branch clears the adapter selection first.
     */
    private void newTemplate() {
        switch (mStatus) {
            case 0:
                mAdapter.clearSelect();
                setStatus(1);
                break;
            case 1:
                mAdapter.clearSelect();
                setStatus(0);
                break;
            case 2:
                mAdapter.clearSelect();
                setStatus(1);
                mEntity = null;
                break;
            case 3:
                mAdapter.clearSelect();
                setStatus(1);
                mEntity = null;
                break;
        }
    }

    /**
     * Acts only when one or more templates are selected: it deletes the adapter's selected ids
     * from storage, removes those rows from the list, then resets to status 0.
     */
    private void delete() {
        if (mStatus == 2 || mStatus == 3) {
            JdcfEntityServiceImp.getInstance().deleteForIds(mAdapter.getIds());
            mAdapter.removeKegel();
            setStatus(0);
        }
    }

    /**
     * Sets the starting state: it loads the list, resets the form to status 0 and clears any
     * selection.
     */
    private void selectType() {
        showTypeValue();
        setStatus(0);
        mAdapter.clearSelect();
    }

    /**
     * Returns early when vaild rejects the form. mStatus is read inside the success callback, so
     * if the mode at that moment is anything other than 1 or 2, nothing is stored.
     */
    public void config() {
        if (!vaild()) return;
        getHttp().checkContent(mEntity.getName(), new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                switch (mStatus) {
                    case 1:
                        // A new template is stored, and the whole list is reloaded so that it
                        // appears.
                        JdcfEntityServiceImp.getInstance().save(mEntity);
                        showTypeValue();
                        setStatus(0);
                        mAdapter.clearSelect();
                        break;
                    case 2:
                        // An edit is written back, and only that entity is refreshed in the
                        // adapter.
                        JdcfEntityServiceImp.getInstance().update(mEntity);
                        mAdapter.update(mEntity);
                        setStatus(0);
                        mAdapter.clearSelect();
                        break;
                }
            }
        });
    }

    /**
     * Reads the six trimmed inputs and passes them to JdUtil.isVaild. On success, status 1 builds
     * a new entity tagged with the current user; any other status overwrites the bound mEntity's
     * fields in place. Speed time goes through getJdValueForFloat because its picker yields
     * decimals such as "0.5", while the other values use getJdValue. The argument order differs
     * between isVaild and the constructor, so each call's order must be kept as written.
     */
    private boolean vaild() {
        String name = et_template_name.getText().toString().trim();
        String rate = tv_repetition_rate.getText().toString().trim();
        String pulseWidth = tv_jd_pulse_width.getText().toString().trim();
        String acceleration = tv_speed_time.getText().toString().trim();
        String runTime = tv_jd_run_time.getText().toString().trim();
        String restTime = tv_jd_rest_time.getText().toString().trim();
        if (JdUtil.isVaild(this, name, rate, runTime, pulseWidth, acceleration, restTime)) {
            if (mStatus == 1) {
                mEntity = new JdcfEntity(8, name, JdUtil.getJdValue(rate), JdUtil.getJdValue(pulseWidth), JdUtil.getJdValueForFloat(acceleration), JdUtil.getJdValue(runTime), JdUtil.getJdValue(restTime));
                mEntity.setMemberId(getUserId_2());
            } else {
                mEntity.setName(name);
                mEntity.setCfpl(JdUtil.getJdValue(rate));
                mEntity.setRunTime(JdUtil.getJdValue(runTime));
                mEntity.setMckd(JdUtil.getJdValue(pulseWidth));
                mEntity.setRestTime(JdUtil.getJdValue(restTime));
                mEntity.setSpeedTime(JdUtil.getJdValueForFloat(acceleration));
            }
            return true;
        }
        return false;
    }

    /**
     * Every status blanks the name and all five values. The statuses differ only in whether the
     * name is editable (status 1 and 2) and in button labels: status 1 labels the new-template
     * button as cancel, and status 2 labels config as edit.
     */
    public void setStatus(int status) {
        mStatus = status;
        LogUtils.e("mStatus::" + mStatus);
        switch (mStatus) {
            case 0://未设置新模板未选择模板
                et_template_name.setText("");
                et_template_name.setEnabled(false);
                tv_repetition_rate.setText("");
                tv_jd_pulse_width.setText("");
                tv_jd_run_time.setText("");
                tv_jd_rest_time.setText("");
                tv_speed_time.setText("");

                btn_new_template.setText(R.string.new_template_text);
                btn_config.setText(R.string.config_text);
                break;
            case 1://设置新模板
                et_template_name.setText("");
                et_template_name.setEnabled(true);
                tv_repetition_rate.setText("");
                tv_jd_pulse_width.setText("");
                tv_jd_run_time.setText("");
                tv_jd_rest_time.setText("");
                tv_speed_time.setText("");

                btn_new_template.setText(R.string.cancel_template_text);
                btn_config.setText(R.string.config_text);
                break;
            case 2://选择单个模板进行编辑
                et_template_name.setText("");
                et_template_name.setEnabled(true);
                tv_repetition_rate.setText("");
                tv_jd_pulse_width.setText("");
                tv_jd_run_time.setText("");
                tv_jd_rest_time.setText("");
                tv_speed_time.setText("");

                btn_new_template.setText(R.string.new_template_text);
                btn_config.setText(R.string.config_edit_text);
                break;
            case 3://选择多个模板
                et_template_name.setText("");
                et_template_name.setEnabled(false);
                tv_repetition_rate.setText("");
                tv_jd_pulse_width.setText("");
                tv_jd_run_time.setText("");
                tv_jd_rest_time.setText("");
                tv_speed_time.setText("");

                btn_new_template.setText(R.string.new_template_text);
                btn_config.setText(R.string.config_text);
                break;
        }
    }

}
