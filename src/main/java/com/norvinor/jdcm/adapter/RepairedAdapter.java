/*
 * Shows each `RepairInfo` with its `repair_item_name` as title and `reasonCode` as subtitle. It
 * registers the icon as a child click target, so taps on it reach the owner's child-click listener
 * rather than the row click.
 */
package com.norvinor.jdcm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.RepairInfo;

import java.util.List;

public class RepairedAdapter extends BaseQuickAdapter<RepairInfo, BaseViewHolder> {

    public RepairedAdapter(List<RepairInfo> list) {
        super(R.layout.item_layout_repaired, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairInfo item) {
        helper.setText(R.id.title, item.repair_item_name)
                .setText(R.id.subTitle,item.reasonCode)
                .addOnClickListener(R.id.icon);
    }
}
