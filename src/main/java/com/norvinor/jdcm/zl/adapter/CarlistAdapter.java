/*
 * Shows vehicle rows in a RecyclerView and turns a tap into a vehicle choice. Each row is a map in
 * listData, and onBindViewHolder reads its fields by key. ChooseCarActivity's static is_mult
 * decides the mode. With is_mult 0, a tap either starts a GetCarInfoTask (when type is "2") or
 * returns the car to the calling Activity through setResult and finish. With is_mult 1, a tap
 * toggles a joined car string in the static ChooseCarActivity.carids collection, and that
 * collection also drives the selected state at bind time. A temporary car asks for confirmation in
 * the dialog unless flag is "bl".
 */
package com.norvinor.jdcm.zl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.view.WarnDialog;
import com.norvinor.jdcm.zl.activity.ChooseCarActivity;
import com.norvinor.jdcm.zl.bean.GetCarInfo;
import com.norvinor.jdcm.zl.task.GetCarInfoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表适配器
 */
public class CarlistAdapter extends RecyclerView.Adapter<CarlistAdapter.ViewHolder> {

    /**
     * Used for Glide, for WarnDialog, and cast to Activity to return a result, so it must be the
     * hosting Activity.
     */
    private Context context;
    private List<Object> listData;
    /**
     * Keeps only the row view inflated last; each holder keeps its own references.
     */
    private View layout;

    /**
     * When type is "2", a single-select tap fetches car info instead of returning a result. A flag
     * of "bl" skips the temporary-car confirmation.
     */
    private String type, flag;
    /**
     * When 0, the chain-enterprise row is hidden; it is also passed back as the "is_chain" string.
     */
    private int is_ydzc;

    public CarlistAdapter(Context context, String type, int is_ydzc, String flag) {
        this.type = type;
        this.is_ydzc = is_ydzc;
        this.flag = flag;
        this.context = context;
        listData = new ArrayList<>();
    }

