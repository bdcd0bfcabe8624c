/*
 * Binds a mixed list of record beans to a RecyclerView, choosing one of nine row providers per
 * position through getItemType, which asks MyUtils for a view type from the project code and then
 * from the drill type. Group providers show a collapsible header over a nested list built by one
 * of the public list adapters below; tapping a child's playback button fills a RecordPlaybackParam
 * and starts RecordPlaybackActivity. The two assessment providers open report screens, and
 * YlpdjpgProvider first posts LoadReportApi using the activity passed to the constructor. The TJY
 * provider parses a semicolon-separated parameter string and switches between a full layout and a
 * reduced one for project code P7.
 */
package com.selviro.ysframework.ui.record.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.RecordDrillParamBean;
import com.selviro.ysframework.bean.RecordListBean;
import com.selviro.ysframework.bean.RecordPlaybackParam;
import com.selviro.ysframework.http.api.LoadRecordListDataByProjectCodeApi;
import com.selviro.ysframework.http.api.LoadReportApi;
import com.selviro.ysframework.http.kfq.api.KfqReadRecordApi;
import com.selviro.ysframework.http.kfq.api.TjyRecordApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.record.activity.JdpdjpgReportActivity;
import com.selviro.ysframework.ui.record.activity.RecordPlaybackActivity;
import com.selviro.ysframework.ui.record.activity.YlpdjpgReportActivity;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows are drawn by the registered providers, and the nested lists by the static list adapters
 * declared inside this class; no adapter state is shared between rows except the activity
 * reference.
 */
public final class RecordListAdapter extends BaseProviderMultiAdapter<RecordListBean> {
    
    /**
     * Each constant is returned by exactly one provider's getItemViewType, and the adapter routes
     * a row to the provider whose value matches getItemType, so these numbers must equal what
     * MyUtils.getRecordListItemType returns for the matching project or drill code.
     */
    public static final int ITEM_TYPE_RECOVERY_DRILL = 1;
    public static final int ITEM_TYPE_YLSWFKXL_STAGE = 2;
    public static final int ITEM_TYPE_YLSWFKXL = 3;
    public static final int ITEM_TYPE_JDSWFKXL = 4;
    public static final int ITEM_TYPE_JDCFXL = 5;
    public static final int ITEM_TYPE_YLPDJPG = 6;
    public static final int ITEM_TYPE_JDPDJPG = 7;
    public static final int ITEM_TYPE_KFQXL = 8;
    public static final int ITEM_TYPE_TJY = 9;

    /**
     * Set once in the constructor and read only by YlpdjpgProvider, which is a non-static inner
     * class so it can reach this field; the HTTP request and its callback are bound to this
     * activity.
     */
    AppActivity mActivity;

