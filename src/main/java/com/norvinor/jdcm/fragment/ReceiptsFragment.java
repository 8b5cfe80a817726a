/*
 * Shows a paged list of income records in a pull-to-refresh XRecyclerView, fetched through
 * RetrofitUtl.getIncomeList. Refresh resets current_page to 1 and load-more raises it by one, and
 * both then call loadData. The loadData callback merges the returned page into lstData and hands
 * the whole list to the adapter. A page-1 response replaces the list, later pages append, and
 * reaching the last page turns load-more off. A failed load-more steps current_page back so the
 * same page is asked for again.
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
import com.norvinor.jdcm.adapter.ReceiptsItemAdapter;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.MyAccountBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReceiptsFragment extends Fragment {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    Unbinder unbinder;

    /**
     * Next page to request, counting from 1; onLoadMore raises it before the request and onFail
     * undoes that raise.
     */
    private int current_page = 1;
    private ReceiptsItemAdapter adapter;
    /**
     * Holds every item loaded so far across pages and is passed whole to adapter.update after each
     * response.
     */
    private List<MyAccountBean.IncomeListBean.DataBeanX> lstData = new ArrayList<>();

    public static ReceiptsFragment newInstance() {
        return new ReceiptsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receipts, container, false);
        unbinder = ButterKnife.bind(this, view);

        initRecyclerView();
        loadData(false);
        return view;
    }

    private void initRecyclerView(){
        adapter = new ReceiptsItemAdapter(getActivity());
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

    private void loadData(final boolean isLoadMore){
        // The page is copied now so the callback judges the response by the page it asked for,
        // even if current_page changes before the response arrives.
        final int page = current_page;
        RetrofitUtl.getInstance().getIncomeList(getActivity(),page,
                new ResultListener<BaseResponse<MyAccountBean.IncomeListBean>>(getActivity()) {
                    @Override
                    public void onSuccess(BaseResponse<MyAccountBean.IncomeListBean> data) {
                        // A page-1 response starts a new list, and any other page appends to what
                        // is already shown.
                        if (page==1){
                            lstData.clear();
                        }
                        lstData.addAll(data.result.getData());
                        adapter.update(lstData);
                        // After onDestroyView, unbind clears the bound recyclerView, so a late
                        // response still updates the data but skips the view calls.
                        if (recyclerView==null){
                            return;
                        }
                        if(isLoadMore)
                            recyclerView.loadMoreComplete();
                        else
                            recyclerView.refreshComplete();

                        // Example: a response with current_page 3 and last_page 3 turns load-more
                        // off.
                        if (data.result.getCurrent_page()>=data.result.getLast_page()){
                            recyclerView.setNoMore(true);
                        }

                    }

                    @Override
                    public void onFail() {
                        // Example: loading page 2 raised current_page to 2, and on failure it goes
                        // back to 1, so the next load-more requests page 2 again.
                        if (isLoadMore && current_page>1)
                            current_page--;
                        if (recyclerView==null){
                            return;
                        }
                        if(isLoadMore)
                            recyclerView.loadMoreComplete();
                        else
                            recyclerView.refreshComplete();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
