/*
 * ListView that acts as its own scroll listener: when scrolling stops with the last row visible,
 * it calls the load listener once and then ignores further triggers until finishLoading clears the
 * flag. The stored BaseAdapter is only kept and returned here and is never passed to setAdapter.
 */
package com.norvinor.jdcm.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 滑到底部时自动加载更多：回调 onLoad，加载完后调用 finishLoading
 */
public class PullableListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadListener onLoadListener;
    private BaseAdapter baseAdapter;
    /**
     * Blocks repeat onLoad calls during a load; if the listener never calls finishLoading, no
     * later load fires.
     */
    private boolean loading = false;

    public PullableListView(Context context) {
        super(context);
        // Each constructor registers this view as its own scroll listener; another
        // setOnScrollListener call would replace it and stop auto-loading.
        setOnScrollListener(this);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void finishLoading() {
        loading = false;
    }

    public BaseAdapter getBaseAdapter() {
        return baseAdapter;
    }

    public void setBaseAdapter(BaseAdapter adapter) {
        this.baseAdapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 20 rows it fires only when idle and the last visible position is 19; an
        // empty list (count 0) never triggers.
        if (scrollState == SCROLL_STATE_IDLE && !loading && onLoadListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            onLoadListener.onLoad(this);
        }
    }

    /**
     * Only the end of a scroll matters, so per-frame scroll events are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnLoadListener {
        void onLoad(PullableListView pullableListView);
    }
}
