/*
 * Shows each city entry as a province name and a first-letter header; the header shows only when
 * the model's `isShowLetter` is true.
 */
package com.norvinor.jdcm.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.location.CitySortModel;
import com.hhz.brvahlib.adapter.BrvahAdapter;

/**
 * 城市适配器
 */
public class SelectProvinceAdapter extends BrvahAdapter<CitySortModel> {

    public SelectProvinceAdapter() {
        super(R.layout.item_select_province);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySortModel selectModel) {
        // In this library `setGone` makes the view visible when the flag is true and `GONE`
        // otherwise, so a hidden header takes no space.
        helper
                .setText(R.id.tvLetter, selectModel.getSortLetters())//字母首字母
                .setText(R.id.tvProvince, selectModel.getQuyu_name())//省份
                .setGone(R.id.tvLetter, selectModel.isShowLetter());//是否显示首字母
    }
}
