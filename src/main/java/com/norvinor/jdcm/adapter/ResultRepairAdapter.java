/*
 * Lists chosen repair items. The title is `otherContent` when `isOther()` is true, otherwise the
 * item's name. The description is the name of the top-menu entry whose code equals the item's
 * `parent_code`, or empty when none is found.
 */
package com.norvinor.jdcm.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.RepairInfo;

import java.util.ArrayList;
import java.util.List;

public class ResultRepairAdapter extends BaseQuickAdapter<RepairInfo, BaseViewHolder> {

    private ArrayList<RepairInfo> topMenuList;

    public ResultRepairAdapter(List<RepairInfo> list, ArrayList<RepairInfo> topMenuList) {
        super(R.layout.item_layout_repair_result, list);
        this.topMenuList = topMenuList;
    }

    /**
     * Linear scan that returns the first match, or null when the list is null or nothing matches.
     * `TextUtils.equals` counts two nulls as equal, so a null code matches an entry whose code is
     * also null.
     */
    public RepairInfo getTopMenuInfo(String itemCode) {
        if (topMenuList != null) {
            for (RepairInfo info : topMenuList) {
                if (TextUtils.equals(info.repair_item_code, itemCode)) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairInfo item) {
        RepairInfo topMenuInfo = getTopMenuInfo(item.parent_code);
        helper.setText(R.id.title, item.isOther() ? item.otherContent : item.repair_item_name)
                .setText(R.id.desc, topMenuInfo == null ? "" : topMenuInfo.repair_item_name)
                .addOnClickListener(R.id.icon);
    }
}
