/*
 * Binds a list of RepairInfo items to item_layout_radio_button rows through BaseQuickAdapter,
 * showing each item's repair name in bold when its selected flag is set.
 */
package com.norvinor.jdcm.adapter;

import android.graphics.Typeface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.RepairInfo;

import java.util.List;

public class LeftMenuAdapter extends BaseQuickAdapter<RepairInfo, BaseViewHolder> {

    public LeftMenuAdapter(List<RepairInfo> repairInfoList) {
        super(R.layout.item_layout_radio_button, repairInfoList);
    }



    @Override
    protected void convert(BaseViewHolder helper, RepairInfo item) {

        // The typeface is set in both cases so a reused row drops the bold style once its item is
        // no longer selected.
        helper.setText(R.id.title, item.repair_item_name).setTypeface(R.id.title, item.selected?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);

    }

}
