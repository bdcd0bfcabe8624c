/*
 * Lists notices in a RecyclerView and opens NotifyDetailsActivity for a tapped item. init builds
 * the adapter before the first load. Both the first load and each pull-to-refresh go through
 * initData, which replaces the whole list with the server result and stops the refresh spinner
 * whether the request succeeds or fails.
 */
package com.selviro.ysframework.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.game.dto.base.ListDataDto;
import com.selviro.ysframework.adapter.NotifyListAdapter;
import com.selviro.ysframework.entity.NotifyBean;
import com.selviro.ysframework.http.ReturnCodeType;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;

import java.io.Serializable;

public class NotifyListActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewInject(R.id.recycler_view)
    RecyclerView mRecyclerView;

    NotifyListAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_notify_list;
    }

    @Override
    protected void init() {


        mTitleBar.setTitle(R.string.little_notify_text);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_main_color);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            initData();
        });
        // initRV has to run before initData, because the request callback writes into mAdapter.
        initRV();
        initData();
    }

    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NotifyListAdapter();
        // The adapter shows this "no notices" view in place of rows while its list is empty.
        mAdapter.setEmptyView(getEmptyView());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped row's data item is cast to Serializable and handed to the details screen,
            // which reads it back as a NotifyBean.
            Serializable serializable = (Serializable) mAdapter.getData().get(position);
            showActivity(NotifyDetailsActivity.class, serializable);
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Returning true consumes a long press, so it does nothing.
            return true;
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private View getEmptyView() {
        View view = View.inflate(this, R.layout.empty_layout_textview, null);
        ((TextView) view.findViewById(R.id.tv_text)).setText("暂无通知");
        return view;
    }


    private void initData() {

        getHttp().infromList("智能产康", new RequestListener<ListDataDto<NotifyBean>>() {
            @Override
            public void onSuccess(ListDataDto<NotifyBean> data) {
                // setNewInstance replaces the list as a whole instead of appending, so a refresh
                // doesn't duplicate rows.
                mAdapter.setNewInstance(data.getData());
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void fail(ReturnCodeType failCode, MessageDTO bean) {
                // super.fail keeps the listener's default failure handling; the spinner is then
                // stopped so a failed refresh doesn't leave it spinning.
                super.fail(failCode, bean);
                mSwipeRefreshLayout.setRefreshing(false);
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
