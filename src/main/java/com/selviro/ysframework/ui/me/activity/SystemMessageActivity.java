/*
 * Lists system messages, lets the user open one, and keeps their read state and a shared unread
 * list in step. initData loads the list into the adapter; tapping an item loads that message by
 * its code, opens the first returned URL in BrowserActivity, marks the item read and republishes
 * the unread items to AppApplication.sysMsgUnreadList. The right title action, after confirmation,
 * marks everything read through another load call and publishes an empty list. Each request shows
 * the loading dialog and hides it in both callbacks.
 */
package com.selviro.ysframework.ui.me.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.http.api.LoadSystemMessageListApi;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.ui.common.activity.BrowserActivity;
import com.selviro.ysframework.ui.me.adapter.SystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SystemMessageActivity extends AppActivity {

    private SystemMessageAdapter mSystemMessageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.system_message_activity;
    }

    @Override
    protected void initView() {
        RecyclerView recycleView = findViewById(R.id.recycler_view);
        mSystemMessageAdapter = new SystemMessageAdapter(getContext());
        mSystemMessageAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            showDialog();
            LoadSystemMessageListApi.Bean bean = mSystemMessageAdapter.getItem(position);
            // The item's totsystemmessageCode selects the message, and the bean captured here is
            // the one later marked read.
            LoadSystemMessageListApi.load(1, bean.totsystemmessageCode, new LoadSystemMessageListApi.OnLoadCallback() {
                @Override
                public void onSucceed(List<LoadSystemMessageListApi.Bean> data) {
                    hideDialog();
                    // An empty result shows an error toast and returns before the item is marked
                    // read or the unread list changes.
                    if(data.isEmpty()){
                        toast("\u6570\u636e\u6709\u8bef");
                        return;
                    }
                    BrowserActivity.start(mContext, data.get(0).totsystemmessageUrl);
                    if (bean.systemmessagestate != 1) {
                        bean.systemmessagestate = 1;
                        mSystemMessageAdapter.notifyItemChanged(position);
                    }
                    // Unread means state 0: states 0, 1, 0 become 1, 1, 0 after tapping the first
                    // item, and the published list then holds only the third.
                    List<LoadSystemMessageListApi.Bean> list = new ArrayList<>();
                    for (LoadSystemMessageListApi.Bean b : mSystemMessageAdapter.getData()) {
                        if (b.systemmessagestate == 0) {
                            list.add(b);
                        }
                    }
                    AppApplication.sysMsgUnreadList.setValue(list);
                }

                @Override
                public void onFail(String msg) {
                    hideDialog();
                    toast(msg);
                }
            });
        });
        recycleView.setAdapter(mSystemMessageAdapter);
    }

    @Override
    protected void initData() {
        showDialog();
        LoadSystemMessageListApi.load(0, 0L, new LoadSystemMessageListApi.OnLoadCallback() {
            @Override
            public void onSucceed(List<LoadSystemMessageListApi.Bean> data) {
                hideDialog();
                mSystemMessageAdapter.setData(data);
            }

            @Override
            public void onFail(String msg) {
                hideDialog();
            }
        });
    }

    @Override
    public void onRightClick(View view) {
        DialogUtils.showConfirm(mContext, "\u786e\u5b9a\u628a\u5168\u90e8\u6d88\u606f\u6807\u8bb0\u4e3a\u5df2\u8bfb\uff1f", v -> {
            showDialog();
            LoadSystemMessageListApi.load(2, 0L, new LoadSystemMessageListApi.OnLoadCallback() {
                @Override
                public void onSucceed(List<LoadSystemMessageListApi.Bean> data) {
                    // Local items are marked read only after the server call succeeds; the empty
                    // unread list is published even when the adapter holds no data.
                    List<LoadSystemMessageListApi.Bean> list = mSystemMessageAdapter.getData();
                    if (list != null) {
                        for (LoadSystemMessageListApi.Bean b : list) {
                            b.systemmessagestate = 1;
                        }
                        mSystemMessageAdapter.notifyDataSetChanged();
                    }
                    AppApplication.sysMsgUnreadList.setValue(new ArrayList<>());
                    toast("\u5df2\u5168\u90e8\u6807\u4e3a\u5df2\u8bfb");
                    hideDialog();
                }

                @Override
                public void onFail(String msg) {
                    hideDialog();
                    toast(msg);
                }
            });
        });
    }
}
