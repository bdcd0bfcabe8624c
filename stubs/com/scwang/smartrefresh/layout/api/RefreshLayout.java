/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (served by no registry): what a refresh or
 * load-more listener may do to the layout that called it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh after so many milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more after so many milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
