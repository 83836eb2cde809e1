package com.renrorix.apps.votox.util;

public interface OnLoadMoreListener {

    /**
     * page counts from 1 for the first page after the one the list was reset with.
     */
    void onLoadMore(int page);
}
