/*
 * Binds each PermissionBean to a row that shows its group's display name and a description.
 * onCreateViewHolder inflates the row, caches both TextViews in the holder and records the
 * Context. onBindViewHolder then takes the bean's own Remarks, or else the default text from
 * Constant. In this program the list is the merged list from Constant.handlerPermissionList, so
 * one row stands for one group.
 */
package com.evvario.permission.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvinor.jdcm.R;
import com.evvario.permission.bean.PermissionBean;
import com.evvario.permission.util.Constant;

import java.util.List;

/**
 * Lists the requested permissions with their descriptions.
 */
public class RootPermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PermissionBean> mList;

    public RootPermissionAdapter(List<PermissionBean> mList) {
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Kept for onBindViewHolder, which needs a Context to load the default description
        // strings; a holder is always created before it is bound, so this is set before first use.
        mContext = parent.getContext();

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_root_permission, null);

        ViewHolder viewHolder = new ViewHolder(itemView);

        viewHolder.tvName = (TextView) itemView.findViewById(R.id.tvName);
        viewHolder.tvRemarks = (TextView) itemView.findViewById(R.id.tvRemarks);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PermissionBean permissionBean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvName.setText(Constant.getPermissionName(permissionBean.PermissionName));

        // Custom remarks win over the default description of the permission
        String permissionRemarks = "";

        if (TextUtils.isEmpty(permissionBean.Remarks)) {
            permissionRemarks = Constant.getPermissionRemarks(mContext, permissionBean.PermissionName);
        } else {
            permissionRemarks = permissionBean.Remarks;
        }

        // GONE lets an empty description take no space; the VISIBLE branch is needed because a
        // recycled holder may come back with the view hidden.
        if (TextUtils.isEmpty(permissionRemarks)) {
            viewHolder.tvRemarks.setVisibility(View.GONE);
        } else {
            viewHolder.tvRemarks.setVisibility(View.VISIBLE);

            viewHolder.tvRemarks.setText(permissionRemarks);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName, tvRemarks;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
