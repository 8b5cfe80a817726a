/*
 * Shows one tab of the order list with pull-to-refresh and paging. The tab index from the
 * arguments is sent with each request. A refresh resets the page to 1 and replaces the list, a
 * load-more advances the page and appends, and a failed load-more steps the page back so the next
 * attempt asks for the same page again.
 */
package com.norvinor.jdcm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.MyOrderItemAdapter;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.OrderListBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表（index 0 全部，1 服务中，2 已完成），分页加载
 */
public class MyOrderFragment extends Fragment {

    private XRecyclerView recyclerView;
    private MyOrderItemAdapter adapter;
    /**
     * Read from the arguments in onCreateView and passed unchanged to getOrderList.
     */
    private int index;
    /**
     * The page the current or next request asks for; it starts at 1.
     */
    private int current_page = 1;
    /**
     * Holds every loaded page in order, and the adapter is given this whole list after each
     * successful load.
     */
    private List<OrderListBean.DataBean> lstData = new ArrayList<>();

    public static MyOrderFragment newInstance(int index) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);
        index = getArguments().getInt("index");
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new MyOrderItemAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                current_page = 1;
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                current_page++;
                loadData(true);
            }
        });
        recyclerView.setAdapter(adapter);
        // Starts the first load: refresh triggers onRefresh, which sets page 1 and loads.
        recyclerView.refresh();
        return view;
    }

    /**
     * 刷新列表（接单后调用）
     */
    public void update() {
        // recyclerView is null before onCreateView has run, so an early call does nothing instead
        // of throwing.
        if (recyclerView != null) {
            recyclerView.refresh();
        }
    }

    private void loadData(final boolean isLoadMore) {
        RetrofitUtl.getInstance().getOrderList(getActivity(), index, current_page,
                new ResultListener<BaseResponse<OrderListBean>>(getActivity(), false) {
                    @Override
                    public void onSuccess(BaseResponse<OrderListBean> data) {
                        if (!isLoadMore) {
                            lstData.clear();
                        }
                        lstData.addAll(data.result.getData());
                        adapter.update(lstData);
                        complete(isLoadMore);
                        // Stops load-more once the last page is reached; for example, current_page
                        // 3 with last_page 3 turns it off.
                        if (data.result.getCurrent_page() >= data.result.getLast_page()) {
                            recyclerView.setNoMore(true);
                        }
                    }

                    @Override
                    public void onFail() {
                        // Undoes the increment made in onLoadMore, and the page-1 check keeps the
                        // page from dropping below 1.
                        if (isLoadMore && current_page > 1) {
                            current_page--;
                        }
                        // Runs on failure as well, so the refresh or load-more indicator is ended
                        // either way.
                        complete(isLoadMore);
                    }
                });
    }

    private void complete(boolean isLoadMore) {
        if (isLoadMore) {
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.refreshComplete();
        }
    }
}
