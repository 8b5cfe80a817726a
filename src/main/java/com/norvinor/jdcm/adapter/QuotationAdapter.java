/*
 * Binds rows of a paged enquiry list on top of MyListPageBaseAdapter, which provides context,
 * appDataBean and listData. getAsyncTask builds the QuotationTask that loads a page, and
 * getViewHolder supplies the object that initItemView later reads back from the row's tag.
 * initItemView pulls string fields for the position out of listData and shows plate, deadline,
 * part list and a quote state. The detail button opens QuotationDetailActivity only while the user
 * has not quoted.
 */
package com.norvinor.jdcm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.QuotationDetailActivity;
import com.norvinor.jdcm.task.QuotationTask;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.ToastUtil;

public class QuotationAdapter extends MyListPageBaseAdapter {

    public QuotationAdapter(Context context, AppDataBean data) {
        super(context, data);
    }

    @Override
    public AsyncTask<AppDataBean, ?, ?> getAsyncTask() {
        // Each call makes a fresh task tied to this adapter and to the page number currently held
        // in appDataBean.
        return new QuotationTask(context, this, appDataBean.getCurrentpage());
    }

    @Override
    public Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    public void initItemView(final int position, View convertView) {
        // The tag must already be this adapter's ViewHolder. Its fields are looked up again on
        // every bind.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.cph = (TextView) convertView.findViewById(R.id.cph);
        holder.end_date = (TextView) convertView.findViewById(R.id.end_date);
        holder.quotation_num = (TextView) convertView.findViewById(R.id.quotation_num);
        holder.is_quotation = (TextView) convertView.findViewById(R.id.is_quotation);
        holder.part_list = (TextView) convertView.findViewById(R.id.part_list);
        holder.detail = (TextView) convertView.findViewById(R.id.detail);
        String cph = AppResultBean.getDataListValue(listData, position, "car_no");//车牌号
        String end_date = AppResultBean.getDataListValue(listData, position, "end_date");//截止时间
        String quotation_num = AppResultBean.getDataListValue(listData, position, "quotation_num");//已有报价条数
        String is_quotation_str = AppResultBean.getDataListValue(listData, position, "is_quotation");//报价状态
        String part_list = AppResultBean.getDataListValue(listData, position, "part_list");//配件列表
        String enquiry_id = AppResultBean.getDataListValue(listData, position, "enquiry_id");//询价ID

        // Both fields must hold integer text. Empty or non-numeric values make parseInt throw
        // NumberFormatException.
        int quotation_num_int = Integer.parseInt(quotation_num);
        int is_quotation = Integer.parseInt(is_quotation_str);
        holder.cph.setText(cph);
        holder.end_date.setText("截止：" + end_date);
        // Quotes exist and the user has quoted: the count is shown and the status "您已报价" is blue.
        // Quotes exist and the user has not quoted: the same count is shown with a red status. No
        // quotes and not quoted: the count line is INVISIBLE, keeping its space, and the status
        // reads waiting.
        if (quotation_num_int != 0 && is_quotation != 0) {
            SpannableStringBuilder s = new SpannableStringBuilder("已有" + quotation_num + "份报价");
            // 设置高亮样式一
            s.setSpan(new ForegroundColorSpan(Color.RED), 2, 2 + quotation_num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.quotation_num.setText(s);
            holder.quotation_num.setVisibility(View.VISIBLE);
            holder.is_quotation.setText("您已报价");

            holder.is_quotation.setTextColor(context.getResources().getColor(R.color.blue));
        } else if (quotation_num_int != 0 && is_quotation == 0) {
            SpannableStringBuilder s = new SpannableStringBuilder("已有" + quotation_num + "份报价");
            // 设置高亮样式一
            s.setSpan(new ForegroundColorSpan(Color.RED), 2, 2 + quotation_num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.quotation_num.setText(s);
            holder.quotation_num.setVisibility(View.VISIBLE);
            holder.is_quotation.setText("您未报价");

            holder.is_quotation.setTextColor(Color.RED);
        } else if (quotation_num_int == 0 && is_quotation == 0) {
            holder.quotation_num.setText("已有" + quotation_num + "份报价");
            holder.quotation_num.setVisibility(View.INVISIBLE);
            holder.is_quotation.setText("等待报价");
            holder.is_quotation.setTextColor(Color.RED);
        }
        holder.part_list.setText(part_list);

        // The click uses the is_quotation, cph and enquiry_id captured for this position. Only an
        // unquoted enquiry opens the detail screen, and any other value shows a toast.
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_quotation == 0) {
                    // The start call that follows casts context to Activity, so the adapter needs
                    // an Activity context.
                    Intent intent = new Intent(context, QuotationDetailActivity.class);
                    intent.putExtra("cph", cph);
                    intent.putExtra("enquiry_id", enquiry_id);
                    ((Activity) context).startActivity(intent);
                } else {
                    ToastUtil.toast(context, "您已报价");
                }
            }
        });
    }

    private class ViewHolder {
        TextView cph; // 车牌号
        TextView end_date; // 截止时间
        TextView quotation_num; // 已有报价条数
        TextView is_quotation; // 报价状态
        TextView part_list; // 配件列表
        TextView detail; // 详情按钮
    }

}