    @Override
    public CarlistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once per holder here, so binding does not repeat findViewById.
        layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_zlcarlist_item, parent, false);
        final ViewHolder holder = new ViewHolder(layout);
        holder.cph = layout.findViewById(R.id.cph);
        holder.cllx = layout.findViewById(R.id.cllx);
        holder.clpp = layout.findViewById(R.id.clpp);
        holder.clxh = layout.findViewById(R.id.clxh);
        holder.iv_choose_car = layout.findViewById(R.id.iv_choose_car);
        holder.car_image = layout.findViewById(R.id.car_image);
        holder.car_type = layout.findViewById(R.id.car_type);
        holder.ll_chain_ent = layout.findViewById(R.id.ll_chain_ent);
        holder.dwname = layout.findViewById(R.id.dwname);

        holder.yz = layout.findViewById(R.id.yz);
        holder.wz = layout.findViewById(R.id.wz);

        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cph, cllx, clpp, clxh, car_type, dwname;
        LinearLayout ll_chain_ent;
        ImageView car_image, iv_choose_car;
        TextView yz, wz;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both badges are reset first because holders are recycled and may still show the previous
        // row's badge.
        holder.yz.setVisibility(View.GONE);
        holder.wz.setVisibility(View.GONE);
        // The row's own "type" key is separate from the adapter's type field: "1" shows wz, "2"
        // shows yz, and any other value shows neither.
        String iszf = AppResultBean.getDataListValue(listData, position, "type");
        if ("1".equals(iszf)) {
            holder.wz.setVisibility(View.VISIBLE);
        }else if("2".equals(iszf)){
            holder.yz.setVisibility(View.VISIBLE);
        }

        if(is_ydzc == 0){
            holder.ll_chain_ent.setVisibility(View.GONE);
        }else{
            holder.ll_chain_ent.setVisibility(View.VISIBLE);
            holder.dwname.setText(AppResultBean.getDataListValue(listData, position, "chain_ent_name"));
        }

        String cph = AppResultBean.getDataListValue(listData, position, "cph");
        String cllx = AppResultBean.getDataListValue(listData, position, "cllx");
        String clpp = AppResultBean.getDataListValue(listData, position, "clpp");
        String clxh = AppResultBean.getDataListValue(listData, position, "clxh");

        // If is_temp and is_peer are both "1", the later check runs last, so the "同行车辆" label is
        // the one shown.
        if("1".equals(AppResultBean.getDataListValue(listData, position, "is_temp"))){
            holder.car_type.setVisibility(View.VISIBLE);
            holder.car_type.setText("临时车辆");
        }
        if("1".equals(AppResultBean.getDataListValue(listData, position, "is_peer"))){
            holder.car_type.setVisibility(View.VISIBLE);
            holder.car_type.setText("同行车辆");
        }
        // INVISIBLE keeps the label's space, so the row layout does not shift.
        if("0".equals(AppResultBean.getDataListValue(listData, position, "is_temp")) && "0".equals(AppResultBean.getDataListValue(listData, position, "is_peer"))){
            holder.car_type.setVisibility(View.INVISIBLE);
        }

        holder.cph.setText(cph);
        holder.cllx.setText(cllx);
        holder.clpp.setText(clpp);
        holder.clxh.setText(clxh);

        // In single-select mode the checkbox is cleared as well as hidden, so a recycled holder
        // carries no selected state.
        if (ChooseCarActivity.is_mult == 1) {
            holder.iv_choose_car.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choose_car.setSelected(false);
            holder.iv_choose_car.setVisibility(View.INVISIBLE);
        }

        // An empty image_id loads the bundled car drawable. Otherwise the URL is the app's image
        // base plus "?image_id=" and the id.
        if (StringUtil.isEmpty(AppResultBean.getDataListValue(listData, position, "image_id"))) {
            Glide.with(context).load(R.drawable.zlcarlist_car).into(holder.car_image);
        } else {
            Glide.with(context).load(MyApplication.getInstance(context).getLoad_image_url() + "?image_id=" + AppResultBean.getDataListValue(listData, position, "image_id")).into(holder.car_image);
        }

        // A car's identity in carids is this exact joined string, in the order carid, cph, clpp,
        // cllx, clxh, image_id. For example, carid 7, cph A1, clpp P, cllx L, clxh M and an empty
        // image_id give "7&A1&P&L&M&". The click handler builds the string the same way, so any
        // change must be made in both places.
        final String carinfo_one = AppResultBean.getDataListValue(listData, position, "carid") + "&" +
                AppResultBean.getDataListValue(listData, position, "cph") + "&" +
                AppResultBean.getDataListValue(listData, position, "clpp") + "&" +
                AppResultBean.getDataListValue(listData, position, "cllx") + "&" +
                AppResultBean.getDataListValue(listData, position, "clxh") + "&" +
                AppResultBean.getDataListValue(listData, position, "image_id");
        if (ChooseCarActivity.carids.contains(carinfo_one)) {
            holder.iv_choose_car.setSelected(true);
        } else {
            holder.iv_choose_car.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data index is recomputed at click time as the holder's adapter position
                // minus one, not the bound position. Adapter position 3 reads listData entry 2.
                final int position = holder.getAdapterPosition() - 1;

                final String carinfo = AppResultBean.getDataListValue(listData, position, "carid") + "&" +
                        AppResultBean.getDataListValue(listData, position, "cph") + "&" +
                        AppResultBean.getDataListValue(listData, position, "clpp") + "&" +
                        AppResultBean.getDataListValue(listData, position, "cllx") + "&" +
                        AppResultBean.getDataListValue(listData, position, "clxh") + "&" +
                        AppResultBean.getDataListValue(listData, position, "image_id");

                if (ChooseCarActivity.is_mult == 0) {

                    // This branch does not return a result here; it sends only the plate number
                    // with type "2" to GetCarInfoTask on the shared fixed thread pool.
                    if ("2".equals(type)) {
                        GetCarInfo param2 = new GetCarInfo();
                        param2.setCph(AppResultBean.getDataListValue(listData, position, "cph"));
                        param2.setType("2");
                        AppDataBean dataBean2 = MyApplication.getAppDataBeanInstance(context, param2);// 获取上传数据bean
                        GetCarInfoTask carinfotask = new GetCarInfoTask(context, "2");
                        carinfotask.executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean2);// 执行异步任务
                    } else {
                        // The car is returned at once when flag is "bl" or the car is not
                        // temporary (is_temp other than "1"). Otherwise the user must confirm
                        // first.
                        if("bl".equals(flag) || !"1".equals(AppResultBean.getDataListValue(listData, position, "is_temp"))){
                            Bundle bundle = new Bundle();
                            bundle.putString("carinfo", carinfo);
                            bundle.putString("cph", cph);
                            // is_ydzc is sent as text, so 1 becomes "1".
                            bundle.putString("is_chain", is_ydzc+"");
                            bundle.putString("carid", AppResultBean.getDataListValue(listData, position, "carid"));
                            Intent intent = new Intent();
                            // context must be the hosting Activity or
                            // these casts throw ClassCastException.
                            intent.putExtras(bundle);
                            ((Activity) context).setResult(Activity.RESULT_OK, intent);
                            ((Activity) context).finish();
                        }else{
                            // Shown with one button: only the confirm path returns the car, and
                            // dismissing the dialog leaves the screen open.
                            final WarnDialog warnDialog = new WarnDialog(context);
                            warnDialog.setTitle("温馨提示");
                            warnDialog.setMessage("该车为临时车辆，请确认是否已出租。");
                            warnDialog.setYesOnclickListener("确认", new WarnDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    warnDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("carinfo", carinfo);
                                    bundle.putString("cph", cph);
                                    bundle.putString("is_chain", is_ydzc+"");
                                    bundle.putString("carid", AppResultBean.getDataListValue(listData, position, "carid"));
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                                    ((Activity) context).finish();
                                }
                            });
                            warnDialog.show();
                            warnDialog.showOneBtn(true);
                        }
                    }
                } else {
                    // Deselecting removes by string equality, so it works only if the stored
                    // string matches the one rebuilt here.
                    if (holder.iv_choose_car.isSelected()) {
                        ChooseCarActivity.carids.remove(carinfo);
                        holder.iv_choose_car.setSelected(false);
                    } else {
                        if("bl".equals(flag) || !"1".equals(AppResultBean.getDataListValue(listData, position, "is_temp"))){
                            ChooseCarActivity.carids.add(carinfo);
                            holder.iv_choose_car.setSelected(true);
                        }else{
                            // Adding a temporary car in multi-select mode waits for the same
                            // confirmation, and the checkbox is set only in onYesClick.
                            final WarnDialog warnDialog = new WarnDialog(context);
                            warnDialog.setTitle("温馨提示");
                            warnDialog.setMessage("该车为临时车辆，请确认是否已出租。");
                            warnDialog.setYesOnclickListener("确认", new WarnDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    warnDialog.dismiss();
                                    ChooseCarActivity.carids.add(carinfo);
                                    holder.iv_choose_car.setSelected(true);
                                    System.out.println("选中：" + ChooseCarActivity.carids);
                                }
                            });
                            warnDialog.show();
                            warnDialog.showOneBtn(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Replaces the rows with the result's data list, while addDate appends a page. Neither method
     * notifies observers, so the caller must call a notify method for the RecyclerView to redraw.
     */
    public void inirData(AppResultBean resultBean) {
        listData.clear();
        listData.addAll(resultBean.getDataList());
    }

    public void addDate(AppResultBean resultBean) {
        listData.addAll(resultBean.getDataList());
    }
}
