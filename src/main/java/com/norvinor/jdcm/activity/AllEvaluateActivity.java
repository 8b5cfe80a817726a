/*
 * Shows a paged list of evaluations together with the total evaluation count and average score,
 * fetching each page from the server through RetrofitUtl. onCreate binds the views and calls
 * initRecyclerView, which connects the XRecyclerView's pull-to-refresh and load-more gestures to
 * loadData and then starts the first refresh. Both gestures share current_page and lstData: a
 * refresh resets the page to 1 and replaces the rows, while a load-more advances the page and
 * appends, rolling the page back if the request fails. When the server reports the last page,
 * load-more is switched off, and a response that leaves no rows shows the common empty layout.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.AllEvaluateAdapter;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.AllEvaluateBean;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.SwitchViewUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AllEvaluateActivity extends TitleActivity {


    @BindView(R.id.tv_evaluate_count)
    TextView tvEvaluateCount;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    private SwitchViewUtil switchViewUtil;
    private AllEvaluateAdapter adapter;

    /**
     * Page number sent with the next request; refresh sets it to 1 and load-more increments it
     * before the request is made.
     */
    private int current_page = 1;
    /**
     * Rows gathered from every page loaded since the last refresh; the whole list is handed to
     * adapter.update after each response.
     */
    private List<AllEvaluateBean.DataListBean.DataBean> lstData = new ArrayList<>();

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AllEvaluateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_evaluate);
        ButterKnife.bind(this);
        setTitle("所有评价");

        switchViewUtil = new SwitchViewUtil(this, llContainer);

        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new AllEvaluateAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreEnabled(true);

        // Each callback sets the page first and then tells loadData which kind of load it is, so
        // the response knows whether to replace or append.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                current_page = 1;
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so onFail has to undo it or the next load-more
                // would skip a page.
                current_page++;
                loadData(true);
            }

        });

        recyclerView.setAdapter(adapter);

        // Triggers the refresh listener, so the first page arrives through onRefresh rather than a
        // separate loadData call.
        recyclerView.refresh();
    }

    private void loadData(boolean isLoadMore) {
        RetrofitUtl.getInstance().getAllEvaluate(this, current_page, new ResultListener<BaseResponse<AllEvaluateBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<AllEvaluateBean> response) {
                // The header values come from each page's response and are overwritten every time
                // a page arrives.
                tvEvaluateCount.setText("共" + response.result.getComment_num() + "次评价");
                tvScore.setText(response.result.getComment_score_avg() + "分");

                // A refresh replaces the list and a load-more appends to it. This is decided by
                // isLoadMore, not by current_page, which the other gesture may have changed.
                if (!isLoadMore) {
                    lstData.clear();
                }

                lstData.addAll(response.result.getData_list().getData());

                adapter.update(lstData);

                // Stops here if the view bindings have been cleared, before the XRecyclerView
                // calls below.
                if (recyclerView == null)
                    return;

                if (isLoadMore) {
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.refreshComplete();
                }

                // For example, current_page 3 with last_page 3 turns load-more off, so no request
                // for page 4 is made.
                if (response.result.getData_list().getCurrent_page() >= response.result.getData_list().getLast_page()) {
                    recyclerView.setNoMore(true);
                }

                // Tested after appending, so the empty layout appears only when no page has
                // produced any rows.
                if (lstData.size() == 0) {
                    showEmptyView();
                }

            }

            @Override
            public void onFail() {
                // Undoes the increment from onLoadMore: a failed request for page 2 sets the page
                // back to 1, so the next load-more asks for page 2 again; the guard keeps it at 1
                // or more.
                if (isLoadMore && current_page > 1) {
                    current_page--;
                }
                if (isLoadMore) {
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    /**
     * Shows the common empty layout through switchViewUtil, then finds its text and image by id,
     * hiding the text while keeping its space and setting the empty-order icon.
     */
    private void showEmptyView() {
        switchViewUtil.showCustomView(R.layout.layout_common_empty_view);

        View view = findViewById(R.id.tv_empty);
        view.setVisibility(View.INVISIBLE);

        ImageView ivEmpty = findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.drawable.icon_empty_order);
    }
}
