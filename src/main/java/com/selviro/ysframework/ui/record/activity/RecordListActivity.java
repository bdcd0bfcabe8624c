/*
 * Loads drill records for one project and shows them as rows in a list, while marking dates that
 * have records on a calendar. initData picks one of four loaders from mDrillType. Each loader
 * sends an HTTP request and, in its callback, turns the response into RecordListBean rows for the
 * one shared RecordListAdapter. Calendar marks build up in the inherited mCalendarMap and are
 * pushed with setSchemeDate. Picking a date calls onCalendarSelect, which schedules initData again
 * through a posted Runnable. The loaders assume initViews has already created mRecordListAdapter.
 */
package com.selviro.ysframework.ui.record.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.bean.RecordListBean;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.api.LoadRecordListDataByProjectCodeApi;
import com.selviro.ysframework.http.api.LoadRecordListDataByProjectTypeApi;
import com.selviro.ysframework.http.kfq.KfqHttpUtils;
import com.selviro.ysframework.http.kfq.api.KfqReadRecordApi;
import com.selviro.ysframework.http.kfq.api.KfqReadRecordDateApi;
import com.selviro.ysframework.http.kfq.api.TjyRecordApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.record.adapter.RecordListAdapter;
import com.selviro.ysframework.ui.record.base.BaseRecordActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RecordListActivity extends BaseRecordActivity

        implements CalendarView.OnCalendarSelectListener {

    /**
     * Opens the screen only when MyUtils.getRecordListItemType gives a positive value for type;
     * otherwise it shows a "not supported" toast and starts nothing. The values travel as extras
     * under the keys "name", "type" and "code".
     */
    public static void start(Context context, String name, String type, String code) {

        if (MyUtils.getRecordListItemType(type) > 0) {
            Intent intent = new Intent(context, RecordListActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("type", type);
            intent.putExtra("code", code);
            context.startActivity(intent);
        } else {
            ToastUtils.show(R.string.no_support);
        }
    }

    /**
     * Shared by every loader; each one replaces the adapter's whole contents with setNewInstance
     * or setList rather than appending.
     */
    private RecordListAdapter mRecordListAdapter;

    @Override
    protected void initViews() {
        mRecordListAdapter = new RecordListAdapter(this);
        // Shown whenever a loader installs an empty list, for example after an unsupported project
        // code or a failed request.
        mRecordListAdapter.setEmptyView(MyUtils.getEmptyView(getContext(), R.string.no_record_data, false));
        mRecordListAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        mRecyclerView.setAdapter(mRecordListAdapter);

        // Starts with no date selected in the calendar.
        mCalendarView.clearSingleSelect();
    }

    @Override
    protected void initData() {
        // The order of these checks matters: recovery drills and codes 1001, 1101 and 1102 are
        // tested first, so they always load by project code, even if a later test would also match
        // them.
        if (MyUtils.isRecoveryDrill(mDrillType) || "1001".equals(mDrillType) || "1101".equals(mDrillType) || "1102".equals(mDrillType)) {
            loadRecordDataListByProjectCode(mProjectCode, mSelectDate);
        } else if ("444".equals(mDrillType)) {
            loadRecordTjy();
        } else if (MyUtils.isKfqDrill(mDrillType)) {
            loadKfqRecordData();
        } else {
            // Every other drill type goes to the count loader, which rejects project codes it does
            // not list.
            loadRecordCountList();
        }
    }


    /**
     * Used only by loadRecordTjy to turn second-based timestamps into day strings for calendar
     * marks.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Kept as a field so the same instance can be removed with removeCallbacks before it is posted
     * again.
     */
    Runnable initDataRunnable = new Runnable() {
        @Override
        public void run() {
            initData();
        }
    };

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Runs before the reload is scheduled, so initData sees whatever state the superclass call
        // has set.
        super.onCalendarSelect(calendar, isClick);
        LogUtils.d("onCalendarSelect", mSelectDate, isClick);

        // Cancels any pending reload, so a burst of non-click selections causes only one load.
        // Each selection within 100 ms replaces the previous one. A click is posted with delay 0.
        removeCallbacks(initDataRunnable);
        long delay;
        if (isClick) {
            delay = 0;
        } else {
            delay = 100;
        }
        postDelayed(initDataRunnable, delay);
    }


    /**
     * Maps mProjectCode to a single integer project code and loads by project type. Each case adds
     * at most once and then breaks, so the list holds zero or one element. For example, "3202"
     * falls to the shared case, becomes 3202, and leads to loadRecordDataListByProjectType("3202",
     * mSelectDate).
     */
    private void loadRecordCountList() {
        final List<Integer> twlProjectCode = new ArrayList<>();
        switch (mProjectCode) {
            case "3101":
                twlProjectCode.add(Integer.parseInt("3101"));
                break;
            case "3105":
                twlProjectCode.add(Integer.parseInt("3105"));
                break;
            case "3106":
                twlProjectCode.add(Integer.parseInt("3106"));
                break;
            case "3107":
                twlProjectCode.add(Integer.parseInt("3107"));
                break;
            case "3108":
                twlProjectCode.add(Integer.parseInt("3108"));
                break;
            case "3109":
                twlProjectCode.add(Integer.parseInt("3109"));
                break;

            // These labels fall through to one shared branch that parses mProjectCode itself.
            case "1001":

            case "3301":
            case "3302":

            case "3201":
            case "3202":
            case "3203":
            case "3204":

            case "3401":
                twlProjectCode.add(Integer.parseInt(mProjectCode));
                break;
        }
        // An unlisted code shows a toast and clears the list, and no request is sent.
        if (twlProjectCode.isEmpty()) {
            toast(R.string.no_support);
            mRecordListAdapter.setNewInstance(new ArrayList<>());
            return;
        }

        loadRecordDataListByProjectType(String.valueOf(twlProjectCode.get(0)), mSelectDate);
    }

    /**
     * Requests records for one project type and date, then groups them into one header row for
     * each project code.
     */
    private void loadRecordDataListByProjectType(String twlProjectCode, String date) {

        EasyHttp
                .post(this)
                .api(new LoadRecordListDataByProjectTypeApi("BAPJKDTN",
                        Integer.parseInt(twlProjectCode),
                        date))
                .request(new HttpCallback<HttpData<List<LoadRecordListDataByProjectTypeApi.Bean>>>(RecordListActivity.this) {

                    @Override
                    public void onSucceed(HttpData<List<LoadRecordListDataByProjectTypeApi.Bean>> data) {

                        // With null data the list that was showing before stays on screen.
                        if (data.getData() == null) {
                            return;
                        }

                        // Calendar marks are added only when date is empty; a response filtered to
                        // a date adds none.
                        if (TextUtils.isEmpty(date)) {
                            for (LoadRecordListDataByProjectTypeApi.Bean item : data.getData()) {
                                // If one record's begin date cannot become a calendar entry, that
                                // record is skipped and the rest are still marked.
                                try {

                                    final Calendar schemeCalendar = getSchemeCalendar(item.getTbidocmentrecordBegindate());
                                    mCalendarMap.put(schemeCalendar.toString(), schemeCalendar);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            mCalendarView.setSchemeDate(mCalendarMap);
                        }

                        // A LinkedHashMap keeps the groups in the order in which each code first
                        // appears in the response.
                        Map<Long, RecordListBean> listMap = new LinkedHashMap<>();
                        long newTwlProjectCode = 0;
                        long newCreateTimes = 0;
                        for (int i = 0; i < data.getData().size(); i++) {
                            final LoadRecordListDataByProjectTypeApi.Bean item = data.getData().get(i);
                            // Joins the end date and end time with a space and parses the result
                            // as one timestamp. The record with the latest timestamp decides the
                            // "new" group. Because the comparison is strict, a tie keeps the
                            // earlier record.
                            long item_create_time = TimeUtils.string2Millis(String.format("%s %s", item.getTbidocmentrecordEnddate(), item.getTbidocmentrecordEndtime()));
                            if (item_create_time > newCreateTimes) {
                                newTwlProjectCode = item.getTbidocmentrecordProjectcode();
                                newCreateTimes = item_create_time;
                            }

                            // The first record for a code creates the group: a header bean holding
                            // the description and code, wrapped in a RecordListBean with no single
                            // record.
                            if (!listMap.containsKey(item.getTbidocmentrecordProjectcode())) {
                                LoadRecordListCountApi.Bean headerData = new LoadRecordListCountApi.Bean();
                                headerData.tbaprojectdesc = item.getTbidocmentrecordProjectdesc();
                                headerData.twlprojectProjectcode = String.valueOf(item.getTbidocmentrecordProjectcode());
                                listMap.put(item.getTbidocmentrecordProjectcode(), new RecordListBean(mDrillType, mProjectCode, null, headerData));
                            }
                            final List<Object> recordDataList = listMap.get(item.getTbidocmentrecordProjectcode()).getRecordDataList();
                            recordDataList.add(item);
                            // The count is updated after each add, so it ends equal to the group
                            // size; three records with code 3201 give twlprojectCount 3.
                            listMap.get(item.getTbidocmentrecordProjectcode()).getRecordCount().twlprojectCount = recordDataList.size();
                        }

                        // The Long key is unboxed for the == comparison, so the values are
                        // compared as numbers. If no record has a timestamp above 0,
                        // newTwlProjectCode stays 0 and only a group with code 0 could be flagged.
                        for (Long item_Long : listMap.keySet()) {
                            if (item_Long == newTwlProjectCode) {
                                listMap.get(item_Long).setNewDrillData(true);
                            }
                        }

                        mRecordListAdapter.setNewInstance(new ArrayList<>(listMap.values()));
                    }
                });
    }

    /**
     * Loads the records for one project code under the logged-in user's getDocmentidx value.
     * projectCode must parse as a long.
     */
    private void loadRecordDataListByProjectCode(String projectCode, String date) {

        UserInfoBean userInfoBean = LoginUtils.readUserInfo();
        EasyHttp
                .post(this)
                .api(new LoadRecordListDataByProjectCodeApi(userInfoBean.getDocmentidx(), Long.parseLong(projectCode), date))
                .request(new HttpCallback<HttpData<List<LoadRecordListDataByProjectCodeApi.Bean>>>(RecordListActivity.this) {

                    @Override
                    public void onSucceed(HttpData<List<LoadRecordListDataByProjectCodeApi.Bean>> data) {
                        final List<RecordListBean> listBeans = new ArrayList<>();

                        // With null data this loader clears the list, whereas the project-type
                        // loader leaves the old rows in place.
                        if (data.getData() == null) {
                            mRecordListAdapter.setNewInstance(listBeans);
                            return;
                        }

                        // As in the project-type loader, days are marked only when no date filter
                        // was sent.
                        if (data.getData() != null && TextUtils.isEmpty(date)) {
                            for (int i = 0; i < data.getData().size(); i++) {
                                final Calendar schemeCalendar = getSchemeCalendar(data.getData().get(i).getTbidocmentrecordBegindate());
                                mCalendarMap.put(schemeCalendar.toString(), schemeCalendar);
                            }
                            mCalendarView.setSchemeDate(mCalendarMap);
                        }

                        // Adds one row per bean, in response order, with no header.
                        for (LoadRecordListDataByProjectCodeApi.Bean bean : data.getData()) {
                            listBeans.add(new RecordListBean(mDrillType, projectCode, bean, null));
                        }

                        mRecordListAdapter.setNewInstance(listBeans);
                    }
                });
    }


    /**
     * Sends two separate requests: the records for the selected day (or with no day bounds) and
     * the record days of the selected month for the calendar.
     */
    private void loadKfqRecordData() {
        final long dateTimestamp;
        // A timestamp of 0 means no date was chosen, so both range bounds become 0.
        if (TextUtils.isEmpty(mSelectDate)) {
            dateTimestamp = 0;
        } else {
            dateTimestamp = TimeUtils.string2Millis(mSelectDate, "yyyy-MM-dd");
        }
        // The range runs in seconds from the start of the day to its last second. For a day
        // starting at T ms, the end is (T + 86,400,000 − 1,000) / 1000, which is T/1000 + 86,399.
        KfqHttpUtils.readDrillRecord(this, dateTimestamp / 1000, dateTimestamp <= 0 ? 0 : (dateTimestamp + 24 * 60 * 60 * 1000 - 1000) / 1000, AppConstant.KfqDrill.getProjectKindByCode(mProjectCode), "", 0, new HttpCallback<KfqReadRecordApi.Bean>(RecordListActivity.this) {

            @Override
            public void onSucceed(KfqReadRecordApi.Bean recordBean) {
                // Fixed rows are built first, and the returned records are then attached to them.
                List<RecordListBean> listBeans = new ArrayList<>();

                String projectKindByCode = AppConstant.KfqDrill.getProjectKindByCode(mProjectCode);
                // BP rows keep mProjectCode and carry stage indices 1 to 6. FP and SP rows use
                // fixed codes with stage index 0, so they can match only by code. Any other kind
                // builds no rows, and every record is dropped.
                switch (projectKindByCode) {
                    case "BP": {
                        listBeans.add(new RecordListBean(mDrillType, mProjectCode, 0, StringUtils.getString(R.string.stage_1), 1));
                        listBeans.add(new RecordListBean(mDrillType, mProjectCode, 0, StringUtils.getString(R.string.stage_2), 2));
                        listBeans.add(new RecordListBean(mDrillType, mProjectCode, 0, StringUtils.getString(R.string.stage_3), 3));
                        listBeans.add(new RecordListBean(mDrillType, mProjectCode, 0, StringUtils.getString(R.string.stage_4), 4));
                        listBeans.add(new RecordListBean(mDrillType, mProjectCode, 0, StringUtils.getString(R.string.stage_5), 5));
                        listBeans.add(new RecordListBean(mDrillType, mProjectCode, 0, StringUtils.getString(R.string.stage_6), 6));
                        break;

                    }
                    case "FP": {
                        listBeans.add(new RecordListBean(mDrillType, "F1", 0, StringUtils.getString(R.string.kfqxl_nljcxl), 0));
                        listBeans.add(new RecordListBean(mDrillType, "F2", 0, StringUtils.getString(R.string.kfqxl_nljqxl), 0));
                        listBeans.add(new RecordListBean(mDrillType, "F3", 0, StringUtils.getString(R.string.kfqxl_bflxl), 0));
                        listBeans.add(new RecordListBean(mDrillType, "F4", 0, StringUtils.getString(R.string.kfqxl_kmjjcxl), 0));
                        listBeans.add(new RecordListBean(mDrillType, "F5", 0, StringUtils.getString(R.string.kfqxl_kmjjqxl), 0));
                        listBeans.add(new RecordListBean(mDrillType, "F6", 0, StringUtils.getString(R.string.custom_drill), 0));
                        break;
                    }
                    case "SP": {
                        listBeans.add(new RecordListBean(mDrillType, "S1", 0, StringUtils.getString(R.string.kfqxl_zuozi), 0));
                        listBeans.add(new RecordListBean(mDrillType, "S2", 0, StringUtils.getString(R.string.kfqxl_xingzou), 0));
                        listBeans.add(new RecordListBean(mDrillType, "S3", 0, StringUtils.getString(R.string.kfqxl_yangwo), 0));
                        listBeans.add(new RecordListBean(mDrillType, "S4", 0, StringUtils.getString(R.string.kfqxl_knfsxl), 0));
                        break;

                    }
                }

                // The rows are installed first and then read back with getData, so records attach
                // to the list the adapter actually holds.
                mRecordListAdapter.setNewInstance(listBeans);
                final List<RecordListBean> list = mRecordListAdapter.getData();

                for (int n = 0; n < recordBean.getData().size(); n++) {
                    final KfqReadRecordApi.Bean.Data data = recordBean.getData().get(n);

                    for (int j = 0; j < list.size(); j++) {
                        // A row matches when its project code is equal, or when its stage index is
                        // nonzero and equal. The nonzero check stops FP and SP rows, whose index
                        // is 0, from matching every record with stage 0. A record can attach to
                        // several rows.
                        if (list.get(j).getProjectCode().equals(recordBean.getData().get(n).getProjectcode()) ||
                                (list.get(j).getKfqStageIndex() != 0 && list.get(j).getKfqStageIndex() == recordBean.getData().get(n).getStageindex())) {

                            final RecordListBean recordListBean = list.get(j);
                            final List<Object> recordDataList = recordListBean.getKfqRecordDataList();
                            recordDataList.add(data);

                            // Only rows that receive the response's first record are flagged as
                            // new.
                            if(n == 0){
                                recordListBean.setNewDrillData(true);
                            }
                        }
                    }
                }

                // Needed because the rows were changed in place after setNewInstance, which the
                // adapter would not otherwise redraw.
                mRecordListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On failure the list is cleared, so the empty view appears.
                mRecordListAdapter.setNewInstance(new ArrayList<>());
            }
        });

        // 加载日历有记录的日期
        if (TextUtils.isEmpty(mSelectDate)) {
            // With no date, today is written into mSelectDate. The record request above was
            // already built with timestamp 0, but later initData calls will filter by today.
            mSelectDate = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        }
        final Date date = TimeUtils.string2Date(mSelectDate, "yyyy-MM-dd");
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        final int year = calendar.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to get 1 to 12 for the request and the
        // mark strings.
        final int month = calendar.get(java.util.Calendar.MONTH) + 1;
        KfqHttpUtils.readDrillRecordDate(this, year, month, new HttpCallback<KfqReadRecordDateApi.Bean>(RecordListActivity.this) {

            @Override
            public void onSucceed(KfqReadRecordDateApi.Bean dateBean) {
                List<Integer> day = null;
                String projectKindByCode = AppConstant.KfqDrill.getProjectKindByCode(mProjectCode);
                // Picks the day list that matches the project kind. Any other kind leaves day
                // null, and nothing is marked.
                switch (projectKindByCode) {
                    case "BP":
                        day = dateBean.getBpday();
                        break;
                    case "FP":
                        day = dateBean.getFpday();
                        break;
                    case "SP":
                        day = dateBean.getSpday();
                        break;
                }

                if (day != null) {
                    for (int i = 0; i < day.size(); i++) {
                        // The date string is built without zero padding; month 3 and day 7 give a
                        // string ending in "-3-7".
                        final Calendar schemeCalendar = getSchemeCalendar(year + "-" + month + "-" + day.get(i));
                        mCalendarMap.put(schemeCalendar.toString(), schemeCalendar);
                    }
                    mCalendarView.setSchemeDate(mCalendarMap);
                }
            }

            // If the mark request fails, the existing marks stay unchanged.
            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Sends the selected day as a start-of-day timestamp in seconds, or 0 when no date is set.
     */
    private void loadRecordTjy() {
        long date;
        if (TextUtils.isEmpty(mSelectDate)) {
            date = 0;
        } else {
            date = TimeUtils.string2Millis(mSelectDate, "yyyy-MM-dd") / 1000;
        }

        // The same value is passed as both the start and the end.
        EasyHttp.post(this)
                .api(new TjyRecordApi(date, date, mProjectCode))
                .request(new HttpCallback<TjyRecordApi.Bean>(RecordListActivity.this) {

                    @Override
                    public void onSucceed(TjyRecordApi.Bean tjyBean) {
                        final List<RecordListBean> list = new ArrayList<>();


                        // Each record's begindate is in seconds and is multiplied by 1000L to get
                        // the milliseconds that mFormat expects. Every record marks its day and
                        // adds one "444" row.
                        for (TjyRecordApi.DataBean dataBean : tjyBean.data) {
                            // 加载日历有记录的日期
                            final Calendar schemeCalendar = getSchemeCalendar(mFormat.format(dataBean.begindate * 1000L));
                            mCalendarMap.put(schemeCalendar.toString(), schemeCalendar);

                            list.add(new RecordListBean("444", dataBean));
                        }

                        // Marks are pushed even when a date filter was sent, unlike in the other
                        // loaders.
                        mCalendarView.setSchemeDate(mCalendarMap);

                        mRecordListAdapter.setList(list);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        // On failure the list is emptied, so the empty view is shown.
                        mRecordListAdapter.setList(new ArrayList<>());
                    }
                });
    }

}
