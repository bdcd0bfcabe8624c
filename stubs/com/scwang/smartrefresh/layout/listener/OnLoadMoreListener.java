/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (served by no registry): told when the
 * content is pulled up far enough to load more.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
