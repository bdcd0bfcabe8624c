/*
 * Shows a list of training-record categories with their record counts, and opens a detail screen
 * when a row's button is tapped. The rows either arrive ready-made in the "data" extra or, when
 * that list is empty or absent, are fetched according to the drill type. One path shows three
 * fixed rows and fills their counts after a separate login. Another makes one request and tags its
 * rows with type id 444. The default requests counts for one or more numeric project codes.
 * initData relies on the adapter that initViews creates, because every loading path writes into
 * it.
 */
package com.selviro.ysframework.ui.record.activity;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.haibin.calendarview.CalendarView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.kfq.KfqHttpUtils;
import com.selviro.ysframework.http.kfq.api.TjyRecordCountApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.record.adapter.RecordAdapter;
import com.selviro.ysframework.ui.record.base.BaseRecordActivity;

import java.util.ArrayList;
import java.util.List;

public final class RecordActivity extends BaseRecordActivity implements CalendarView.OnCalendarSelectListener {


    /**
     * Launches this screen with the list as a Serializable extra under "data"; passing null makes
     * initData fetch counts for drillType instead.
     */
    public static void start(Context context, String title, String drillType, ArrayList<LoadRecordListCountApi.Bean> data) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("type", drillType);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * Created in initViews and shared by every loading path in initData and loadOrderType, which
     * either replace its rows or update them in place.
     */
    private RecordAdapter mRecordAdapter;

