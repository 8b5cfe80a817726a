/*
 * Loads the car models of one brand (bm_name), first from the ACache entry bm_name+"carModel" and
 * otherwise through "appJdcGetModel". onPostExecute unwraps each CarModelBeanWrap into a
 * CarModelBean stamped with bm_name and shows llCarModel. It then groups the models by series name
 * (mds_bs_name): titles are collected in the order the server sent them, the list is sorted for
 * the IndexBar, and a new list is built group by group. The grouped list goes to the adapter and
 * the decoration, while the IndexBar keeps the sorted list. As in the brand task, cache is false
 * after a cache hit, so cached data is not re-saved.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.norvinor.jdcm.bean.ResponseDataList;
import com.norvinor.jdcm.cache.ACache;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.zl.adapter.CarModelAdatepr;
import com.norvinor.jdcm.zl.bean.CarModelBean;
import com.norvinor.jdcm.zl.bean.CarModelBeanWrap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.zakj.utilcode.base.util.GsonUtils;
import com.zakj.utilcode.base.util.ToastUtils;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 租赁获取车型
 */
public class GetModelTask extends AsyncTask<AppDataBean, Integer, String> {

    private Context context;
    private static final String METHOD = "appJdcGetModel";
    private List<CarModelBean> lstSelectCarModel;
    private IndexBar indexBar;
    private SuspensionDecoration mDecoration;
    private RecyclerView xRecyclerView;
    private  LinearLayout llCarModel;
    private String  bm_name;
    /**
     * Cleared on a cache hit so that onPostExecute does not re-save data read from disk.
     */
    private boolean cache = true;


    /**
     * Without this flag doInBackground returns null at once.
     */
    private boolean check = false;

    public GetModelTask(Context context, RecyclerView xRecyclerView, SuspensionDecoration mDecoration,
                        IndexBar indexBar, LinearLayout  llCarModel, String  bm_name) {
        this.context = context;
        this.lstSelectCarModel = new ArrayList<>();
        this.xRecyclerView = xRecyclerView;
        this.mDecoration = mDecoration;
        this.indexBar = indexBar;
        this.llCarModel = llCarModel;
        this.bm_name = bm_name;
    }


    @Override
    protected String doInBackground(AppDataBean... beans) {

        if(!check)
            return null;

        //显示进度条
        this.publishProgress(0);

        // Only the first bean is used; it is filled with the decrypted DWCODE and the method name
        // in place.
        AppDataBean appDataBean = beans[0];
        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        appDataBean.setMethod(METHOD);

        // 优先使用该品牌缓存的车型数据
        File file = new File(MyApplication.SDCARD_DATACACHE_PATH);
        ACache acache = ACache.get(file);
        // The key is per brand, e.g. brand "X" reads "XcarModel", so brands do not overwrite each
        // other's cache.
        String carModel = acache.getAsString(bm_name+"carModel");

        if (!StringUtil.isEmpty(carModel)) {
            cache = false;
            return carModel;
        }




        try {

            // Any exception gives null, and onPostExecute then only closes the dialog.
            return HttpclientUtil.post(context, appDataBean);

        } catch (Exception e) {

            e.printStackTrace();
            return null;

        }

    }

    /**
     * 这个方法在doInBackground执行完后被调用
     */
    @Override
    protected void onPostExecute(String result) {
        MyApplication.progressDialogDismiss();

        if (result != null) {

            ResponseDataList<CarModelBeanWrap> responseDataList = GsonUtils.fromJson(result,
                    new TypeToken<ResponseDataList<CarModelBeanWrap>>() {
                    }.getType());
            if (responseDataList.state == 100) {
                List<CarModelBeanWrap> dataList = responseDataList.dataList;
                // An empty list is not cached, but processing continues and llCarModel is still
                // made visible.
                if (!dataList.isEmpty()) {
                    if (cache){
                        File file = new File(MyApplication.SDCARD_DATACACHE_PATH);
                        ACache.get(file).put(bm_name+"carModel", result, 864000);
                    }
                }
                // Cleared before refilling, so it holds only this response's models.
                lstSelectCarModel.clear();
                for (CarModelBeanWrap bean : dataList
                        ) {
                    CarModelBean columns = bean.columns;
                    // Wrappers whose columns is null are skipped.
                    if (columns != null) {
                        columns.setBm_name(bm_name);
                        lstSelectCarModel.add(columns);
                    }
                }
                llCarModel.setVisibility(View.VISIBLE);



                // 展示带有标题的车辆型号
                List<CarModelBean> carModelList = new ArrayList<>();
                List<String> showTitleList = new ArrayList<>();
                // Starts as the empty string, so the first valid series name is always added as a
                // title.
                String lastName = "";
                if (AllUtil.matchList(lstSelectCarModel)) {
                    for (int i = 0; i < lstSelectCarModel.size(); i++) {
                        CarModelBean carModelBean = lstSelectCarModel.get(i);
                        // Models whose mds_bs_name fails AllUtil.matchString get no title, and so
                        // are never copied into carModelList.
                        if (!AllUtil.matchString(carModelBean.getMds_bs_name())) {
                            continue;
                        }
                        // A name is added only when it differs from the previous one, e.g. A, A, B
                        // gives titles [A, B].
                        if (!lastName.equals(carModelBean.getMds_bs_name())) {
                            lastName = carModelBean.getMds_bs_name();
                            showTitleList.add(lastName);
                        }
                    }
                }
                // Sorting happens after the titles are collected, so the order of the groups
                // follows the server while the order inside a group follows the sort.
                indexBar.getDataHelper().sortSourceDatas(lstSelectCarModel);
                // The IndexBar keeps this sorted list even after the field is reassigned below.
                indexBar.setmSourceDatas(lstSelectCarModel).invalidate();;
                AllUtil.printMsg(new Gson().toJson(lstSelectCarModel));
                if (AllUtil.matchList(showTitleList)) {
                    for (int i = 0; i < showTitleList.size(); i++) {
                        String  title = showTitleList.get(i);
                        // Each title pulls every model with that series name from the sorted list,
                        // in sorted order.
                        for (CarModelBean carModelBean : lstSelectCarModel) {
                            if (!AllUtil.matchString(title)) {
                                continue;
                            }
                            if (title.equals(carModelBean.getMds_bs_name())) {
                                carModelList.add(carModelBean);
                            }
                        }
                    }
                }
                // From here the field refers to the grouped list that the adapter and decoration
                // use.
                lstSelectCarModel = carModelList;


                ((CarModelAdatepr) xRecyclerView.getAdapter()).update(carModelList);
                // The adapter must be a CarModelAdatepr, and the decoration gets the same grouped
                // list so its headers line up with the rows.
                mDecoration.setmDatas(carModelList);



            } else {
                // A non-100 state only shows errorMsg when it is non-empty.
                if (!TextUtils.isEmpty(responseDataList.errorMsg)) {
                    ToastUtils.showShort(responseDataList.errorMsg);
                }
            }

        }

    }

    @Override
    protected void onPreExecute() {

        this.check = true;

    }

    /**
     * 这里的Integer参数对应AsyncTask中的第二个参数
     * 每次调用publishProgress方法都会触发onProgressUpdate执行
     * onProgressUpdate是在UI线程中执行，所以可以对UI控件进行操作
     */
    @Override
    protected void onProgressUpdate(Integer... values) {

        super.onProgressUpdate(values);

        MyApplication.progressDialogShow(context, "数据提交中...");
    }


}
