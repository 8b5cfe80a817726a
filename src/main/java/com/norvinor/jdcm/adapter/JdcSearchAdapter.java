/*
 * Shows paged search results for vehicle records, one row per entry in the inherited listData.
 * Each page is loaded by a JdcSearchTask that the base adapter starts. The base class inflates the
 * row, sets a ViewHolder from getViewHolder as its tag, then calls initItemView. initItemView
 * reads the row's fields by key and picks one of two looks from the is_qc value. Rows not marked
 * as collected open JdcQcActivity when tapped, while collected rows show the collector section
 * instead. A stored IS_MOSAIC setting decides how names and phone numbers are formatted.
 */
package com.norvinor.jdcm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.JdcQcActivity;
import com.norvinor.jdcm.task.JdcSearchTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.SharePreferenceUtil;
import com.norvinor.jdcm.util.StringUtil;

public class JdcSearchAdapter extends MyListPageBaseAdapter {

    public JdcSearchAdapter(Context context, AppDataBean appDataBean) {
        super(context, appDataBean);
    }

    @Override
    public AsyncTask<AppDataBean, ?, ?> getAsyncTask() {
        // A new task is built on every call because an AsyncTask can run only once, and init()
        // asks for a task on each load, for the page the caller set on appDataBean.
        return new JdcSearchTask(context, this, appDataBean.getCurrentpage());
    }

    @Override
    public Object getViewHolder() {
        // Returns an empty holder; the base adapter stores it as the new row view's tag, and
        // initItemView fills its view fields.
        return new ViewHolder();
    }

