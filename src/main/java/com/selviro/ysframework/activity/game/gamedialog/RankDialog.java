/*
 * Shows a paged ranking list for one game type in the current quarter, with pull to refresh and
 * load more. init builds the list and adapter, requests page 1 and installs the refresh listener.
 * It also fetches the user's own ranking row separately and stores that score locally. Pages of 10
 * rows are appended to a shared list on the UI thread, and a refresh resets the page counter to 1
 * and clears the list first. The buttons open the record dialog, start the share activity or close
 * the dialog.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.bean.RankBean;
import com.selviro.ysframework.activity.game.bean.RecordBean;
import com.selviro.ysframework.activity.game.bean.SettingBean;
import com.selviro.ysframework.activity.game.dto.RankDTO;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;
import com.selviro.ysframework.activity.game.shark.ShareActivity;
import com.selviro.ysframework.activity.game.util.CalendarUtil;
import com.selviro.ysframework.activity.game.util.ShareePreferenceUtil;
import com.selviro.ysframework.adapter.gameadapter.SharkGameRankAdapter;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RankDialog extends BaseDialog {
    SharkGameRankAdapter adapter;
    List<RankBean> list;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.record)
    TextView record;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Counts from 1; getData clears the list whenever it is 1.
     */
    private int page = 1;
    /**
     * Passed to every ranking request and on to the record dialog and the share activity.
     */
    private int gameType;

    public RankDialog(Activity context, int gameType) {
        super(context);
        this.gameType = gameType;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void init() {
        // initView must run first because it creates the list and adapter that initData and
        // getData use.
        initView();
        initData();
        getData();
        initRefresh();
        getGameId();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
                // The indicator closes after 1000 ms no matter how the request is going, since it
                // is not tied to the response.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void getData() {
        Calendar calendar = Calendar.getInstance();
        // The year here comes from the current clock, while getGameId takes its values from
        // CalendarUtil.
        String year = calendar.get(Calendar.YEAR) + "";
        int quarter = getQuarter();
        LoginUsrInfo usrInfo = SharePreferenceUser.readShareMember(context);
        // On page 1 the old rows are dropped before the request is sent, so a refresh shows an
        // empty list until data arrives.
        if (page == 1) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        SettingBean settingBean = ShareePreferenceUtil.readMySharkSetting(context);
        if (null == settingBean) {
            settingBean = new SettingBean(true, true, true);
        }
        // Requests page `page` with 10 rows for the current year and quarter and the logged-in
        // user's id.
        getHttp().queryGameRanking(gameType, year, "" + quarter, page, 10,
                "" + usrInfo.getUsrid(), "N", 0, new RequestListener<BaseDataDTO<RankDTO>>() {
                    @Override
                    public void onSuccess(BaseDataDTO<RankDTO> rankDTOBaseDataDTO) {
                        List<RankBean> listTemp = rankDTOBaseDataDTO.getData().getList();
                        Log.e("RankDialog", (listTemp == null ? 0 : listTemp.size()) + "qqqqqqqqqqqqqqqqqqq");
                        // A missing or empty page returns without touching the list.
                        if (listTemp == null || listTemp.size() == 0) {
                            return;
                        }
                        // The list change and adapter update are posted to the UI thread, the
                        // thread that draws the RecyclerView.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                list.addAll(listTemp);
                                adapter.setList(list);
                            }
                        });

                    }
                });
    }

    /**
     * Calendar.MONTH counts from 0, so 1 is added. For example, August gives 7, which becomes
     * month 8 and quarter 3. The default branch would return 0, but month is always between 1 and
     * 12.
     */
    private int getQuarter() {
        Calendar calendar = Calendar.getInstance();
        //获取当前月
        int month = calendar.get(Calendar.MONTH) + 1;
        int quarter = 0;
        switch (month) {
            case 1:
            case 2:
            case 3:
                quarter = 1;
                break;
            case 4:
            case 5:
            case 6:
                quarter = 2;
                break;
            case 7:
            case 8:
            case 9:
                quarter = 3;
                break;
            case 10:
            case 11:
            case 12:
                quarter = 4;
                break;
            default:
                break;
        }
        return quarter;
    }

    private void initData() {
        adapter.setList(list);
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new SharkGameRankAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Stable ids let the RecyclerView match item views across notifyDataSetChanged.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_rank;
    }

    @OnClick({R.id.record, R.id.share, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record:
                // Opens the record view for the same game type, then closes this dialog.
                RecordDialog dialog = new RecordDialog(context, gameType);
                dialog.show();
                dismiss();
                break;
            case R.id.share:
                Intent intent = new Intent(context, ShareActivity.class);
                // The game type reaches ShareActivity under the "type" extra.
                intent.putExtra("type", gameType);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.back:
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * 获取本季度个人排名成绩并保存到本地
     */
    public void getGameId() {
        // Entries 0 and 1 of this array are used both in the request and in the stored RecordBean.
        int[] quarter = CalendarUtil.getQuarter();
        // Requests page 1 with a single row, and only that first row's score is kept.
        getHttp().queryGameRanking(gameType, "" + quarter[0], "" + quarter[1]
                , 1, 1, "" + SharePreferenceUser.readShareMember(context).getUsrid()
                , "Y", 1, new RequestListener<BaseDataDTO<RankDTO>>() {
                    @Override
                    public void onSuccess(BaseDataDTO<RankDTO> rankDTOBaseDataDTO) {
                        RankDTO rankDTO = rankDTOBaseDataDTO.getData();
                        List<RankBean> list = rankDTO.getList();
                        if (null == list || list.size() == 0) {
                            return;
                        }
                        RecordBean recordBean = new RecordBean(quarter[0], quarter[1], list.get(0).getScore());
                        // The record is saved per game type, using the same quarter values that
                        // were sent in the request.
                        ShareePreferenceUtil.saveMySharkRecord(context, recordBean, gameType);
                    }
                });
    }
}
