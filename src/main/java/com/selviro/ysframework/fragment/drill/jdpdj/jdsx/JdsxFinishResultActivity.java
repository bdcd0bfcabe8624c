/*
 * Shows the result of a finished session from an entity passed in the intent. It lets the user
 * open the detailed report or save the results panel as an image. init reads the "data" extra,
 * then initShow decodes the report JSON in two stages and fills the text views. Saving renders
 * ll_view to a bitmap on the calling thread and writes it to the album on a background thread.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdsx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.JdsxBean;
import com.selviro.ysframework.fragment.drill.jdpdj.record.JdsxDetailsActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelBean;
import com.selviro.ysframework.utils.TimeShowUtil;

import java.io.File;

/**
 * 结束训练的分析结果页面
 */
public class JdsxFinishResultActivity extends BaseActivity {

    /**
     * Set in init and passed on unchanged to the details screen.
     */
    PostpartumLactationEntity mEntity;
    @ViewInject(R.id.tb_title)
    TitleBar mTitleBar;
    @ViewInject(R.id.tv_sxname)
    TextView tv_sxname;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.tv_durction)
    TextView tv_durction;
    @ViewInject(R.id.tv_qjx_avg)
    TextView tv_qjx_avg;
    @ViewInject(R.id.tv_qjx_byxs)
    TextView tv_qjx_byxs;
    @ViewInject(R.id.tv_ksss_max)
    TextView tv_ksss_max;
    @ViewInject(R.id.tv_ksss_rest_time)
    TextView tv_ksss_rest_time;
    @ViewInject(R.id.tv_msss_avg)
    TextView tv_msss_avg;
    @ViewInject(R.id.tv_msss_byxs)
    TextView tv_msss_byxs;
    @ViewInject(R.id.tv_msss_rest_time)
    TextView tv_msss_rest_time;
    @ViewInject(R.id.tv_pdj_fatigue)
    TextView tv_pdj_fatigue;
    @ViewInject(R.id.tv_pdj_fatigue_2)
    TextView tv_pdj_fatigue_2;
    @ViewInject(R.id.tv_fj_involvement)
    TextView tv_fj_involvement;
    @ViewInject(R.id.ll_view)
    LinearLayout ll_view;


    KegelBean mKegelBean;
    JdsxBean mJdsxBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jdsx_finish_result;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.jdsx_result_text);
        // The extra must be present and be a PostpartumLactationEntity; if it is missing, initShow
        // fails when it reads getReportsData.
        mEntity = (PostpartumLactationEntity) getIntent().getSerializableExtra("data");

        initShow();
    }


    private void initShow() {
        String reportsData = mEntity.getReportsData();
        mKegelBean = new Gson().fromJson(reportsData, KegelBean.class);
        // The outer KegelBean holds its payload as a JSON string, which is parsed a second time
        // into JdsxBean.
        mJdsxBean = new Gson().fromJson(mKegelBean.getData(), JdsxBean.class);
        LogUtils.e("data::" + mKegelBean.getData());
        tv_sxname.setText(getString(R.string.sxname_text) + mKegelBean.getMode_type());
        tv_date.setText(getString(R.string.jd_record_start_time) + mKegelBean.getStartTime());
        // The duration must be integer text, or Integer.valueOf throws NumberFormatException.
        String durction = TimeShowUtil.getTimeFromInt(Integer.valueOf(mKegelBean.getDuration()));
        tv_durction.setText(getString(R.string.duration_text) + durction);
        tv_qjx_avg.setText(mJdsxBean.getQjx_avg());
        tv_qjx_byxs.setText(mJdsxBean.getQjx_byxs());
        tv_ksss_max.setText(mJdsxBean.getKsss_max());
        tv_ksss_rest_time.setText(mJdsxBean.getKsss_restTime());
        tv_msss_avg.setText(mJdsxBean.getMsss_avg());
        tv_msss_byxs.setText(mJdsxBean.getMsss_byxs());
        tv_msss_rest_time.setText(mJdsxBean.getMsss_restTime());
        tv_pdj_fatigue.setText(mJdsxBean.getPdj_fatigue());
        tv_pdj_fatigue_2.setText(StringUtils.getNotNullString(mJdsxBean.getPdj_fatigue2()));
        tv_fj_involvement.setText(mJdsxBean.getFj_involvement());

    }

    /**
     * One handler serves both buttons and tells them apart by view id.
     */
    @OnClick({R.id.btn_new_result, R.id.btn_save})
    void click(View view) {
        switch (view.getId()) {
            // 报告
            case R.id.btn_new_result:
                showActivity(JdsxDetailsActivity.class, mEntity);
                break;
            // 保存
            case R.id.btn_save:
                // The bitmap is drawn here, before the task starts, so the background thread only
                // receives finished pixels.
                final Bitmap bitmapByView = getBitmapByView(ll_view);
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
                    @Override
                    public File doInBackground() throws Throwable {
                        return ImageUtils.save2Album(bitmapByView, Bitmap.CompressFormat.PNG);
                    }

                    @Override
                    public void onSuccess(File result) {
                        // A null file is treated as a failed save.
                        if (result != null) {
                            ToastTool.showNormalLong(JdsxFinishResultActivity.this, "保存成功!");
                        } else {
                            ToastTool.showNormalLong(JdsxFinishResultActivity.this, "保存失败!");
                        }
                    }
                });

                break;
        }

    }


    /**
     * 把控件生成bitmap
     **/
    public static Bitmap getBitmapByView(LinearLayout v) {
        // linearlayout中的需要的截图部分高度

        int height = 0;
        // The height is the sum of the children's heights plus their top and bottom margins,
        // leaving out ll_view's own padding. For example, children 100 and 200 px tall with 10 px
        // top margins give 320. The cast holds because children of a LinearLayout carry
        // LinearLayout.LayoutParams. With no children, or before layout, the height is 0, and
        // Bitmap.createBitmap rejects it.
        for (int i = 0; i < v.getChildCount(); i++) {
            height += v.getChildAt(i).getHeight();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getChildAt(i).getLayoutParams();
            height += lp.topMargin + lp.bottomMargin;
        }

        // 用需要转的内容初始化bitmap对象
        Bitmap testBitmap = Bitmap.createBitmap(
                v.getWidth(), height, Bitmap.Config.RGB_565);

        // 把bitmap画到画布上
        Canvas Canvas = new Canvas(testBitmap);
        // RGB_565 has no alpha channel, so transparent areas come out black, and anything below
        // the computed height is clipped.
        v.draw(Canvas);

        return testBitmap;

    }

}
