// Stand-in for the brvahlib wrapper over BRVAH: a RecyclerView in a FrameLayout with pull-to-refresh.
// A pull down at the top of the list calls onRefresh() of the screen (Context) that implements
// OnRefreshListener; refreshComplete() ends it.
package com.hhz.brvahlib.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hhz.brvahlib.i.ItemClickListener;
import com.hhz.brvahlib.i.OnRefreshListener;

import java.util.List;

public class RefreshView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final ProgressBar progress;
    private BaseQuickAdapter adapter;
    private float downY;
    private boolean refreshing;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setLinearManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(BaseQuickAdapter<?, ? extends BaseViewHolder> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setItemClickListener(final ItemClickListener listener) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, android.view.View view, int position) {
                listener.onItemClick(a.getItem(position), position);
            }
        });
    }

    public void setDivider() {
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    public void setBackgroundWhite() {
        setBackgroundColor(Color.WHITE);
    }

    @SuppressWarnings("unchecked")
    public void update(List list) {
        adapter.setNewData(list);
    }

    public void refreshComplete() {
        refreshing = false;
        progress.setVisibility(GONE);
    }

    public RecyclerView getRecycleview() {
        return recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && findListener() != null
                && ev.getY() - downY > 24 * getResources().getDisplayMetrics().density
                && !recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = Math.max(0, ev.getY() - downY) / 2;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            recyclerView.setTranslationY(pulled);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            recyclerView.setTranslationY(0);
            OnRefreshListener listener = findListener();
            if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && listener != null
                    && pulled > 48 * getResources().getDisplayMetrics().density) {
                refreshing = true;
                progress.setVisibility(VISIBLE);
                listener.onRefresh();
            }
        }
        return true;
    }

    private OnRefreshListener findListener() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof OnRefreshListener)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof OnRefreshListener ? (OnRefreshListener) c : null;
    }
}