    @Override
    public void initItemView(int i, View convertView) {
        // The holder comes from the tag set in the base getView. Views are looked up again on
        // every bind, so a reused row gets the same lookups as a fresh one.
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tvCarNo = (TextView) convertView.findViewById(R.id.tvCarNo);
        viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        viewHolder.tvCarType = (TextView) convertView.findViewById(R.id.tvCarType);
        viewHolder.tvSendPerson = (TextView) convertView.findViewById(R.id.tvSendPerson);
        viewHolder.tvSendTel = (TextView) convertView.findViewById(R.id.tvSendTel);
        viewHolder.tvGetPerson = (TextView) convertView.findViewById(R.id.tvGetPerson);
        viewHolder.tvGetTel = (TextView) convertView.findViewById(R.id.tvGetTel);
        viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
        viewHolder.haopaiTypeTV = (TextView) convertView.findViewById(R.id.haopaiTypeTV);
        viewHolder.llHead = (LinearLayout) convertView.findViewById(R.id.llHead);
        viewHolder.llSend = (LinearLayout) convertView.findViewById(R.id.llSend);
        viewHolder.llGet = (LinearLayout) convertView.findViewById(R.id.llGet);

        // Each value is read from the entry at position i by its key. The final ones are captured
        // by the click listener below and passed on as extras.
        final String clph = AppResultBean.getDataListValue(listData, i, "clph");
        String carType = AppResultBean.getDataListValue(listData, i, "cllx");
        final String sxrxm = AppResultBean.getDataListValue(listData, i, "sxrxm");
        String sxrxmtm = AppResultBean.getDataListValue(listData, i, "sxrxmtm");
        final String sxrdh = AppResultBean.getDataListValue(listData, i, "sxrdh");
        String sxrdhtm = AppResultBean.getDataListValue(listData, i, "sxrdhtm");
        final String sxrzjh = AppResultBean.getDataListValue(listData, i, "sxrzjh");
        final String sxrzjlb = AppResultBean.getDataListValue(listData, i, "sxrzjlb");
        final String ins_date = AppResultBean.getDataListValue(listData, i, "ins_date");
        final String djcode = AppResultBean.getDataListValue(listData, i, "djcode");
        final String isQc = AppResultBean.getDataListValue(listData, i, "is_qc");
        final String qcrxm = AppResultBean.getDataListValue(listData, i, "qcrxm");
        String qcrdh = AppResultBean.getDataListValue(listData, i, "qcrdh");
        String haopaiTypeName = AppResultBean.getDataListValue(listData, i, "haopai_type_name");
        final String reachShopTime = AppResultBean.getDataListValue(listData, i, "sk_time");
        final String data_from = AppResultBean.getDataListValue(listData, i, "data_from");

        // Only the exact string "1" counts as collected; null, empty or any other value takes the
        // else branch. Example: is_qc "0" gives the search_item_bg2 background, the get logo and a
        // tappable row.
        if("1".equals(isQc)){
            viewHolder.haopaiTypeTV.setVisibility(View.GONE);
            viewHolder.llHead.setBackgroundResource(R.drawable.search_item_bg1);
            viewHolder.llGet.setVisibility(View.VISIBLE);
            viewHolder.logo.setImageResource(R.drawable.already_get);
            viewHolder.tvCarType.setVisibility(View.GONE);
            // A do-nothing listener still replaces any listener a recycled view carries from a
            // non-collected row, so tapping a collected row starts nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else{
            viewHolder.llHead.setBackgroundResource(R.drawable.search_item_bg2);
            viewHolder.llGet.setVisibility(View.GONE);
            viewHolder.logo.setImageResource(R.drawable.get);
            viewHolder.tvCarType.setVisibility(View.VISIBLE);
            // The plate type label is shown only when haopai_type_name is non-empty; otherwise it
            // is hidden so a recycled row doesn't keep an old label.
            if(!TextUtils.isEmpty(haopaiTypeName)){
                viewHolder.haopaiTypeTV.setVisibility(View.VISIBLE);
                viewHolder.haopaiTypeTV.setText(haopaiTypeName);
            }else{
                viewHolder.haopaiTypeTV.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, JdcQcActivity.class);
                    intent.putExtra("clph", clph);
                    intent.putExtra("ins_date", ins_date);
                    intent.putExtra("djcode", djcode);
                    intent.putExtra("sxrxm", sxrxm);

                    intent.putExtra("sxrdh", sxrdh);
                    intent.putExtra("sxrzjh", sxrzjh);
                    intent.putExtra("sxrzjlb", sxrzjlb);
                    intent.putExtra("pageFrom", 1);
                    intent.putExtra("reachShopTime", reachShopTime);
                    intent.putExtra("data_from", data_from);

                    ((Activity) context).startActivityForResult(intent,0);
                }
            });
        }

        // Runs after both is_qc branches, so the car type's final visibility depends only on
        // whether AllUtil.matchString accepts cllx, whatever the branch set before.
        if(AllUtil.matchString(carType)){
            viewHolder.tvCarType.setText(carType);
            viewHolder.tvCarType.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvCarType.setVisibility(View.GONE);
        }


        viewHolder.tvCarNo.setText(AllUtil.getSelfValue(clph));
        viewHolder.tvTime.setText(AllUtil.getSelfValue(ins_date));




        // IS_MOSAIC is read on every bind with a default of 0, so a changed setting applies to
        // rows as they are next bound. Only the value 1 routes names and phones through
        // StringUtil's formatters.
        int maosaicCode = (Integer) SharePreferenceUtil.getInstance(context).get("IS_MOSAIC", 0);
        if(maosaicCode == 1){
            // The send labels use the sxrxmtm and sxrdhtm fields, not the sxrxm and sxrdh values
            // passed as extras.
            viewHolder.tvSendPerson.setText("送修人  " + StringUtil.formatName(sxrxmtm));
            viewHolder.tvSendTel.setText("电话  " + StringUtil.formatPhoneNumber(sxrdhtm));

            viewHolder.tvGetPerson.setText("取车人  " + StringUtil.formatName(qcrxm));
            viewHolder.tvGetTel.setText("电话  " + StringUtil.formatPhoneNumber(qcrdh));
        }else{
            viewHolder.tvSendPerson.setText("送修人  " + AllUtil.getSelfValue(sxrxmtm));
            viewHolder.tvSendTel.setText("电话  " + AllUtil.getSelfValue(sxrdhtm));

            viewHolder.tvGetPerson.setText("取车人  " + AllUtil.getSelfValue(qcrxm));
            viewHolder.tvGetTel.setText("电话  " + AllUtil.getSelfValue(qcrdh));
        }

        viewHolder.djcode = djcode;
        viewHolder.is_qc = isQc;

    }

    /**
     * Holds one row's view references and the last-bound djcode and is_qc; one instance lives as
     * each row view's tag across reuse.
     */
    private class ViewHolder {
        public TextView tvCarNo, tvTime, tvCarType,
                tvSendPerson, tvSendTel, tvGetPerson, tvGetTel,haopaiTypeTV;
        public LinearLayout llHead, llSend, llGet;
        public ImageView logo;
        public String djcode = null;
        public String is_qc = null;
    }
}
