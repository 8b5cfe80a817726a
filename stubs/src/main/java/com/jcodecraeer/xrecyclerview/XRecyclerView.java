// Stand-in for XRecyclerView: a RecyclerView with pull-to-refresh and load-more. The adapter given to
// setAdapter() is wrapped with one header row (refresh state) at position 0 and one footer row
// (load-more state); getAdapter() returns the caller's adapter.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = Integer.MIN_VALUE, TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final LinearLayout header;
    private final ImageView arrow;
    private final ProgressBar refreshProgress;
    private final TextView footer;
    private Adapter inner;
    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true, refreshing, loadingMore, noMore;
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(10);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        arrow = new ImageView(context);
        refreshProgress = new ProgressBar(context);
        refreshProgress.setVisibility(GONE);
        header.addView(arrow);
        header.addView(refreshProgress);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setVisibility(GONE);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1)) loadMore();
            }
        });
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** The progress animation styles of the original library are not drawn; a ProgressBar is shown. */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Empty body, so the style is ignored here, as with the refresh style above, whereas the
     * library applies it to the progress indicator of the load-more footer.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Shows the refresh header and calls onRefresh(), as a pull down does. */
    public void refresh() {
        if (loadingListener == null || refreshing) return;
        refreshing = true;
        noMore = false;
        arrow.setVisibility(GONE);
        refreshProgress.setVisibility(VISIBLE);
        setHeaderHeight(LayoutParams.WRAP_CONTENT);
        scrollToPosition(0);
        loadingListener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        updateFooter();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        updateFooter();
    }

    private void loadMore() {
        if (loadingListener == null || !loadingMoreEnabled || refreshing || loadingMore || noMore || inner == null
                || inner.getItemCount() == 0) return;
        loadingMore = true;
        updateFooter();
        loadingListener.onLoadMore();
    }

    private void updateFooter() {
        footer.setText(loadingMore ? "正在加载..." : noMore ? "没有更多了" : "");
        footer.setVisibility(loadingMore || noMore ? VISIBLE : GONE);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) downY = e.getY();
        boolean atTop = !canScrollVertically(-1) && header.getParent() != null;
        if (e.getAction() == MotionEvent.ACTION_MOVE && !refreshing && loadingListener != null && atTop) {
            if (downY < 0) downY = e.getY();
            float pulled = (e.getY() - downY) / 2;
            if (pulled > 0) {
                arrow.setVisibility(VISIBLE);
                refreshProgress.setVisibility(GONE);
                arrow.setRotation(pulled > dp(60) ? 180 : 0);
                setHeaderHeight((int) pulled);
                return true;
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            boolean pull = !refreshing && header.getLayoutParams().height > dp(60) && e.getAction() == MotionEvent.ACTION_UP;
            downY = -1;
            if (!refreshing) setHeaderHeight(0);
            if (pull) refresh();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        inner = adapter;
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    @Override
    public Adapter getAdapter() {
        return inner;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View view = viewType == TYPE_HEADER ? header : footer;
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                return new ViewHolder(view) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) adapter.onBindViewHolder(holder, position - 1);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position > 0 && position < getItemCount() - 1) adapter.onBindViewHolder(holder, position - 1, payloads);
        }
    }
}
