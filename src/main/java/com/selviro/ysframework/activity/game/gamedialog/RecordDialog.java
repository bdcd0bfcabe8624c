/*
 * Shows the user's game records for one game type, 10 per page, with pull to refresh and load
 * more. init creates the list and adapter, requests page 1 and then installs the refresh listener.
 * Each response is appended to the shared list on the UI thread. The back icon dismisses the
 * dialog.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.dto.AddGameRecordDTO;
import com.selviro.ysframework.activity.game.dto.ListGameRecord;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;
import com.selviro.ysframework.adapter.gameadapter.SharkGameRecordAdapter;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.List;

public class RecordDialog extends BaseDialog {

    private int gameType;
    /**
     * Counts from 1; getData clears the list whenever it is 1.
     */
    private int page = 1;

    public RecordDialog(Activity context, int gameType) {
        super(context);
        this.gameType = gameType;
    }

    SharkGameRecordAdapter adapter;
           //游戏记录
    List<AddGameRecordDTO> list;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void init() {
        // initView must come before getData, which uses the list and adapter it creates.
        initView();
        getData();
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
                // The indicator closes after 1000 ms no matter whether the request has answered
                // yet.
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

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_myrecord;
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new SharkGameRecordAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
    private void getData() {
        LoginUsrInfo usrInfo = SharePreferenceUser.readShareMember(context);
        // On page 1 the old rows are dropped before the request is sent, so a refresh shows an
        // empty list until data arrives.
        if (page == 1) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // Requests page `page` with 10 rows for this game type and the logged-in user's id sent as
        // a string.
        getHttp().queryGameRecord(gameType, page, 10, usrInfo.getUsrid() + "", new RequestListener<BaseDataDTO<ListGameRecord>>() {
            @Override
            public void onSuccess(BaseDataDTO<ListGameRecord> listGameRecordBaseDataDTO) {
                List<AddGameRecordDTO> listTemp = listGameRecordBaseDataDTO.getData().getList();
                Log.e("RankDialog", (listTemp == null ? 0 : listTemp.size()) + "qqqqqqqqqqqqqqqqqqq");
                // A missing or empty page returns and leaves the list as it is.
                if (listTemp == null || listTemp.size() == 0) {
                    return;
                }
                // The list change and adapter update are posted to the UI thread, the thread that
                // draws the RecyclerView.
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

    @OnClick(R.id.back)
    public void onViewClicked() {
        dismiss();
    }
}
