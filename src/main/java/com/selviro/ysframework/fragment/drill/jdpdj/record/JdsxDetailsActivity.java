/*
 * Shows one stored test report and lets the user save it as an image. init sets up the title bar
 * and its save button, takes the entity passed to the screen, then calls initShow. initShow fills
 * the name and age from stored login info and decodes the report JSON in two steps: entity text to
 * KegelBean, then its data text to JdsxBean. It then writes each value with a high or low arrow,
 * feeds both charts and sets item and overall grades from JdsxGradeUtil. Saving draws ll_view into
 * a bitmap with getBitmapByView and inserts it into the media store.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.record;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.TimeShowUtil;
import com.selviro.ysframework.widget.chat.PdjRecordChat;

import java.util.Date;

public class JdsxDetailsActivity extends BaseActivity{

    @ViewInject(R.id.tb_title)
    TitleBar mTitleBar;
    @ViewInject(R.id.tv_username)
    TextView tv_username;
    @ViewInject(R.id.tv_age)
    TextView tv_age;
    @ViewInject(R.id.tv_function)
    TextView tv_function;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.tv_duration)
    TextView tv_duration;
    @ViewInject(R.id.tv_qjx_avg)
    TextView tv_qjx_avg;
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
    @ViewInject(R.id.tv_hjx_byxs)
    TextView tv_hjx_byxs;
    @ViewInject(R.id.tv_hjx_avg)
    TextView tv_hjx_avg;
    @ViewInject(R.id.tv_pdj_fatigue)
    TextView tv_pdj_fatigue;
    @ViewInject(R.id.tv_pdj_fatigue_2)
    TextView tv_pdj_fatigue_2;
    @ViewInject(R.id.tv_fj_involvement)
    TextView tv_fj_involvement;
    @ViewInject(R.id.tv_qjx_byxs)
    TextView tv_qjx_byxs;

    /**
     * Grade views, each showing the text JdsxGradeUtil.getGrade returns for the matching grade
     * number.
     */
    @ViewInject(R.id.tv_qjx_grade)
    TextView tv_qjx_grade;
    @ViewInject(R.id.tv_ksss_grade)
    TextView tv_ksss_grade;
    @ViewInject(R.id.tv_jzss_grade)
    TextView tv_jzss_grade;
    @ViewInject(R.id.tv_hjx_grade)
    TextView tv_hjx_grade;
    @ViewInject(R.id.tv_pld_i_grade)
    TextView tv_pld_i_grade;
    @ViewInject(R.id.tv_pld_ii_grade)
    TextView tv_pld_ii_grade;
    @ViewInject(R.id.tv_fjcyd_grade)
    TextView tv_fjcyd_grade;
    @ViewInject(R.id.tv_all_grade)
    TextView tv_all_grade;

    @ViewInject(R.id.prc_pdj)
    PdjRecordChat prc_pdj;
    @ViewInject(R.id.prc_fj)
    PdjRecordChat prc_fj;
    @ViewInject(R.id.ll_view)
    private LinearLayout ll_view;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_pdjsx_details;
    }

    /**
     * Set in init before initShow runs; initShow fills mKegelBean and mJdsxBean from it.
     */
    PostpartumLactationEntity mEntity;
    JdsxBean mJdsxBean;
    KegelBean mKegelBean;
    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.pdjsx_bank_text);
        mTitleBar.setRightBtnText(R.string.save_text);
        mTitleBar.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightImgClick(View view) {
                Bitmap bitmap = getBitmapByView(ll_view);

                // Title and description are both the current time in milliseconds.
                String insertImage = MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,""+new Date().getTime(),""+new Date().getTime());
                // insertImage returns null when saving fails
                Uri uri = insertImage != null ? Uri.parse(insertImage) : null;
                // Only a successful save shows a message; a failed one shows nothing.
                if (uri!=null){
                    ToastTool.showNormalLong(JdsxDetailsActivity.this,"保存成功!");
                }
            }
        });

        // getValue must return a PostpartumLactationEntity: the cast throws on any other type, and
        // initShow fails on null.
        mEntity = ((PostpartumLactationEntity)getValue());
        initShow();
    }

    private void initShow() {
        //用户信息
        LoginUsrInfo loginUsrInfo = SharePreferenceUser.readShareMember(this);
        // The name and age views keep their layout text when the stored nickname or birthday is
        // null.
        if(loginUsrInfo.getNickName()!=null){
            tv_username.setText(loginUsrInfo.getNickName());
        }
        // The year parts are subtracted, less one until this year's birthday comes (the yyyy-MM-dd
        // texts compare by month and day). Both strings must start with a year followed by "-".
        if(loginUsrInfo.getBirthday()!=null){
            String birthday = loginUsrInfo.getBirthday();
            String year = DateUtils.getDate().split("-")[0];
            String year2 = birthday.split("-")[0];
            int i = Integer.valueOf(year) - Integer.valueOf(year2);
            if (DateUtils.getDate().substring(5).compareTo(birthday.substring(5)) < 0) {
                i--;
            }
            tv_age.setText(""+i);
        }
        // The report is encoded twice: reportsData is JSON for KegelBean, and KegelBean.getData is
        // itself JSON text for JdsxBean, so both parses must succeed before anything below runs.
        String reportsData = mEntity.getReportsData();
        mKegelBean = new Gson().fromJson(reportsData,KegelBean.class);
        mJdsxBean = new Gson().fromJson(mKegelBean.getData(),JdsxBean.class);
        LogUtils.e("data::"+mKegelBean.getData());
        tv_function.setText(mKegelBean.getMode_type());
        tv_date.setText(mKegelBean.getStartTime());
        // Duration is stored as text and must parse as an integer before TimeShowUtil formats it.
        tv_duration.setText(TimeShowUtil.getTimeFromInt(Integer.valueOf(mKegelBean.getDuration())));

        // Example: "4.5" gets ↑, "1.5" gets ↓, and anything from 2 to 4 inclusive gets no mark.
        // Each value must be non-null decimal text, or Float.valueOf throws.
        String qjxff = Float.valueOf(mJdsxBean.getQjx_avg()) > 4.0f ? "↑" : Float.valueOf(mJdsxBean.getQjx_avg()) < 2.0f ? "↓" : "";
        tv_qjx_avg.setText(mJdsxBean.getQjx_avg()+"μVr.m.s"+qjxff);

        // The float is compared with the float 0.2f, so a value read as "0.2" shows no mark. Only
        // an upper mark exists.
        String qjxbyxs = Float.valueOf(mJdsxBean.getQjx_byxs()) > 0.2f ? "↑" : "";
        tv_qjx_byxs.setText(mJdsxBean.getQjx_byxs()+qjxbyxs);

        // Same pattern with bounds 25 and 45, so "30" shows no arrow.
        String ksssMax = Float.valueOf(mJdsxBean.getKsss_max()) > 45.0f ? "↑" : Float.valueOf(mJdsxBean.getKsss_max()) < 25.0f ? "↓" : "";
        tv_ksss_max.setText(mJdsxBean.getKsss_max()+"μVr.m.s"+ksssMax);

        // Rest times get only an upper mark: above 0.5 seconds here and above 1 second for the
        // slow value below.
        String ksssTim = Float.valueOf(mJdsxBean.getKsss_restTime()) > 0.5f ? "↑" : "";
        tv_ksss_rest_time.setText(mJdsxBean.getKsss_restTime()+"s"+ksssTim);

        String msssAvg = Float.valueOf(mJdsxBean.getMsss_avg()) > 40.0f ? "↑" : Float.valueOf(mJdsxBean.getMsss_avg()) < 30.0f ? "↓" : "";
        tv_msss_avg.setText(mJdsxBean.getMsss_avg()+"μVr.m.s"+msssAvg);

        // The two byxs values shown here and for hjx are displayed as stored, with no parsing and
        // no mark.
        tv_msss_byxs.setText(mJdsxBean.getMsss_byxs());

        String msssTime = Float.valueOf(mJdsxBean.getMsss_restTime()) > 1f ? "↑" : "";
        tv_msss_rest_time.setText(mJdsxBean.getMsss_restTime()+"s"+msssTime);

        String hjxAvg = Float.valueOf(mJdsxBean.getHjx_avg()) > 4.0f ? "↑" : Float.valueOf(mJdsxBean.getHjx_avg()) < 2.0f ? "↓" : "";
        tv_hjx_avg.setText(mJdsxBean.getHjx_avg()+"μVr.m.s"+hjxAvg);
        tv_hjx_byxs.setText(mJdsxBean.getHjx_byxs());

        // Both fatigue values go through getNotNullString.
        tv_pdj_fatigue.setText(StringUtils.getNotNullString(mJdsxBean.getPdj_fatigue()));
        tv_pdj_fatigue_2.setText(StringUtils.getNotNullString(mJdsxBean.getPdj_fatigue2()));


        tv_fj_involvement.setText(StringUtils.getNotNullString(mJdsxBean.getFj_involvement()));



        prc_pdj.setDataList(mJdsxBean.getJdpdjpg_pdjChartData());
        prc_fj.setDataList(mJdsxBean.getJdpdjpg_fjChartData());

        // Each item grade combines two sub-grades built from JdsxGradeUtil.getFloat values; the
        // msss item below takes three.
        int grade_qjx = JdsxGradeUtil.getQjxGrade(JdsxGradeUtil.getQjxPjzGrade(JdsxGradeUtil.getFloat(mJdsxBean.getQjx_avg())),JdsxGradeUtil.getQjxByxsGrade(JdsxGradeUtil.getFloat(mJdsxBean.getQjx_byxs())));
        tv_qjx_grade.setText(JdsxGradeUtil.getGrade(grade_qjx));

        int grade_ksss = JdsxGradeUtil.getKsssGrade(JdsxGradeUtil.getKsssPjzGrade(JdsxGradeUtil.getFloat(mJdsxBean.getKsss_max())),JdsxGradeUtil.getKsssFssjGrade(JdsxGradeUtil.getFloat(mJdsxBean.getKsss_restTime())));
        tv_ksss_grade.setText(JdsxGradeUtil.getGrade(grade_ksss));

        int grade_jzss = JdsxGradeUtil.getJzssGrade(JdsxGradeUtil.getJzssPjzGrade(JdsxGradeUtil.getFloat(mJdsxBean.getMsss_avg())),JdsxGradeUtil.getJzssByxsGrade(JdsxGradeUtil.getFloat(mJdsxBean.getMsss_byxs())),JdsxGradeUtil.getJzssFssjGrade(JdsxGradeUtil.getFloat(mJdsxBean.getMsss_restTime())));
        tv_jzss_grade.setText(JdsxGradeUtil.getGrade(grade_jzss));

        int grade_hjx_t = JdsxGradeUtil.getHjxGrade(JdsxGradeUtil.getHjxPjzGrade(JdsxGradeUtil.getFloat(mJdsxBean.getHjx_avg())),JdsxGradeUtil.getHjxByxsGrade(JdsxGradeUtil.getFloat(mJdsxBean.getHjx_byxs())));
        tv_hjx_grade.setText(JdsxGradeUtil.getGrade(grade_hjx_t));

        int grade_pld_i = JdsxGradeUtil.getPldGrade(JdsxGradeUtil.getFloat(mJdsxBean.getPdj_fatigue()));
        int grade_pld_ii = JdsxGradeUtil.getPldGrade(JdsxGradeUtil.getFloat(mJdsxBean.getPdj_fatigue2()));
        tv_pld_i_grade.setText(JdsxGradeUtil.getGrade(grade_pld_i));
        tv_pld_ii_grade.setText(JdsxGradeUtil.getGrade(grade_pld_ii));

        // Involvement is read with getInt, not getFloat.
        int grade_fjcyd = JdsxGradeUtil.getFjcydGrade(JdsxGradeUtil.getInt(mJdsxBean.getFj_involvement()));
        tv_fjcyd_grade.setText(JdsxGradeUtil.getGrade(grade_fjcyd));

        // The overall grade is built from all seven item grades, so a new item must also be passed
        // here.
        tv_all_grade.setText(JdsxGradeUtil.getGrade(JdsxGradeUtil.getAllGrade(grade_qjx,grade_ksss,grade_jzss,grade_hjx_t,grade_pld_i,grade_pld_ii,grade_fjcyd)));
    }



    /**
     * Height is the sum of each child's height plus its top and bottom margins; the layout's own
     * padding is not added. Every child must have LinearLayout.LayoutParams, or the cast throws.
     * Example: children 300 and 200 high, each with 10 top and 10 bottom margin, give 540.
     */
    public static Bitmap getBitmapByView(LinearLayout scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollView.getChildAt(i).getLayoutParams();
            h+=lp.topMargin+lp.bottomMargin;
        }
        // Must run after layout, because a zero width or height makes createBitmap throw
        // IllegalArgumentException. RGB_565 has no alpha, so areas the layout leaves transparent
        // come out black.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


}
