/*
 * Shows the record categories and opens RecordActivity with a name, a type code and an optional
 * list of sub-entries when one is tapped. Each resume reloads the record counts on an IO thread
 * with blocking EasyHttp calls. The counts bean is kept in a field and on the application
 * instance, and a second list is rebuilt after a separate login succeeds. onClick runs on the main
 * thread and reads that shared state. Before the first load finishes it falls back to zero counts
 * or an empty list.
 */
package com.selviro.ysframework.ui.main.fragment;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.app.TitleBarFragment;
import com.selviro.ysframework.http.api.LoadRecordCountApi;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.kfq.KfqHttpUtils;
import com.selviro.ysframework.http.kfq.api.TjyRecordCountApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.record.activity.RecordActivity;
import com.selviro.ysframework.widget.RecordItemView;

import java.util.ArrayList;
import java.util.List;

public final class RecordFragment extends TitleBarFragment<HomeActivity> {

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_fragment;
    }

    @Override
    protected void initView() {
        // Registers the seven category rows; onClick tells them apart by view id.
        setOnClickListener(R.id.ll_xbkf, R.id.ll_fbkf, R.id.ll_pdjkf, R.id.ll_pdjxl, R.id.ll_pdjpg, R.id.ll_kfqxl, R.id.ll_tjy);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched again on every resume, so returning to this tab re-reads them.
        loadData();
    }

    /**
     * Written on the IO thread and read in onClick. It stays null until a load gets past the first
     * request, so onClick substitutes 0 for every count.
     */
    LoadRecordCountApi.Bean mLoadRecordCountBean;

    /**
     * Shared by the loader thread and the click handler. Every access locks on the list itself,
     * which is final so the lock object never changes.
     */
    private final List<LoadRecordListCountApi.Bean> mTjyList = new ArrayList<>();

    private void loadData() {
        // The requests use the blocking execute call, so the whole load runs on the IO pool rather
        // than the main thread.
        ThreadUtils.getIoPool().execute(() -> {
            try {
                HttpData<LoadRecordCountApi.Bean> data = EasyHttp.post(RecordFragment.this)
                        .api(new LoadRecordCountApi())
                        .execute(new ResponseClass<HttpData<LoadRecordCountApi.Bean>>() {
                        });

                // Falls back to 0 when the response has no data, and is reused below as the count
                // of the first mTjyList entry.
                int analgesia = data.getData() != null ? data.getData().analgesiacount : 0;

                mLoadRecordCountBean = data.getData();
                // Also stored on the application instance, where code outside this fragment can
                // read it.
                AppApplication.getInstance().mRecordCountBean = mLoadRecordCountBean;

                // The drill count is requested but its total is not used
                if (KfqHttpUtils.loginSync(getAttachActivity()) > 0) {
                    KfqHttpUtils.readDrillCountSync(getAttachActivity()).getTotalCount();
                }

                // mTjyList is rebuilt only when this login returns a positive value; otherwise it
                // keeps its previous contents.
                if (KfqHttpUtils.loginTjySync(getAttachActivity()) > 0) {
                    TjyRecordCountApi.Bean tjyBean = EasyHttp.post(RecordFragment.this)
                            .api(new TjyRecordCountApi())
                            .execute(new ResponseClass<TjyRecordCountApi.Bean>() {
                            });

                    List<TjyRecordCountApi.DataBean> data1 = tjyBean.data;
                    int tjy = 0;
                    // Clearing, summing and refilling happen under one lock, so onClick copies
                    // either the old pair or the new pair and never a partial list.
                    synchronized (mTjyList) {
                        mTjyList.clear();
                        // Sums the count of every returned entry; for example, entries with counts
                        // 3 and 5 give tjy = 8.
                        for (TjyRecordCountApi.DataBean datum : data1) {
                            tjy += datum.count;
                        }
                        mTjyList.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_pdy), "2301", analgesia));
                        mTjyList.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_tjy), "444", tjy));
                    }
                }

            } catch (Exception e) {
                // Any exception ends this load early. Values assigned before the exception keep
                // their new contents, and later ones keep their previous ones.
                e.printStackTrace();
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Stays empty for every case except ll_pdjxl and ll_tjy, and is passed to RecordActivity
        // either way.
        ArrayList<LoadRecordListCountApi.Bean> list = new ArrayList<>();
        // Only the ll_pdjxl and ll_tjy cases keep this default type "11111"; the other cases and
        // the default branch overwrite it.
        String type = 11111 + "";
        String name = "";
        switch (view.getId()) {
            case R.id.ll_xbkf:
                type = "2001";
                name = StringUtils.getString(R.string.xbkf_record);
                break;
            case R.id.ll_fbkf:
                type = "2101";
                name = StringUtils.getString(R.string.fbkf_record);
                break;
            case R.id.ll_pdjkf:
                type = "2201";
                name = StringUtils.getString(R.string.pdjkf_record);
                break;
            case R.id.ll_pdjxl:
                name = StringUtils.getString(R.string.pdjxl_record);

                // Four fixed sub-entries, each with its own type code and a count taken from the
                // last loaded bean, or 0 if nothing has loaded yet.
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_ylswfkxl), "374944849490608128", mLoadRecordCountBean == null ? 0 : mLoadRecordCountBean.getStressbiofeedbackcount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_jdswfkxl), "374946750315626496", mLoadRecordCountBean == null ? 0 : mLoadRecordCountBean.getEmgbiofeedbackcount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_jdcfxl), "3401", mLoadRecordCountBean == null ? 0 : mLoadRecordCountBean.getMyoelectrictriggeringcount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_pnxl), "374947262222041088", mLoadRecordCountBean == null ? 0 : mLoadRecordCountBean.getUrinationcount()));
                break;

            case R.id.ll_kfqxl:
                type = 22222 + "";
                name = StringUtils.getString(R.string.kfqxl_record);
                break;
            case R.id.ll_pdjpg:
                type = 33333 + "";
                name = StringUtils.getString(R.string.pdjpg_record);
                break;

            case R.id.ll_tjy:
                // The name comes from the tapped row's own label, so this row must be a
                // RecordItemView or the cast throws.
                name = ((RecordItemView) view).getNameText();
                synchronized (mTjyList) {
                    // Copies the current pair under the lock, so a later reload does not change
                    // the list that is passed on.
                    list.addAll(mTjyList);
                }
                break;
            default:
                type = "";
                name = "";
                break;
        }

        // Runs for every click, including an unknown id, which passes an empty name and type.
        RecordActivity.start(getContext(), name, type, list);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's result.
        return !super.isStatusBarEnabled();
    }
}
