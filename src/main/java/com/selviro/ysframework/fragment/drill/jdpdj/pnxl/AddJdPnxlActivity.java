/*
 * Edits a drill template held in an AddJdpnxlBean that arrives under the "value" extra, and hands
 * the same bean back under "value" with RESULT_OK when the user confirms. Each row opens a
 * SelectPopUtil list, and the chosen string comes back through the handler with one of the four
 * message codes. The handler writes it straight into the bean and into its text view. Template and
 * template type choices both go through showTemplate, which reads the two labels to pick the four
 * preset numbers.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.pnxl;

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
import com.selviro.ysframework.fragment.drill.jdpdj.SelectPopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置训练模板
 */
public class AddJdPnxlActivity extends BaseActivity {

    /**
     * Message codes the popups send back to the handler; each row uses its own code so
     * handleMessage can tell which row the chosen string belongs to.
     */
    public static final int FJFZ = 10001;
    public static final int DRILL_TIME = 10004;
    public static final int TEMPLATE_TYPE = 10005;
    public static final int TEMPLATE_VALUE = 10006;

    @ViewInject(R.id.rl_pnxl_time)
    RelativeLayout rl_pnxl_time;
    @ViewInject(R.id.pnxl_time)
    TextView pnxl_time;
    @ViewInject(R.id.rl_fj_threshold)
    RelativeLayout rl_fj_threshold;
    @ViewInject(R.id.tv_fjfz)
    TextView tv_fjfz;
    @ViewInject(R.id.rl_template)
    View rl_template;
    @ViewInject(R.id.tv_template)
    TextView tv_template;

    @ViewInject(R.id.rl_template_type)
    View rl_template_type;
    @ViewInject(R.id.tv_template_type)
    TextView tv_template_type;


    @ViewInject(R.id.tv_keep_value)
    TextView tv_keep_value;
    @ViewInject(R.id.tv_keep_time)
    TextView tv_keep_time;
    @ViewInject(R.id.tv_rapidcontraction_value)
    TextView tv_rapidcontraction_value;
    @ViewInject(R.id.tv_relaxation_time)
    TextView tv_relaxation_time;

    /**
     * Overwritten by each DRILL_TIME choice; the label itself is filled from the bean in init.
     */
    private int drillTime = 15;

    /**
     * 保持值
     */
    private int keepValue = 10;

    /**
     * 保持时长
     */
    private int keepTime = 10;


    /**
     * 快速收缩值
     */
    private int rapidContractionValue = 15;
    /**
     * 休息时间
     */
    private int rapidContractionTime = 10;

    /**
     * Not loaded from the bean in init; showTemplate derives it from the template-type label
     * before writing it back.
     */
    private boolean isPrimary = true;

    public String recoveryType = "PNXL";

    @ViewInject(R.id.tb_title)
    TitleBar mTitleBar;