    @Override
    protected void initViews() {

        mRecordAdapter = new RecordAdapter();
        mRecordAdapter.setEmptyView(MyUtils.getEmptyView(getContext(), R.string.no_record_data, false));
        // Only taps on the sb_item view inside a row reach the listener below; taps elsewhere on
        // the row are not handled here.
        mRecordAdapter.addChildClickViewIds(R.id.sb_item);
        mRecordAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            LoadRecordListCountApi.Bean recordCountBean = mRecordAdapter.getItem(position);

            // Routing depends on this screen's drill type, not on the row. The listed types pass
            // the row's project type id as the third argument, while the default passes the
            // project code twice.
            switch (mDrillType) {

                case "444":
                case "77777":
                case "33333":
                case "2001":

                case "2101":
                case "2201":
                case "2301":

                    RecordListActivity.start(getContext(), recordCountBean.tbaprojectdesc, String.valueOf(recordCountBean.twlprojectProjecttypeid), String.valueOf(recordCountBean.twlprojectProjectcode));
                    break;

                // Some project codes open a dedicated record screen
                case "11111":
                    // For drill type 11111 the row's project code picks the target. Codes 444 and
                    // 2301 reopen this activity with that code as the drill type and null data, so
                    // the new instance loads its own counts through initData.
                    switch (String.valueOf(recordCountBean.twlprojectProjectcode)) {
                        case "374944849490608128":
                            MyUtils.startRecordYlswfkxl(getContext(), "11111");
                            break;
                        case "444":
                        case "2301":
                            start(mContext, recordCountBean.tbaprojectdesc, String.valueOf(recordCountBean.twlprojectProjectcode), null);
                            break;
                        case "374946750315626496":
                            MyUtils.startRecordYlswfkxl(getContext(), "55555");
                            break;
                        case "374947262222041088":
                            MyUtils.startRecordYlswfkxl(getContext(), "66666");
                            break;

                        default:
                            RecordListActivity.start(getContext(), recordCountBean.tbaprojectdesc, String.valueOf(recordCountBean.twlprojectProjectcode), String.valueOf(recordCountBean.twlprojectProjectcode));
                            break;
                    }
                    break;
                case "88888":

                    // Reopens this activity with the row's project type id as the drill type. For
                    // example, a row with type id 2001 yields a screen that loads counts for
                    // project code 2001 through loadOrderType.
                    start(mContext, recordCountBean.tbaprojectdesc, String.valueOf(recordCountBean.twlprojectProjecttypeid), null);
                    break;


                default:
                    RecordListActivity.start(getContext(), recordCountBean.tbaprojectdesc, String.valueOf(recordCountBean.twlprojectProjectcode), String.valueOf(recordCountBean.twlprojectProjectcode));
                    break;
            }

        });
        mRecyclerView.setAdapter(mRecordAdapter);

    }


    /**
     * Rows of the current screen: either the passed-in list or one built in initData; the 444 path
     * clears and refills it.
     */
    ArrayList<LoadRecordListCountApi.Bean> recordListCounts;

    @Override
    protected void initData() {


        // A missing extra yields null, which is replaced by an empty list so that the fetch below
        // runs.
        recordListCounts = (ArrayList<LoadRecordListCountApi.Bean>) getSerializable("data");

        if (recordListCounts == null) {
            recordListCounts = new ArrayList<>();
        }

        // A non-empty passed list is shown as it is and no request is made.
        if (!recordListCounts.isEmpty()) {
            //数据已存好，直接加载
            mRecordAdapter.setList(recordListCounts);
            return;
        }

        switch (mDrillType) {
            case "22222":
                // Three fixed rows with codes 3001 to 3003 and count 0 are shown at once. Their
                // counts are filled only after the login below reports a result above 0; otherwise
                // they stay at 0.
                recordListCounts.add(new LoadRecordListCountApi.Bean(StringUtils.getString( R.string.pdjxl_kfqxl_stage_record), "3001", 0));
                recordListCounts.add(new LoadRecordListCountApi.Bean(StringUtils.getString( R.string.pdjxl_kfqxl_free_record), "3002", 0));
                recordListCounts.add(new LoadRecordListCountApi.Bean(StringUtils.getString( R.string.pdjxl_kfqxl_scene_record), "3003", 0));

                mRecordAdapter.setList(recordListCounts);
                KfqHttpUtils.login(this, loginResult -> {
                    if (loginResult.intValue() > 0) {

                        KfqHttpUtils.readDrillCount(this, data -> {
                            // Counts are written into the adapter's current rows in place, matched
                            // by project code, so notifyDataSetChanged is needed to redraw them.
                            for (LoadRecordListCountApi.Bean model : mRecordAdapter.getData()) {
                                if ("3001".equals(model.twlprojectProjectcode)) {
                                    //分期训练记录条数
                                    model.twlprojectCount = data.getBpcnt();
                                } else if ("3002".equals(model.twlprojectProjectcode)) {
                                    //自由训练记录条数
                                    model.twlprojectCount = data.getFpcnt();
                                } else if ("3003".equals(model.twlprojectProjectcode)) {
                                    //情景训练记录条数
                                    model.twlprojectCount = data.getSpcnt();
                                }
                            }
                            mRecordAdapter.notifyDataSetChanged();
                        });

                    }
                });
                break;
            case "444":
                EasyHttp.post(this)
                        .api(new TjyRecordCountApi())
                        .request(new HttpCallback<TjyRecordCountApi.Bean>(this) {
                            @Override
                            public void onSucceed(TjyRecordCountApi.Bean result) {
                                // The list is rebuilt from the response. Each row gets type id
                                // 444, so the click handler, which routes drill type 444 by type
                                // id, passes 444 on to RecordListActivity.
                                recordListCounts.clear();
                                for (TjyRecordCountApi.DataBean dataBean : result.data) {
                                    LoadRecordListCountApi.Bean bean = new LoadRecordListCountApi.Bean(dataBean.projectdesc, dataBean.projectcode, dataBean.count);
                                    bean.twlprojectProjecttypeid = Integer.parseInt("444");
                                    recordListCounts.add(bean);
                                }
                                mRecordAdapter.setList(recordListCounts);

                            }
                        });
                break;
            default:
                loadOrderType(mDrillType);
                break;
        }

    }

    /**
     * Requests counts for the project codes that a drill type stands for and shows the returned
     * rows. For example, 33333 asks for 1001, 1101 and 1102, while 2001 asks only for 2001. The
     * switch reads mDrillType and the default reads the parameter; both hold the same value at the
     * single call in initData. Integer.valueOf throws NumberFormatException for a drill type that
     * is not a number.
     */
    private void loadOrderType(String drillType) {

        // Some drill types combine the records of several project types
        List<Integer> projectcodes = new ArrayList<>();

        switch (mDrillType) {

            case "77777":
                projectcodes.add(Integer.valueOf("1101"));
                projectcodes.add(Integer.valueOf("1102"));
                break;
            case "33333":
                projectcodes.add(Integer.valueOf("1001"));
                projectcodes.add(Integer.valueOf("1101"));
                projectcodes.add(Integer.valueOf("1102"));
                break;
            default:
                projectcodes.add(Integer.valueOf(drillType));
                break;
        }
        // The request is built from the logged-in user's account code and document index.
        UserInfoBean userInfo = LoginUtils.readUserInfo();
        EasyHttp.post(this)
                .api(new LoadRecordListCountApi(userInfo.getUseraccode(), userInfo.getDocmentidx(), projectcodes))
                .request(new HttpCallback<HttpData<List<LoadRecordListCountApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadRecordListCountApi.Bean>> data) {
                        // Replaces all rows with the server's list; an empty result shows the
                        // no-record empty view set in initViews.
                        mRecordAdapter.setList(data.getData());
                    }
                });
    }


}
