/*
 * Shows a plan's stages, and each stage row holds its own nested list of drill projects. The outer
 * ViewHolder creates one MyPlanDetailsDrillAdapter when it is built. On every bind it styles the
 * stage header from its state code and gives the stage's project list to that nested adapter.
 * Tapping a project's play icon fetches that project's records over HTTP and uses the first one.
 * Depending on the project type code, it then either opens one of two report screens or fills a
 * RecordPlaybackParam and opens playback. Nested rows show completion time, strength or the play
 * icon according to state and project type.
 */
package com.selviro.ysframework.ui.drill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppAdapter;
import com.selviro.ysframework.bean.RecordPlaybackParam;
import com.selviro.ysframework.http.api.LoadMyPlanDetailsDrillListApi;
import com.selviro.ysframework.http.api.LoadMyPlanDetailsStageListApi;
import com.selviro.ysframework.http.api.LoadRecordDataBySchemeStageProjectCodeApi;
import com.selviro.ysframework.http.api.LoadReportApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.record.activity.JdpdjpgReportActivity;
import com.selviro.ysframework.ui.record.activity.RecordPlaybackActivity;
import com.selviro.ysframework.ui.record.activity.YlpdjpgReportActivity;

import java.util.List;

public final class MyPlanDetailsAdapter extends AppAdapter<LoadMyPlanDetailsStageListApi.Bean> {
    public MyPlanDetailsAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Each stage holder owns its nested adapter, so a recycled row reuses the same adapter and
     * only swaps its data in onBindView.
     */
    private final class ViewHolder extends AppAdapter<LoadMyPlanDetailsStageListApi.Bean>.ViewHolder {
        private final TextView tv_name = findViewById(R.id.tv_name);
        private final TextView tv_time = findViewById(R.id.tv_time);
        private final TextView tv_status = findViewById(R.id.tv_status);
        private final RecyclerView recycler_view = findViewById(R.id.recycler_view);

        private MyPlanDetailsDrillAdapter mMyPlanDetailsDrillAdapter;