    /**
     * Received in init and changed in place by every choice, so confirm only has to return it.
     */
    AddJdpnxlBean addJdpnxlBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jdpdj_pnxl_setting;
    }

    @Override
    protected void init() {
        // Precondition: the launcher must put an AddJdpnxlBean under "value"; without it the next
        // line throws a NullPointerException.
        addJdpnxlBean = (AddJdpnxlBean) getIntent().getSerializableExtra("value");
        // Shows the bean's four template numbers and copies them into the fields before any choice
        // is made.
        setTemplate(addJdpnxlBean.getKeepValue(), addJdpnxlBean.getKeepTime(), addJdpnxlBean.getRapidContractionValue(), addJdpnxlBean.getRapidContractionTime());
        tv_fjfz.setText("" + addJdpnxlBean.getFjfz());
        tv_template.setText(addJdpnxlBean.getTemplate());
        tv_template_type.setText(addJdpnxlBean.getTemplateType());
        pnxl_time.setText("" + addJdpnxlBean.getDrillTime());
        mTitleBar.setTitle(R.string.setting);
        mTitleBar.gone();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.rl_pnxl_time, R.id.rl_fj_threshold, R.id.tv_cancel, R.id.tv_confirm,
            R.id.rl_template_type, R.id.rl_template})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_fj_threshold://阈值选择
                List<String> fjList = new ArrayList<>();
                // Offers thresholds 5 through 999, 995 entries.
                for (int i = 5; i < 1000; i++) {
                    fjList.add(i + "");
                }
                SelectPopUtil.showSelect(this, rl_fj_threshold, fjList, handler, FJFZ, false);
                break;
            case R.id.rl_pnxl_time://训练时长
                List<String> idList = new ArrayList<>();
                // Offers drill times 5, 10, ... 60, twelve entries.
                for (int i = 5; i <= 60; i = i + 5) {
                    idList.add(i + "");
                }
                SelectPopUtil.showSelect(this, rl_pnxl_time, idList, handler, DRILL_TIME, false);
                break;

            case R.id.rl_template://模板
                List<String> templateList = new ArrayList<>();
                templateList.add(getString(R.string.template_one_text));
                templateList.add(getString(R.string.template_two_text));
                templateList.add(getString(R.string.template_three_text));
                templateList.add(getString(R.string.template_four_text));
                SelectPopUtil.showSelect(this, rl_template, templateList, handler, TEMPLATE_VALUE, true);
                break;

            case R.id.rl_template_type://模板类型
                List<String> templateTypeList = new ArrayList<>();
                templateTypeList.add(getString(R.string.primary_template_text));
                templateTypeList.add(getString(R.string.senior_template_text));
                SelectPopUtil.showSelect(this, rl_template_type, templateTypeList, handler, TEMPLATE_TYPE, true);
                break;

            // Leaves without setResult, so the caller receives RESULT_CANCELED and keeps its
            // current setup.
            case R.id.tv_cancel:
                finish();
                break;
            // Nothing else is saved here, because every choice was already written into
            // addJdpnxlBean by the handler.
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra("value", addJdpnxlBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FJFZ://阈值
                    String fjfz = (String) msg.obj;
                    tv_fjfz.setText(fjfz);
                    // The offered choices are the digit strings built in click, which
                    // Integer.valueOf parses directly.
                    addJdpnxlBean.setFjfz(Integer.valueOf(fjfz));
                    break;
                case DRILL_TIME://设置时长
                    drillTime = Integer.valueOf((String) msg.obj);
                    addJdpnxlBean.setDrillTime(drillTime);
                    pnxl_time.setText(drillTime + "");
                    break;

                // The label is set before showTemplate because showTemplate reads both labels, not
                // the message, to choose the numbers.
                case TEMPLATE_TYPE:
                    String templateTypeName = (String) msg.obj;
                    tv_template_type.setText(templateTypeName);
                    showTemplate();
                    break;
                case TEMPLATE_VALUE:
                    String templateName = (String) msg.obj;
                    tv_template.setText(templateName);
                    showTemplate();
                    break;
            }
        }
    };

    /**
     * Keeps the four numbers in the fields and mirrors them in the four text views; the bean is
     * not touched here.
     */
    private void setTemplate(int keepValue, int keepTime, int rapidContractionValue, int rapidContractionTime) {
        this.keepValue = keepValue;
        this.keepTime = keepTime;
        this.rapidContractionTime = rapidContractionTime;
        this.rapidContractionValue = rapidContractionValue;
        tv_keep_value.setText(keepValue + "");
        tv_keep_time.setText(keepTime + "");
        tv_rapidcontraction_value.setText(rapidContractionValue + "");
        tv_relaxation_time.setText(rapidContractionTime + "");
    }


    /**
     * Any type label other than the primary one takes the senior table. A template name matching
     * none of the four leaves the previous numbers unchanged, but those numbers are still written
     * to the bean. The two tables differ only in keep time, 10 versus 18. For example, senior with
     * template three gives keep value 20, keep time 18, rapid contraction value 30 and relaxation
     * time 10.
     */
    private void showTemplate() {
        String templateTypeName = tv_template_type.getText().toString().trim();
        String templateName = tv_template.getText().toString().trim();
        if (templateTypeName.equals(getString(R.string.primary_template_text))) {
            isPrimary = true;
            if (templateName.equals(getString(R.string.template_one_text))) {
                setTemplate(10, 10, 15, 10);
            } else if (templateName.equals(getString(R.string.template_two_text))) {
                setTemplate(15, 10, 20, 10);
            } else if (templateName.equals(getString(R.string.template_three_text))) {
                setTemplate(20, 10, 30, 10);
            } else if (templateName.equals(getString(R.string.template_four_text))) {
                setTemplate(30, 10, 45, 10);
            }
        } else {
            isPrimary = false;
            if (templateName.equals(getString(R.string.template_one_text))) {
                setTemplate(10, 18, 15, 10);
            } else if (templateName.equals(getString(R.string.template_two_text))) {
                setTemplate(15, 18, 20, 10);
            } else if (templateName.equals(getString(R.string.template_three_text))) {
                setTemplate(20, 18, 30, 10);
            } else if (templateName.equals(getString(R.string.template_four_text))) {
                setTemplate(30, 18, 45, 10);
            }
        }
        // Writes the labels, the resulting flag and the four numbers together, so after every
        // template or type choice the bean matches what the screen shows.
        addJdpnxlBean.setTemplateType(templateTypeName);
        addJdpnxlBean.setTemplate(templateName);
        addJdpnxlBean.setTemplate(isPrimary, keepValue, keepTime, rapidContractionValue, rapidContractionTime);
    }
}
