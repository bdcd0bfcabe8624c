/*
 * Shows the stored user's game records for one game type as a paged list. The list grows when the
 * user pulls up and restarts from the first page when the user pulls down. init builds the list
 * and adapter, fetches page 1 and then attaches the refresh listener; all three steps share the
 * page counter and the list that the adapter displays. Each fetch asks for 10 records, and the
 * results are appended on the UI thread.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import com.selviro.ysframework.adapter.gameadapter.bearadapter.BearGameRecordAdapter;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.List;

public class BearRecordDialog extends BaseDialog {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    BearGameRecordAdapter adapter;
    /**
     * The same list instance is handed to the adapter and refilled in place, so clearing or
     * appending it changes what the adapter shows once setList is called.
     */
    List<AddGameRecordDTO> list;
    /**
     * 1-based number of the page the next request asks for; reset to 1 on refresh and raised by
     * one on each load-more.
     */
    private int page = 1;
    private int gameType;


    public BearRecordDialog(Activity activity, int gameType) {
        super(activity);
        this.gameType = gameType;
    }

    @Override
    protected void init() {
        // initView must run first, because getData clears and fills the list and adapter that it
        // creates.
        initView();
        getData();
        initRefresh();
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new BearGameRecordAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        dismiss();
    }


    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised before fetching, so the first load-more after page 1
                // requests page 2.
                page++;
                getData();
                // The loading indicator closes after a fixed 1000 ms, not when the request
                // answers.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
                refreshLayout.finishRefresh(1000);
            }
        });
    }


    private void getData() {
        // The user id sent with the request comes from the member info saved in shared
        // preferences.
        LoginUsrInfo info = SharePreferenceUser.readShareMember(context);
        if (page == 1) {
            // The list is cleared before the request is sent, and the adapter is told at once.
            list.clear();
            adapter.setList(list);
        }
        getHttp().queryGameRecord(gameType, page, 10, info.getUsrid() + "", new RequestListener<BaseDataDTO<ListGameRecord>>() {
            @Override
            public void onSuccess(BaseDataDTO<ListGameRecord> dto) {
                // The returned list may be null or empty. In both cases nothing is added, so a
                // page past the end leaves the shown list unchanged.
                List<AddGameRecordDTO> listTemp = dto.getData().getList();
                Log.e("RankDialog", (listTemp == null ? 0 : listTemp.size()) + "qqqqqqqqqqqqqqqqqqq");
                if (listTemp == null || listTemp.size() == 0) {
                    return;
                }
                // Posting to the UI thread keeps the list change and the adapter update on the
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

    @Override
    protected int setLayoutId() {
        return R.layout.bear_record_dialog;
    }
}