    /**
     * Registers all nine providers, one per item type; a row whose computed type has no registered
     * provider cannot be drawn, so a new constant needs both a provider here and a mapping in
     * MyUtils.
     */
    public RecordListAdapter(AppActivity mActivity) {
        this.mActivity = mActivity;
        addItemProvider(new RecoveryDrillProvider());
        addItemProvider(new YlswfkxlStageProvider());
        addItemProvider(new YlswfkxlProvider());
        addItemProvider(new JdswfkxlProvider());
        addItemProvider(new JdcfxlProvider());
        addItemProvider(new YlpdjpgProvider());
        addItemProvider(new JdpdjpgProvider());
        addItemProvider(new KfqxlProvider());
        addItemProvider(new TjyProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends RecordListBean> list, int position) {
        // 判断项目
        int itemType = MyUtils.getRecordListItemType(list.get(position).getProjectCode());
        // Any positive result from the project code wins; zero or a negative value means the
        // project code gave no match, so the drill type is tried instead.
        if (itemType > 0) {
            return itemType;
        }
        // 判断项目类型
        return MyUtils.getRecordListItemType(list.get(position).getDrillType());
    }

    

    /**
     * 恢复训练
     */
    private static class RecoveryDrillProvider extends BaseItemProvider<RecordListBean> {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_RECOVERY_DRILL;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_recovery_drill_record;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NonNull BaseViewHolder holder, RecordListBean bean) {
            // Reads everything from getRecordData and its getRecordDrillParam, so both must be
            // non-null for this row; the duration goes through MyUtils.ms2TimeStr and max strength
            // comes from the recorded drill parameters.
            holder.setText(R.id.tv_time, bean.getRecordData().getTbidocmentrecordBegintime())
                    .setText(R.id.tv_date, StringUtils.getString(R.string.start_time_s, bean.getRecordData().getTbidocmentrecordBegindate()))
                    .setText(R.id.tv_duration, StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(bean.getRecordData().getTbidocmentrecordUsedtime())))
                    .setText(R.id.tv_device, "设备型号：" + bean.getRecordData().tbidocmentrecordDevicemodelname)
                    .setText(R.id.tv_max_strength, StringUtils.getString(R.string.max_strength_s, bean.getRecordData().getRecordDrillParam().strength));
        }
    }

    /**
     * Group row with a header, a record count and a nested list of stage records that can be
     * expanded or collapsed.
     */
    private static class YlswfkxlStageProvider extends BaseItemProvider<RecordListBean> {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_YLSWFKXL_STAGE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ylswfk_stage_record;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NonNull BaseViewHolder holder, RecordListBean bean) {
            ImageView ivArrow = holder.getView(R.id.iv_arrow);
            RecyclerView recyclerView = holder.findView(R.id.recycler_view);
            // The "new record" label and the nested list are both shown only when isNewDrillData
            // is true, so a group holding new data is bound expanded and any other group
            // collapsed.
            holder.setText(R.id.tv_title, bean.getName())
                    .setText(R.id.tv_count, StringUtils.getString(R.string.record_count_d, bean.getRecordDataList().size()))
                    .setGone(R.id.tv_new_record, !bean.isNewDrillData())
                    .setGone(R.id.recycler_view, !bean.isNewDrillData());

            // Reads the visibility that was just set: 90 degrees when expanded, 0 when collapsed,
            // so the arrow matches the list on every bind.
            ivArrow.setRotation(recyclerView.getVisibility() == View.VISIBLE ? 90 : 0);

            // A fresh child adapter is created on every bind, so a recycled row never shows
            // children or listeners from the bean it held before.
            YlswfkxlStageListAdapter adapter = new YlswfkxlStageListAdapter();
            // Registering the button id is what lets the child-click listener below receive its
            // clicks; without it the playback button does nothing.
            adapter.addChildClickViewIds(R.id.btn_playback);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                LoadRecordListDataByProjectCodeApi.Bean item = adapter.getItem(position);
                if (view.getId() == R.id.btn_playback) {
                    RecordPlaybackParam param = new RecordPlaybackParam();
                    // Fixed project type id sent with every playback from this group; all other
                    // fields come from the tapped child record and its drill parameters.
                    param.projectTypeId = "3101";
                    param.drillName = item.getTbidocmentrecordProjectdesc();
                    param.recordCode = item.getTbidocmentrecordCode();
                    param.useTime = item.getTbidocmentrecordUsedtime();
                    param.planTime = item.getTbidocmentrecordPlannedtime();
                    param.rpressure = item.getRecordDrillParam().rpressure;
                    param.maxMuscle1 = item.getRecordDrillParam().muscle1;
                    param.maxMuscle2 = item.getRecordDrillParam().muscle2;
                    // getContext is the provider's context, supplied by the parent adapter once
                    // the provider is registered.
                    RecordPlaybackActivity.start(getContext(), param);
                }
            });
            recyclerView.setAdapter(adapter);
            // The data is set after the adapter is attached, so the nested list renders as soon as
            // the row is laid out.
            adapter.setNewInstance(bean.getRecordDataList());
            
            // The toggle is not stored in the bean, so when the row is bound again its visibility
            // returns to what isNewDrillData decides.
            holder.getView(R.id.layout_title).setOnClickListener(v -> {
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ivArrow.setRotation(recyclerView.getVisibility() == View.VISIBLE ? 90 : 0);
            });
        }
    }

    /**
     * Same group layout and toggle as the stage provider, but children use YlswfkxlListAdapter and
     * playback sends pressure and max strength instead of two muscle values.
     */
    private static class YlswfkxlProvider extends BaseItemProvider<RecordListBean> {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_YLSWFKXL;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ylswfk_stage_record;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NonNull BaseViewHolder holder, RecordListBean bean) {
            ImageView ivArrow = holder.getView(R.id.iv_arrow);
            RecyclerView recyclerView = holder.findView(R.id.recycler_view);
            holder.setText(R.id.tv_title, bean.getName())
                    .setText(R.id.tv_count, StringUtils.getString(R.string.record_count_d, bean.getRecordDataList().size()))
                    .setGone(R.id.tv_new_record, !bean.isNewDrillData())
                    .setGone(R.id.recycler_view, !bean.isNewDrillData());

            ivArrow.setRotation(recyclerView.getVisibility() == View.VISIBLE ? 90 : 0);

            YlswfkxlListAdapter adapter = new YlswfkxlListAdapter();
            adapter.addChildClickViewIds(R.id.btn_playback);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                LoadRecordListDataByProjectCodeApi.Bean item = adapter.getItem(position);
                if (view.getId() == R.id.btn_playback) {
                    RecordPlaybackParam param = new RecordPlaybackParam();
                    // Fixed project type id for playback from this group, distinct from the one
                    // used by the stage group.
                    param.projectTypeId = "3105";
                    param.drillName = item.getTbidocmentrecordProjectdesc();
                    param.recordCode = item.getTbidocmentrecordCode();
                    param.useTime = item.getTbidocmentrecordUsedtime();
                    param.planTime = item.getTbidocmentrecordPlannedtime();
                    param.rpressure = item.getRecordDrillParam().rpressure;
                    param.maxStrength = item.getRecordDrillParam().strength;
                    RecordPlaybackActivity.start(getContext(), param);
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setNewInstance(bean.getRecordDataList());

            holder.getView(R.id.layout_title).setOnClickListener(v -> {
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ivArrow.setRotation(recyclerView.getVisibility() == View.VISIBLE ? 90 : 0);
            });
        }
    }

    /**
     * 肌电生物反馈训练
     */
    private static class JdswfkxlProvider extends BaseItemProvider<RecordListBean> {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_JDSWFKXL;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ylswfk_stage_record;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NonNull BaseViewHolder holder, RecordListBean bean) {
            ImageView ivArrow = holder.getView(R.id.iv_arrow);
            RecyclerView recyclerView = holder.findView(R.id.recycler_view);
            holder.setText(R.id.tv_title, bean.getName())
                    .setText(R.id.tv_count, StringUtils.getString(R.string.record_count_d, bean.getRecordDataList().size()))
                    .setGone(R.id.tv_new_record, !bean.isNewDrillData())
                    .setGone(R.id.recycler_view, !bean.isNewDrillData());

            ivArrow.setRotation(recyclerView.getVisibility() == View.VISIBLE ? 90 : 0);

            JdswfkxlFreeListAdapter adapter = new JdswfkxlFreeListAdapter(ITEM_TYPE_JDSWFKXL);
            adapter.addChildClickViewIds(R.id.btn_playback);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                LoadRecordListDataByProjectCodeApi.Bean item = adapter.getItem(position);
                if (view.getId() == R.id.btn_playback) {
                    RecordPlaybackParam param = new RecordPlaybackParam();
                    // Unlike the pressure groups, the type id comes from the child record itself,
                    // converted to text.
                    param.projectTypeId = String.valueOf(item.getTbidocmentrecordProjecttypeid());
                    // The drill name is taken from the group's record count, while projectName
                    // below comes from the child; getRecordCount must be non-null when playback is
                    // tapped.
                    param.drillName = bean.getRecordCount().tbaprojectdesc;
                    param.recordCode = item.getTbidocmentrecordCode();
                    param.useTime = item.getTbidocmentrecordUsedtime();
                    param.planTime = item.getTbidocmentrecordPlannedtime();
                    param.projectName = item.getTbidocmentrecordProjectdesc();
                    param.maxPfmuscle = item.getRecordDrillParam().pfmuscle;
                    param.maxAmthreshold = item.getRecordDrillParam().amuscle;
                    // Sends the raw thresholdcnt as text, not the doubled and tenth-scaled value
                    // the child row displays.
                    param.exceedCount = String.valueOf(item.getRecordDrillParam().thresholdcnt);
                    param.amthreshold = item.getRecordDrillParam().amthreshold;
                    RecordPlaybackActivity.start(getContext(), param);
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setNewInstance(bean.getRecordDataList());

            holder.getView(R.id.layout_title).setOnClickListener(v -> {
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ivArrow.setRotation(recyclerView.getVisibility() == View.VISIBLE ? 90 : 0);
            });
        }
    }

    /**
     * Reuses JdswfkxlFreeListAdapter with ITEM_TYPE_JDCFXL, which relabels the child rows to show
     * threshold and max strength.
     */
    private static class JdcfxlProvider extends BaseItemProvider<RecordListBean> {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_JDCFXL;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ylswfk_stage_record;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NonNull BaseViewHolder holder, RecordListBean bean) {
            ImageView ivArrow = holder.getView(R.id.iv_arrow);
            RecyclerView recyclerView = holder.findView(R.id.recycler_view);
            holder.setText(R.id.tv_title, bean.getName())
                    .setText(R.id.tv_count, StringUtils.getString(R.string.record_count_d, bean.getRecordDataList().size()))
                    .setGone(R.id.tv_new_record, !bean.isNewDrillData())
                    .setGone(R.id.recycler_view, !bean.isNewDrillData());

            ivArrow.setRotation(recyclerView.getVisibility() == View.VISIBLE ? 90 : 0);

            JdswfkxlFreeListAdapter adapter = new JdswfkxlFreeListAdapter(ITEM_TYPE_JDCFXL);
            adapter.addChildClickViewIds(R.id.btn_playback);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                LoadRecordListDataByProjectCodeApi.Bean item = adapter.getItem(position);
                if (view.getId() == R.id.btn_playback) {
                    RecordPlaybackParam param = new RecordPlaybackParam();
                    param.projectTypeId = String.valueOf(item.getTbidocmentrecordProjecttypeid());
                    // Here both drillName and projectName come from the child's project
                    // description, unlike the sibling provider.
                    param.drillName = item.getTbidocmentrecordProjectdesc();
                    param.recordCode = item.getTbidocmentrecordCode();
                    param.useTime = item.getTbidocmentrecordUsedtime();
                    param.planTime = item.getTbidocmentrecordPlannedtime();
                    param.projectName = item.getTbidocmentrecordProjectdesc();
                    param.maxPfmuscle = item.getRecordDrillParam().pfmuscle;
                    param.maxAmthreshold = item.getRecordDrillParam().amuscle;
                    param.exceedCount = String.valueOf(item.getRecordDrillParam().thresholdcnt);
                    param.amthreshold = item.getRecordDrillParam().amthreshold;
                    // Only this EMG variant also sends the max strength value.
                    param.maxStrength = item.getRecordDrillParam().strength;
                    RecordPlaybackActivity.start(getContext(), param);
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setNewInstance(bean.getRecordDataList());

            holder.getView(R.id.layout_title).setOnClickListener(v -> {
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ivArrow.setRotation(recyclerView.getVisibility() == View.VISIBLE ? 90 : 0);
            });
        }
    }

    /**
     * Inner rather than static so the click handler can use mActivity for the report request.
     */
    private class YlpdjpgProvider extends BaseItemProvider<RecordListBean> {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_YLPDJPG;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ylpdjpg_record;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NonNull BaseViewHolder holder, RecordListBean item) {
            // The title carries the begin date and tv_date the begin time, the reverse of the
            // recovery drill row.
            holder.setText(R.id.tv_title, StringUtils.getString(R.string.start_time_s, item.getRecordData().getTbidocmentrecordBegindate()))
                    .setText(R.id.tv_date, item.getRecordData().getTbidocmentrecordBegintime())
                    .setText(R.id.tv_duration, StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(item.getRecordData().getTbidocmentrecordUsedtime())))
                    .setText(R.id.tv_assess_result, StringUtils.getString(R.string.assess_result_s, MyUtils.checkNullStrNo(item.getRecordData().getRecordDrillParam().yl_pdjpg_result)))
                    .setText(R.id.tv_device, "设备型号：" + item.getRecordData().tbidocmentrecordDevicemodelname);

            // Incomplete records only show a toast and send no request.
            holder.getView(R.id.layout_item).setOnClickListener(v -> {
                if (!item.getRecordData().isComplete()) {
                    ToastUtils.show(R.string.evaluate_no_complete);
                    return;
                }
                // Posts the record code as a string; only success is handled here, so the report
                // screen opens solely from onSucceed.
                EasyHttp.post(mActivity).api(new LoadReportApi(String.valueOf(item.getRecordData().getTbidocmentrecordCode()))).request(new HttpCallback<HttpData<LoadReportApi.Bean>>(mActivity) {
                    @Override
                    public void onSucceed(HttpData<LoadReportApi.Bean> data) {
                        // Adds the list row's start date and time joined by one space, and its
                        // used time, to the returned report bean before passing it on, so the
                        // report screen gets them along with the server data.
                        data.getData().time = item.getRecordData().getTbidocmentrecordBegindate() + " " + item.getRecordData().getTbidocmentrecordBegintime();
                        data.getData().duration = item.getRecordData().getTbidocmentrecordUsedtime();
                        YlpdjpgReportActivity.start(YlpdjpgProvider.this.getContext(), item.getRecordData().getTbidocmentrecordCode(), data.getData());
                    }
                });
            });
        }
    }

    /**
     * Assessment row that opens its report screen directly, passing the record's fields without a
     * request from this adapter.
     */
    private static class JdpdjpgProvider extends BaseItemProvider<RecordListBean> {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_JDPDJPG;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_jdpdjpg_record_list;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NonNull BaseViewHolder holder, RecordListBean bean) {
            LoadRecordListDataByProjectCodeApi.Bean data = bean.getRecordData();
            holder.setText(R.id.tv_title, StringUtils.getString(R.string.start_time_s, data.getTbidocmentrecordBegindate()));

            RecordDrillParamBean recordDrillParam = data.getRecordDrillParam();
            // Shown count is thresholdcnt times two in tenths: 5 gives 10, which divides evenly
            // and shows "1"; 7 gives 14, which shows "1.4" from the float division.
            int thresholdcnt = recordDrillParam.thresholdcnt * 2;
            holder.setText(R.id.tv_date, data.getTbidocmentrecordBegintime())
                    .setText(R.id.tv_pdj_max_value, recordDrillParam.pfmuscle)
                    .setText(R.id.tv_fj_max_value, recordDrillParam.amuscle)
                    .setText(R.id.tv_device, data.tbidocmentrecordDevicemodelname)
                    .setText(R.id.tv_cgyzcs_value, thresholdcnt % 10 == 0 ? String.valueOf(thresholdcnt / 10) : String.valueOf(thresholdcnt / (float) 10));

            // The listener captures this bind's data, and the completeness check makes incomplete
            // records show a toast instead of opening the report.
            holder.getView(R.id.jdpejpgRl).setOnClickListener(v -> {
                if (!bean.getRecordData().isComplete()) {
                    ToastUtils.show(R.string.evaluate_no_complete);
                    return;
                }
                JdpdjpgReportActivity.start(getContext(), data.getTbidocmentrecordProjectdesc(), data.getTbidocmentrecordCode(), data.getTbidocmentrecordProjecttypeid(), data.getTbidocmentrecordUsedtime(), data.getTbidocmentrecordBegindate() + " " + data.getTbidocmentrecordBegintime());
            });
        }
    }

    /**
     * Group row for KFQ records with the same collapse behaviour, but its children have no
     * registered click ids, so they offer no playback.
     */
    private static class KfqxlProvider extends BaseItemProvider<RecordListBean> {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_KFQXL;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ylswfk_stage_record;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NonNull BaseViewHolder holder, RecordListBean bean) {
            ImageView ivArrow = holder.getView(R.id.iv_arrow);
            RecyclerView recyclerView = holder.findView(R.id.recycler_view);
            holder.setText(R.id.tv_title, bean.getKfqDrillName())
                    .setText(R.id.tv_count, StringUtils.getString(R.string.record_count_d, bean.getKfqRecordDataList().size()))
                    .setGone(R.id.tv_new_record, !bean.isNewDrillData())
                    .setGone(R.id.recycler_view, !bean.isNewDrillData());

            ivArrow.setRotation(recyclerView.getVisibility() == View.VISIBLE ? 90 : 0);

            KfqxlListAdapter adapter = new KfqxlListAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setNewInstance(bean.getKfqRecordDataList());

            holder.getView(R.id.layout_title).setOnClickListener(v -> {
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ivArrow.setRotation(recyclerView.getVisibility() == View.VISIBLE ? 90 : 0);
            });
        }
    }

    /**
     * Reuses the recovery drill row layout: the device line is hidden and the strength line is
     * filled with a count string built from projectparam.
     */
    public static class KfqxlListAdapter extends BaseQuickAdapter<KfqReadRecordApi.Bean.Data, BaseViewHolder> {

        public KfqxlListAdapter() {
            super(R.layout.item_recovery_drill_record);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(@NonNull BaseViewHolder holder, KfqReadRecordApi.Bean.Data bean) {
            // Begin time and date are multiplied by 1000L, treating them as seconds; the long
            // literal makes the product long, so it cannot overflow int. Both are formatted with
            // TimeUtils in the device's time zone.
            holder.setText(R.id.tv_time, TimeUtils.millis2String(bean.getBegintime() * 1000L, "HH:mm:ss"))
                    .setText(R.id.tv_date, StringUtils.getString(R.string.start_time_s, TimeUtils.millis2String(bean.getBegindate() * 1000L, "yyyy-MM-dd")))
                    .setText(R.id.tv_duration, StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(bean.getTraintime())))
                    .setGone(R.id.tv_device, true)
                    .setText(R.id.tv_max_strength, StringUtils.getString(R.string.record_count_s, bean.getProjectparam()));
        }
    }

    /**
     * 肌电生物反馈训练
     */
    public static class JdswfkxlFreeListAdapter extends BaseQuickAdapter<LoadRecordListDataByProjectCodeApi.Bean, BaseViewHolder> {

        /**
         * Chosen by the creating provider and fixed for the adapter's life; ITEM_TYPE_JDCFXL
         * selects the relabelled layout and any other value the default one.
         */
        private final int type;

        public JdswfkxlFreeListAdapter(int type) {
            super(R.layout.item_jdswfk_record);
            this.type = type;
        }

        @SuppressLint({"SetTextI18n", "DefaultLocale"})
        @Override
        protected void convert(@NonNull BaseViewHolder holder, LoadRecordListDataByProjectCodeApi.Bean bean) {
            // Same scaling as the assessment row: a stored count of 3 becomes 6, which does not
            // divide by 10, so "0.6" is shown.
            int thresholdcnt = bean.getRecordDrillParam().thresholdcnt * 2;
            holder.setText(R.id.tv_stage, bean.getTbidocmentrecordBegintime())
                    .setText(R.id.tv_date, StringUtils.getString(R.string.start_time_s, bean.getTbidocmentrecordBegindate()))
                    .setText(R.id.tv_pdj_max_value, bean.getRecordDrillParam().pfmuscle)
                    .setText(R.id.tv_fj_max_value, bean.getRecordDrillParam().amuscle)
                    .setText(R.id.tv_xldj_value, bean.tbidocmentrecordDevicemodelname)
                    .setText(R.id.tv_duration, StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(bean.getTbidocmentrecordUsedtime())));
            // Rewrites the labels and values so the threshold slot shows amthreshold with a vrms
            // unit and the second slot shows max strength, and hides textView9.
            if (type == ITEM_TYPE_JDCFXL) {
                holder.setText(R.id.textView3, R.string.text_fjyz)
                        .setText(R.id.tv_cgyzcs_value, bean.getRecordDrillParam().amthreshold)
                        .setText(R.id.textView8, R.string.vrms)
                        .setText(R.id.textView4, R.string.max_strength)
                        .setGone(R.id.textView9, true)
                        .setText(R.id.tv_fjyz_value, bean.getRecordDrillParam().strength);
            } else {
                // Default labels from the layout are kept; only the threshold value and the scaled
                // exceed count are filled in.
                holder.setText(R.id.tv_fjyz_value, bean.getRecordDrillParam().amthreshold)
                        .setText(R.id.tv_cgyzcs_value, thresholdcnt % 10 == 0 ? String.valueOf(thresholdcnt / 10) : String.valueOf(thresholdcnt / (float) 10));
            }
        }
    }

    /**
     * Child rows of the free pressure group: pressure, max strength, count, device and duration
     * from each record's drill parameters.
     */
    public static class YlswfkxlListAdapter extends BaseQuickAdapter<LoadRecordListDataByProjectCodeApi.Bean, BaseViewHolder> {

        public YlswfkxlListAdapter() {
            super(R.layout.item_ylswfk_free_record_list);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(@NonNull BaseViewHolder holder, LoadRecordListDataByProjectCodeApi.Bean bean) {
            holder.setText(R.id.tv_time, bean.getTbidocmentrecordBegintime())
                    .setText(R.id.tv_date, StringUtils.getString(R.string.start_time_s, bean.getTbidocmentrecordBegindate()))
                    .setText(R.id.tv_yljxz_value, bean.getRecordDrillParam().rpressure)
                    .setText(R.id.tv_max_value, bean.getRecordDrillParam().strength)
                    .setText(R.id.tv_count, StringUtils.getString(R.string.count_d, bean.getRecordDrillParam().qty))
                    .setText(R.id.tv_device, bean.tbidocmentrecordDevicemodelname)
                    .setText(R.id.tv_duration, StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(bean.getTbidocmentrecordUsedtime())));
        }
    }

    /**
     * Child rows of the staged pressure group: like the free rows but showing the two muscle
     * values instead of max strength.
     */
    public static class YlswfkxlStageListAdapter extends BaseQuickAdapter<LoadRecordListDataByProjectCodeApi.Bean, BaseViewHolder> {

        public YlswfkxlStageListAdapter() {
            super(R.layout.item_ylswfk_stage_record_list);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(@NonNull BaseViewHolder holder, LoadRecordListDataByProjectCodeApi.Bean bean) {
            holder.setText(R.id.tv_time, bean.getTbidocmentrecordBegintime())
                    .setText(R.id.tv_date, StringUtils.getString(R.string.start_time_s, bean.getTbidocmentrecordBegindate()))
                    .setText(R.id.tv_yljxz_value, bean.getRecordDrillParam().rpressure)
                    .setText(R.id.tv_iljzgz_value, bean.getRecordDrillParam().muscle1)
                    .setText(R.id.tv_iiljzgz_value, bean.getRecordDrillParam().muscle2)
                    .setText(R.id.tv_count, StringUtils.getString(R.string.count_d, bean.getRecordDrillParam().qty))
                    .setText(R.id.tv_duration, StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(bean.getTbidocmentrecordUsedtime())))
                    .setText(R.id.tv_device, bean.tbidocmentrecordDevicemodelname);
        }
    }
    
    /**
     * Row for TJY records, which carry their own bean and a semicolon-separated parameter string
     * instead of drill parameters.
     */
    private static class TjyProvider extends BaseItemProvider<RecordListBean> {

        /**
         * One formatter per provider is reused for both the date and the time, so its pattern must
         * be set right before each format call.
         */
        private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        
        @Override
        public int getItemViewType() {
            return ITEM_TYPE_TJY;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_tjy_record;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NonNull BaseViewHolder helper, RecordListBean item) {
            TjyRecordApi.DataBean bean = item.getTjyBean();
            // A missing TJY bean returns before any view is touched, so a recycled row keeps the
            // text from its previous item.
            if (bean == null) return;

            mFormat.applyPattern("yyyy-MM-dd");
            // Begin date and time are seconds multiplied into milliseconds, formatted in the
            // default locale and time zone.
            String beginDate = mFormat.format(bean.begindate * 1000L);
            mFormat.applyPattern("HH:mm:ss");
            String beginTime = mFormat.format(bean.begintime * 1000L);
            try {
                // projectparam is a semicolon list read by fixed index: 1 wave (URL-encoded), 2 frequency, 3
                // pulse width, 4 wave time, 6 rest time, 7 run time, 8 heat flag. Index 5 is never
                // read. A list that is too short, or a field that is not numeric, throws and is
                // caught below. Views set before the failing call keep their new text; the rest
                // keep whatever the recycled row held.
                String[] split = bean.projectparam.split(";");
                // Frequency shows "2.5" for a raw 25 and otherwise integer tenths, so 50 shows
                // "5"; pulse width is raw times 10, so 20 shows 200; the heat line gets one of two
                // fixed strings depending on whether field 8 equals "T".
                helper.setText(R.id.recordDate, StringUtils.getString(R.string.start_time_s, beginDate))
                        .setText(R.id.recordTime, beginTime)
                        .setText(R.id.recordSquare, StringUtils.getString(R.string.period_record_wave_setting, URLDecoder.decode(split[1], "UTF-8")))
                        .setText(R.id.recordDuration, StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(bean.traintime)))
                        .setText(R.id.recordFrequency, StringUtils.getString(R.string.period_record_frequency, Integer.parseInt(split[2]) == 25 ? "2.5" : String.valueOf(Integer.parseInt(split[2]) / 10)))
                        .setText(R.id.recordPulseWidth, StringUtils.getString(R.string.period_record_pulse_width, Integer.parseInt(split[3]) * 10))
                        .setText(R.id.recordRunTime, StringUtils.getString(R.string.period_record_run_time, Integer.parseInt(split[7])))
                        .setText(R.id.recordWaveTime, StringUtils.getString(R.string.period_record_wave_time, Integer.parseInt(split[4])))
                        .setText(R.id.recordRestTime, StringUtils.getString(R.string.period_record_rest_time, Integer.parseInt(split[6])))
                        .setText(R.id.recordStrength, StringUtils.getString(R.string.period_record_strength, bean.eleclv))
                        .setText(R.id.recordHeat, StringUtils.getString(R.string.period_record_heat, "T".equals(split[8]) ? "是" : "否"));

                // P7 rows move the heat view into the placeholder, keep the wave line's space with
                // INVISIBLE, and remove the other setting lines with GONE.
                if ("P7".equals(bean.projectcode)) {
                    Placeholder placeholder = helper.findView(R.id.recordP7);
                    placeholder.setContentId(R.id.recordHeat);
                    helper.findView(R.id.recordSquare).setVisibility(View.INVISIBLE);
                    helper.setGone(R.id.recordFrequency, true)
                            .setGone(R.id.recordPulseWidth, true)
                            .setGone(R.id.recordRunTime, true)
                            .setGone(R.id.recordWaveTime, true)
                            .setGone(R.id.recordRestTime, true)
                            .setGone(R.id.recordStrength, true);
                } else {
                    // Every view the P7 branch changes is set back explicitly here, since a row
                    // recycled from a P7 item would otherwise keep the reduced layout; NO_ID
                    // releases the heat view from the placeholder.
                    Placeholder placeholder = helper.findView(R.id.recordP7);
                    placeholder.setContentId(View.NO_ID);
                    helper.findView(R.id.recordSquare).setVisibility(View.VISIBLE);
                    helper.setGone(R.id.recordFrequency, false)
                            .setGone(R.id.recordPulseWidth, false)
                            .setGone(R.id.recordRunTime, false)
                            .setGone(R.id.recordWaveTime, false)
                            .setGone(R.id.recordRestTime, false)
                            .setGone(R.id.recordStrength, false);
                }
            } catch (Exception e) {
                // The catch also covers the checked exception URLDecoder.decode declares and a
                // null projectparam; a failure skips the P7 layout switch, so visibility stays as
                // the recycled row left it.
                e.printStackTrace();
            }
        }
    }
}
