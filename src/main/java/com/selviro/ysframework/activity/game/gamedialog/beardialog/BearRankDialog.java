/*
 * Shows the current quarter's ranking for one game type in a paged list and stores the player's
 * own score for that quarter. init sets up the list and adapter, requests page 1, attaches refresh
 * and load-more, and requests the player's own entry. getData fetches 10 entries per page for the
 * current year and quarter, clears the list when page is 1, and appends results on the UI thread.
 * getGameId fetches one entry and saves its score through ShareePreferenceUtil.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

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
import com.selviro.ysframework.adapter.gameadapter.bearadapter.BearGameRankAdapter;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 排行榜
 */

public class BearRankDialog extends BaseDialog {
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.record)
    TextView record;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * adapter and list share one list: getData clears or appends to it and passes it back through
     * setList.
     */
    BearGameRankAdapter adapter;
    private int gameType;
    List<RankBean> list;
    /**
     * Counts from 1; refresh resets it and load-more raises it.
     */
    private int page = 1;

    public BearRankDialog(Activity activity, int gameType) {
        super(activity);
        this.gameType = gameType;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_game_bear_rank;
    }

    @Override
    protected void init() {
        // initView must run before getData, which clears list and notifies adapter.
        initView();
        getData();
        initRefresh();
        getGameId();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so the next page of 10 is fetched and appended.
                page++;
                getData();
                // Ends the loading indicator after 1000 ms without waiting for the response.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes getData clear the list before the reply arrives.
                page = 1;
                getData();
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new BearGameRankAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.share, R.id.record, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                // ShareActivity receives gameType under the "type" extra.
                Intent intent = new Intent(context, ShareActivity.class);
                intent.putExtra("type", gameType);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.record:
                // Opens the records dialog for the same game type, then closes this one.
                new BearRecordDialog(context, gameType).show();
                dismiss();
                break;
            case R.id.back:
                dismiss();
                break;
        }
    }

    private void getData() {
        Calendar instance = Calendar.getInstance();
        int nx = instance.get(Calendar.YEAR);
        String nowY = String.valueOf(nx);
        // Year and quarter come from the device clock at the time of the call.
        int nq = getQuarter();
        LoginUsrInfo logUsrInfo = SharePreferenceUser.readShareMember(context);
        // Only page 1 clears, and later pages append; the list stays empty until the reply.
        if (page == 1) {
            list.clear();
            adapter.notifyDataSetChanged();
        }

        if (ShareePreferenceUtil.readMyBearSetting(context) == null) {
            SettingBean settingBean = new SettingBean(true, true, true);
        }

        // The arguments are game type, year, quarter, page, page size 10, the stored member's user
        // id, "N" and 0.
        getHttp().queryGameRanking(gameType, nowY, nq + "", page, 10,
                logUsrInfo.getUsrid() + "", "N", 0, new RequestListener<BaseDataDTO<RankDTO>>() {
                    @Override
                    public void onSuccess(BaseDataDTO<RankDTO> dto) {
                        final List<RankBean> listTemp = dto.getData().getList();
                        Log.e("RankDialog", (listTemp != null ? listTemp.size() : 0) + "qqqqqqqqqqqqqqqqqqq");
                        // A null or empty reply leaves the current entries as they are, so a
                        // load-more past the end adds nothing.
                        if (listTemp != null && listTemp.size() != 0) {
                            // The list and adapter are changed inside a Runnable posted through
                            // the activity's runOnUiThread.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.addAll(listTemp);
                                    adapter.setList(list);
                                }
                            });

                        }
                    }
                });
    }

    /**
     * 获取季度
     */
    private int getQuarter() {
        Calendar cale = null;
        int quarter;
        int month;

        cale = Calendar.getInstance();
        // Calendar months start at 0, so +1 gives 1-12; for example, August is 7, becomes 8 and
        // maps to quarter 3.
        month = cale.get(Calendar.MONTH) + 1;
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
            // Any value outside 1-12 gives 0.
            default:
                quarter = 0;
                break;
        }
        return quarter;
    }

    /**
     * 查询我本季度的排名成绩并保存为记录
     */
    public void getGameId() {
        // Year and quarter come from CalendarUtil, not from getQuarter; [0] and [1] go where
        // getData passes the year and the quarter.
        int[] quarterInfo = CalendarUtil.getQuarter();
        // Requests a single entry: page 1 and size 1, with "Y" and 1 where getData passes "N" and
        // 0.
        getHttp().queryGameRanking(gameType, quarterInfo[0] + "", quarterInfo[1] + "", 1, 1,
                SharePreferenceUser.readShareMember(context).getUsrid() + "", "Y", 1, new RequestListener<BaseDataDTO<RankDTO>>() {
                    @Override
                    public void onSuccess(BaseDataDTO<RankDTO> dto) {
                        List<RankBean> list = dto.getData().getList();
                        if (list != null && list.size() != 0) {
                            // Only the first entry is saved, as a RecordBean of year, quarter and
                            // score under gameType; an empty reply saves nothing.
                            ShareePreferenceUtil.saveMyBearRecord(context, new RecordBean(quarterInfo[0], quarterInfo[1], list.get(0).getScore()), gameType);
                        }
                    }
                });
    }

}
