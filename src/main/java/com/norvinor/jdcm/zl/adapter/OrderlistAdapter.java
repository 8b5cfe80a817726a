/*
 * Lists rental orders in a RecyclerView and opens HcInfoActivity when a row is tapped. Each row is
 * a map in listData, and the adapter shows the car, the renter, the rental date from cz_date and
 * the order code. onBindViewHolder stores the bound position as a String tag on the row view. The
 * click handler parses that tag back and copies the order's fields into the Intent extras.
 * inirData replaces the rows and addDate appends a page; the caller then has to notify the
 * RecyclerView.
 */
package com.norvinor.jdcm.zl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.zl.activity.HcInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器
 */

public class OrderlistAdapter extends RecyclerView.Adapter<OrderlistAdapter.ViewHolder> {

    /**
     * Cast to Activity to start HcInfoActivity, so it must be an Activity context.
     */
    private Context context;
    private List<Object> listData;
    private View layout;

    public OrderlistAdapter(Context context) {
        this.context = context;
        listData = new ArrayList<>();
    }

    @Override
    public OrderlistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder's child views are found once here; layout ends up holding only the latest
        // inflated row.
        layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_zlorderlist_item, parent, false);
        final ViewHolder holder = new ViewHolder(layout);

        holder.cph = layout.findViewById(R.id.cph);
        holder.cllx = layout.findViewById(R.id.cllx);
        holder.clpp = layout.findViewById(R.id.clpp);
        holder.clxh = layout.findViewById(R.id.clxh);
        holder.zcrxm = layout.findViewById(R.id.zcrxm);
        holder.zcrdh = layout.findViewById(R.id.zcrdh);
        holder.zcrq = layout.findViewById(R.id.zcrq);
        holder.order_id = layout.findViewById(R.id.order_id);
        holder.car_image = layout.findViewById(R.id.car_image);
        return holder;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(final OrderlistAdapter.ViewHolder holder, final int position) {

        String cph = AppResultBean.getDataListValue(listData, position, "cph");
        String cllx = AppResultBean.getDataListValue(listData, position, "cllx");
        String clpp = AppResultBean.getDataListValue(listData, position, "clpp");
        String clxh = AppResultBean.getDataListValue(listData, position, "clxh");
        String zcrdh = AppResultBean.getDataListValue(listData, position, "zcrdh");
        String order_code = AppResultBean.getDataListValue(listData, position, "order_code");
        // The zcrq view shows the cz_date field, not a key named zcrq.
        String zcrq = AppResultBean.getDataListValue(listData, position, "cz_date");
        String zcrxm = AppResultBean.getDataListValue(listData, position, "zcrxm");

        holder.cph.setText(cph);
        holder.cllx.setText(cllx);
        holder.clpp.setText(clpp);
        holder.clxh.setText(clxh);

        holder.zcrdh.setText(zcrdh);
        holder.zcrq.setText(zcrq);
        holder.zcrxm.setText(zcrxm);
        holder.order_id.setText(order_code);
        // An empty image_id loads the bundled car drawable. Otherwise the image comes from the
        // app's image base URL plus "?image_id=" and the id.
        if (StringUtil.isEmpty(AppResultBean.getDataListValue(listData, position, "image_id"))) {
            Glide.with(context).load(R.drawable.zlcarlist_car).into(holder.car_image);
        } else {
            Glide.with(context).load(MyApplication.getInstance(context).getLoad_image_url() + "?image_id=" + AppResultBean.getDataListValue(listData, position, "image_id")).into(holder.car_image);
        }

        // Rebinding overwrites the tag, so a recycled holder always carries the position it last
        // showed, for example "4" for the fifth row.
        holder.itemView.setTag(String.valueOf(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HcInfoActivity.class);

                // Reads the position from the tag rather than the captured position parameter,
                // then looks up every extra from listData at that index.
                int position = Integer.valueOf((String) holder.itemView.getTag());
                intent.putExtra("order_code", AppResultBean.getDataListValue(listData, position, "order_code"));
                intent.putExtra("cph", AppResultBean.getDataListValue(listData, position, "cph"));
                intent.putExtra("clpp", AppResultBean.getDataListValue(listData, position, "clpp"));
                intent.putExtra("clxh", AppResultBean.getDataListValue(listData, position, "clxh"));
                intent.putExtra("cllx", AppResultBean.getDataListValue(listData, position, "cllx"));

                // The renter (zcr) and return (jcr) contact name, phone and ID number are passed
                // as separate extras.
                intent.putExtra("zcrdh", AppResultBean.getDataListValue(listData, position, "zcrdh"));
                intent.putExtra("zcrxm", AppResultBean.getDataListValue(listData, position, "zcrxm"));
                intent.putExtra("zcrzjh", AppResultBean.getDataListValue(listData, position, "zcrzjh"));
                intent.putExtra("jcrdh", AppResultBean.getDataListValue(listData, position, "jcrdh"));
                intent.putExtra("jcrxm", AppResultBean.getDataListValue(listData, position, "jcrxm"));
                intent.putExtra("jcrzjh", AppResultBean.getDataListValue(listData, position, "jcrzjh"));

                intent.putExtra("cz_date", AppResultBean.getDataListValue(listData, position, "cz_date"));
                intent.putExtra("hc_date", AppResultBean.getDataListValue(listData, position, "hc_date"));

                intent.putExtra("image_id", AppResultBean.getDataListValue(listData, position, "image_id"));
                intent.putExtra("ylcc_q", AppResultBean.getDataListValue(listData, position, "ylcc_q"));
                intent.putExtra("gls_q", AppResultBean.getDataListValue(listData, position, "gls_q"));
                intent.putExtra("qtsb_q", AppResultBean.getDataListValue(listData, position, "qtsb_q"));
                // Only carinfo is read with getJsonDataListValue; every other extra goes through
                // getDataListValue.
                intent.putExtra("carinfo", AppResultBean.getJsonDataListValue(listData, position, "carinfo"));

                // Image ids are passed as strings; any of them may be empty if the row lacks that
                // key.
                intent.putExtra("rchy_image", AppResultBean.getDataListValue(listData, position, "rchy_image"));
                intent.putExtra("zcrjsz_image", AppResultBean.getDataListValue(listData, position, "zcrjsz_image"));
                intent.putExtra("jcrjsz_image", AppResultBean.getDataListValue(listData, position, "jcrjsz_image"));
                intent.putExtra("rchy_image1", AppResultBean.getDataListValue(listData, position, "rchy_image1"));
                ((Activity)context).startActivity(intent);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cph, cllx, clpp, clxh, zcrdh, zcrq, zcrxm, order_id;
        ImageView car_image;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Clears the rows before adding so a fresh result replaces old pages. addDate keeps the
     * existing rows and appends to them.
     */
    public void inirData(AppResultBean resultBean) {
        listData.clear();
        listData.addAll(resultBean.getDataList());
    }

    public void addDate(AppResultBean resultBean) {
        listData.addAll(resultBean.getDataList());
    }
}
