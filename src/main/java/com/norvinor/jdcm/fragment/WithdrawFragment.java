/*
 * Shows a paged list of withdrawal records in a pull-to-refresh XRecyclerView, fetched through
 * RetrofitUtl.getWithdrawList. onCreateView only binds and sets up the list, and every request
 * comes from the loading listener's refresh or load-more callbacks. Refresh resets current_page to
 * 1 and load-more raises it before loadData runs. The callback replaces lstData on a refresh and
 * appends on a load-more, passes the whole list to the adapter, and turns load-more off once the
 * last page is reached. A failed load-more steps current_page back so that page is retried.
 */
package com.norvinor.jdcm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.WithdrawItemAdapter;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.MyAccountBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawFragment extends Fragment {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    Unbinder unbinder;

    /**
     * Page to request next, counting from 1; loadData reads it when it sends the request.
     */
    private int current_page = 1;
    private WithdrawItemAdapter adapter;
    /**
     * Accumulates the items of every loaded page and is handed whole to adapter.update after each
     * response.
     */
    private List<MyAccountBean.WithdrawListBean.DataBeanXX> lstData = new ArrayList<>();


    public static WithdrawFragment newInstance() {
        return new WithdrawFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initRecyclerView() {
        adapter = new WithdrawItemAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //设置刷新样式
        recyclerView.setRefreshProgressStyle(22);
        //设置加载更多样式
        recyclerView.setLoadingMoreProgressStyle(7);
        //设置下拉箭头
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                current_page=1;
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                current_page++;
                loadData(true);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
    }

    private void loadData(final boolean isLoadMore) {
        // current_page is read once, when the request is made; the success path never looks at it
        // again.
        RetrofitUtl.getInstance().getWithdrawList(getActivity(), current_page, new ResultListener<BaseResponse<MyAccountBean.WithdrawListBean>>(getActivity()) {
            @Override
            public void onSuccess(BaseResponse<MyAccountBean.WithdrawListBean> data) {
                // A refresh result replaces the list, while a load-more result appends to it.
                if(!isLoadMore)
                    lstData.clear();
                lstData.addAll(data.result.getData());
                adapter.update(lstData);

                // unbind in onDestroyView clears recyclerView, so a response that arrives later
                // still updates the data but touches no view.
                if (recyclerView == null) {
                    return;
                }

                if (isLoadMore)
                    recyclerView.loadMoreComplete();
                else
                    recyclerView.refreshComplete();

                // Example: a response with current_page 5 and last_page 5 stops any further
                // load-more.
                if (data.result.getCurrent_page() >= data.result.getLast_page()) {
                    recyclerView.setNoMore(true);
                }

            }

            @Override
            public void onFail() {
                // Undoes onLoadMore's increment so the next load-more retries the same page; the >
                // 1 check keeps the counter from dropping below 1.
                if (isLoadMore && current_page > 1)
                    current_page--;
                if (recyclerView == null) {
                    return;
                }
                if (isLoadMore)
                    recyclerView.loadMoreComplete();
                else
                    recyclerView.refreshComplete();
            }
        });

    }

}