        private ViewHolder() {
            super(R.layout.my_plan_details_item);
            mMyPlanDetailsDrillAdapter = new MyPlanDetailsDrillAdapter(getContext());
            mMyPlanDetailsDrillAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            });
            // The clicked project is read from the nested adapter at click time, because that
            // adapter's data changes each time this holder is rebound. The project is then
            // captured for both callbacks below.
            mMyPlanDetailsDrillAdapter.setOnChildClickListener(R.id.iv_play, (recyclerView, childView, position) -> {
                LoadMyPlanDetailsDrillListApi.Bean drillProject = mMyPlanDetailsDrillAdapter.getItem(position);
                // getContext() is cast to AppActivity here and in every callback below. This
                // adapter must therefore be created with an AppActivity context, or a tap throws
                // ClassCastException.
                EasyHttp.post((AppActivity) getContext())
                        .api(new LoadRecordDataBySchemeStageProjectCodeApi(drillProject.tbidocmentschemestageprojectCode))
                        .request(new HttpCallback<HttpData<List<LoadRecordDataBySchemeStageProjectCodeApi.Bean>>>((AppActivity) getContext()) {
                            @Override
                            public void onSucceed(HttpData<List<LoadRecordDataBySchemeStageProjectCodeApi.Bean>> data) {
                                // A null or empty record list shows the no_record_data toast
                                // instead of opening any screen.
                                if (data.getData() != null && !data.getData().isEmpty()) {
                                    RecordPlaybackParam param = new RecordPlaybackParam();
                                    param.projectTypeId = drillProject.getProjectTypeId();
                                    param.drillName = drillProject.tbidocmentschemestageprojectDesc;
                                    // Only the first returned record fills the param, and any
                                    // further records are ignored.
                                    LoadRecordDataBySchemeStageProjectCodeApi.Bean bean = data.getData().get(0);
                                    param.recordCode = bean.getTbidocmentrecordCode();
                                    param.useTime = bean.getTbidocmentrecordUsedtime();
                                    param.planTime = bean.getTbidocmentrecordPlannedtime();
                                    // The two report branches return early and never reach
                                    // RecordPlaybackActivity. The other cases only copy
                                    // type-specific fields from getRecordDrillParam and then fall
                                    // through to playback. A type code that matches no case still
                                    // opens playback, with only the common fields set above.
                                    switch (param.projectTypeId) {
                                        case "1001": {
                                            // This type needs a second request. The report bean is
                                            // loaded by record code and stamped with the record's
                                            // start date and time and its used time. Only then
                                            // does YlpdjpgReportActivity open.
                                            EasyHttp.post((AppActivity) getContext())
                                                    .api(new LoadReportApi(String.valueOf(param.recordCode)))
                                                    .request(new HttpCallback<HttpData<LoadReportApi.Bean>>((AppActivity) getContext()) {
                                                        @Override
                                                        public void onSucceed(HttpData<LoadReportApi.Bean> data) {
                                                            LoadReportApi.Bean bean1 = data.getData();
                                                            // The start date and start time are joined with a
                                                            // single space.
                                                            bean1.time = bean.getTbidocmentrecordBegindate() + " " + bean.getTbidocmentrecordBegintime();
                                                            bean1.duration = param.useTime;
                                                            YlpdjpgReportActivity.start(getContext(), param.recordCode, bean1);
                                                        }
                                                    });

                                        }
                                        // Returns straight after starting the asynchronous report
                                        // request, so playback never opens for this type.
                                        return;
                                        case "1101":
                                        case "1102":
                                            param.reportPdssy = bean.getTbidocmentrecordBegindate() + " " + bean.getTbidocmentrecordBegintime();
                                            // The type code is parsed back to an int for the
                                            // report screen, for example "1102" becomes 1102. The
                                            // start date and time are joined in the same way as
                                            // for the other report.
                                            JdpdjpgReportActivity.start(getContext(), bean.getTbidocmentrecordProjectdesc(), param.recordCode, Integer.parseInt(param.projectTypeId), param.useTime, param.reportPdssy);
                                            return;
                                        case "3101":
                                            // This type copies the pressure and two muscle maxima.
                                            param.rpressure = bean.getRecordDrillParam().rpressure;
                                            param.maxMuscle1 = bean.getRecordDrillParam().muscle1;
                                            param.maxMuscle2 = bean.getRecordDrillParam().muscle2;
                                            break;
                                        case "3105":
                                        case "3106":
                                        case "3107":
                                        case "3108":
                                        case "3109":
                                            // These five types copy the pressure and the maximum
                                            // strength.
                                            param.rpressure = bean.getRecordDrillParam().rpressure;
                                            param.maxStrength = bean.getRecordDrillParam().strength;
                                            break;
                                        case "3201":
                                        case "3202":
                                        case "3203":
                                        case "3204":
                                        case "3301":
                                        case "3302":
                                            // These types copy the project name, the pfmuscle and
                                            // amuscle maxima, the threshold count turned into a
                                            // string, and the threshold itself. Type 3401 below
                                            // copies the same set plus strength.
                                            param.projectName = bean.getTbidocmentrecordProjectdesc();
                                            param.maxPfmuscle = bean.getRecordDrillParam().pfmuscle;
                                            param.maxAmthreshold = bean.getRecordDrillParam().amuscle;
                                            param.exceedCount = String.valueOf(bean.getRecordDrillParam().thresholdcnt);
                                            param.amthreshold = bean.getRecordDrillParam().amthreshold;
                                            break;
                                        case "3401":
                                            param.projectName = bean.getTbidocmentrecordProjectdesc();
                                            param.maxPfmuscle = bean.getRecordDrillParam().pfmuscle;
                                            param.maxAmthreshold = bean.getRecordDrillParam().amuscle;
                                            param.exceedCount = String.valueOf(bean.getRecordDrillParam().thresholdcnt);
                                            param.amthreshold = bean.getRecordDrillParam().amthreshold;
                                            param.maxStrength = bean.getRecordDrillParam().strength;
                                            break;
                                    }
                                    // Reached by every type that did not return above, including
                                    // unmatched codes.
                                    RecordPlaybackActivity.start(getContext(), param);
                                } else {
                                    ToastUtils.show(R.string.no_record_data);
                                }

                            }
                        });
            });
            recycler_view.setAdapter(mMyPlanDetailsDrillAdapter);
        }

        @Override
        public void onBindView(int position) {
            LoadMyPlanDetailsStageListApi.Bean bean = getItem(position);
            tv_name.setText(bean.getTbidocmentschemestageDesc());
            tv_time.setText(StringUtils.getString(R.string.schedule_drill_time_s, MyUtils.checkNullStrNo(bean.getTbidocmentschemestagePlanneddate())));

            // Defaults for an empty or unmatched state are blank text, the #FF7777 status colour,
            // the color_CCCCCC name colour and the complete icon.
            int status_color = Color.parseColor("#FF7777");
            // name_color holds a colour resource id that ColorUtils resolves later, while
            // status_color holds a ready colour int. Keep the two kinds apart when editing the
            // cases.
            int name_color = R.color.color_CCCCCC;
            Drawable status_icon = ResourceUtils.getDrawable(R.drawable.ic_my_plan_complete);
            tv_status.setText("");

            // Only the not-completed code switches the name to common_text_color. The
            // not-completed and terminated codes drop the icon, while the completed code keeps the
            // complete icon.
            if (!TextUtils.isEmpty(bean.getTbidocmentschemestageState())) {
                switch (bean.getTbidocmentschemestageState()) {
                    case "BISCSTFN":
                        tv_status.setText(R.string.completed_yes);
                        status_color = Color.parseColor("#AC79DE");
                        status_icon = ResourceUtils.getDrawable(R.drawable.ic_my_plan_complete);
                        break;
                    case "BISCSTNM":
                        tv_status.setText(R.string.completed_no);
                        status_color = Color.parseColor("#FF7777");
                        name_color = R.color.common_text_color;
                        status_icon = null;
                        break;
                    case "BISCSTBT"://已终止
                        tv_status.setText(R.string.completed_stop);
                        status_color = ContextCompat.getColor(getContext(), R.color.text_disable_color);
                        status_icon = null;
                        break;
                }
            }

            tv_name.setTextColor(ColorUtils.getColor(name_color));
            tv_status.setTextColor(status_color);
            // The icon goes at the left of the status text. A null icon clears the one a recycled
            // row may still show.
            tv_status.setCompoundDrawablesWithIntrinsicBounds(status_icon, null, null, null);
            // Replacing the nested data on every bind keeps a recycled stage row from showing
            // another stage's projects.
            mMyPlanDetailsDrillAdapter.setData(bean.getDrillProjectList());
        }
    }

    //计划详情-训练项目列表 适配器
    public static final class MyPlanDetailsDrillAdapter extends AppAdapter<LoadMyPlanDetailsDrillListApi.Bean> {
        public MyPlanDetailsDrillAdapter(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        /**
         * Holds the views of my_plan_details_drill_item. iv_play is the child whose clicks the
         * outer stage holder listens for.
         */
        private final class ViewHolder extends AppAdapter<LoadMyPlanDetailsDrillListApi.Bean>.ViewHolder {
            private final TextView tv_name = findViewById(R.id.tv_name);
            private final TextView tv_duration = findViewById(R.id.tv_duration);
            private final View layout_complete = findViewById(R.id.layout_complete);
            private final TextView tv_time = findViewById(R.id.tv_time);
            private final TextView tv_strength = findViewById(R.id.tv_strength);
            private final ImageView iv_play = findViewById(R.id.iv_play);

            private ViewHolder() {
                super(R.layout.my_plan_details_drill_item);
            }

            @Override
            public void onBindView(int position) {
                LoadMyPlanDetailsDrillListApi.Bean bean = getItem(position);
                tv_name.setText(bean.tbidocmentschemestageprojectDesc);
                // Terminated projects are greyed out and hide the completion block and play icon.
                // Completed ones are greyed and show the completion time, plus strength or play by
                // type. Not-completed ones get normal colours back but keep their earlier
                // visibilities.
                switch (bean.getTbidocmentschemestageprojectState()) {
                    case "BISCSTBT"://已终止
                        tv_name.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
                        tv_duration.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
                        layout_complete.setVisibility(View.GONE);
                        tv_time.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
                        tv_strength.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
                        iv_play.setVisibility(View.GONE);
                        break;
                    case "BISCSTFN"://完成
                        tv_name.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
                        tv_duration.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
                        layout_complete.setVisibility(View.VISIBLE);
                        tv_time.setText(StringUtils.getString(R.string.completed_time_s, MyUtils.checkNullStrNo(bean.tbidocmentschemestageprojectDonedate)));
                        tv_time.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));

                        //展示最大力量、播放按键
                        if (MyUtils.isRecoveryDrill(bean.getProjectTypeId())) {//恢复类 静滞力量
                            // Recovery drills show their stored strength as the max strength and
                            // never show the play icon.
                            tv_strength.setText(StringUtils.getString(R.string.max_strength_s, String.valueOf(bean.tbidocmentschemestageprojectStrength)));
                            tv_strength.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
                            tv_strength.setVisibility(View.VISIBLE);
                            iv_play.setVisibility(View.GONE);
                        } else if (MyUtils.isStressDrill(bean.getProjectTypeId()) || MyUtils.isEMGDrill(bean.getProjectTypeId())) {//压力、电导
                            tv_strength.setVisibility(View.GONE);
                            iv_play.setVisibility(View.VISIBLE);
                        } else {
                            tv_strength.setVisibility(View.GONE);
                            iv_play.setVisibility(View.GONE);
                        }
                        // This check runs after the type branches and overrides them. Types 3103
                        // and 3104 never show play, even when the stress or EMG branch made it
                        // visible.
                        if ("3103".equals(bean.getProjectTypeId()) || "3104".equals(bean.getProjectTypeId())) {
                            iv_play.setVisibility(View.GONE);
                        }
                        break;
                    case "BISCSTNM"://未完成
                        tv_name.setTextColor(ColorUtils.getColor(R.color.common_text_color));
                        tv_duration.setTextColor(ColorUtils.getColor(R.color.common_text_color));
                        layout_complete.setVisibility(View.GONE);
                        tv_time.setTextColor(ColorUtils.getColor(R.color.common_text_color));
                        tv_strength.setTextColor(ColorUtils.getColor(R.color.common_text_color));
                        break;
                }
                // Duration is set after the switch, so every state shows the project's longtime
                // converted by MyUtils.ms2TimeStr.
                tv_duration.setText(StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(bean.tbidocmentschemestageprojectLongtime)));
            }
        }
    }
}
