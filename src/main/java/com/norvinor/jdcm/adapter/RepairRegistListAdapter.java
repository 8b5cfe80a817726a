/*
 * Fills each repair registration row with plate number, date, name, ID value, plate type and how
 * the entry was added. It then shows the name and ID rows only when both `getName_screct` and
 * `getIdCardNum_screct` pass `AllUtil.matchString`. Otherwise it shows a no-information tip in
 * their place.
 */
package com.norvinor.jdcm.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.RepairRegistBean;
import com.norvinor.jdcm.util.AllUtil;
import com.hhz.brvahlib.adapter.BrvahAdapter;

/**
 * 报修登记List列表
 */
public class RepairRegistListAdapter extends BrvahAdapter<RepairRegistBean> {

    public RepairRegistListAdapter() {
        super(R.layout.item_repair_regist);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, RepairRegistBean mData) {
        // Only `checkstate` "1" gets the first add-type label; any other value, null included,
        // gets the second, and `"1".equals` keeps null safe. The plate type view is hidden when
        // its name is null or empty.
        viewHolder
                .setText(R.id.tvCarNo, AllUtil.getSelfValue(mData.getCarNo()))//车牌号
                .setText(R.id.tvTime, AllUtil.getSelfValue(mData.getTime()))//日期
                .setText(R.id.tvName,AllUtil.getSelfValue(mData.getName()))//姓名
                .setText(R.id.tvIdCardNum,AllUtil.getSelfValue(mData.getIdCardNum_screct()))//身份证
                .setText(R.id.haopaiTypeTV, AllUtil.getSelfValue(mData.getHaopai_type_name()))//号牌类型
                .setText(R.id.addType, "1".equals(mData.getCheckstate()) ? "扫码送修" : "扫码送修转手动登记")//新增方式
                .setVisible(R.id.haopaiTypeTV,!TextUtils.isEmpty(mData.getHaopai_type_name()))//号牌类型
        ;
        // Visibility is decided by `getName_screct`, while the name row shows `getName()`; both
        // checks must pass, or both rows are hidden together.
        if (AllUtil.matchString(mData.getName_screct()) && AllUtil.matchString(mData.getIdCardNum_screct())) {
            viewHolder.setVisible(R.id.tvName, true);//姓名
            viewHolder.setVisible(R.id.tvIdCardNum, true);//身份证
            viewHolder.setVisible(R.id.tvNoMsgTip, false);//无信息提示
        } else {
            viewHolder.setVisible(R.id.tvName, false);//姓名
            viewHolder.setVisible(R.id.tvIdCardNum, false);//身份证
            viewHolder.setVisible(R.id.tvNoMsgTip, true);//无信息提示
        }
    }
}
