/*
 * Loads the car brand list for a rental screen. It reads the JSON from the on-disk ACache under
 * "carBrand" and posts the "appJdcGetBrand" request only when that entry is empty. onPreExecute
 * sets check so that doInBackground does its work, and doInBackground publishes progress to open
 * the dialog. onPostExecute closes the dialog, parses the string and pushes one shared list
 * (mDatas) into the adapter, the IndexBar and the SuspensionDecoration. The cache flag links the
 * two phases: it stays true only for network data, and only then is the response written back.
 */
package com.norvinor.jdcm.zl.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.norvinor.jdcm.bean.ResponseDataList;
import com.norvinor.jdcm.cache.ACache;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.zl.adapter.CarBrandAdatepr;
import com.norvinor.jdcm.zl.bean.CarBrandBean;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.zakj.utilcode.base.util.GsonUtils;
import com.zakj.utilcode.base.util.ToastUtils;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 租赁获取品牌列表
 */
public class GetBrandTask extends AsyncTask<String, Integer, String> {

   private Context context;
    private static final String METHOD = "appJdcGetBrand";
    private List<CarBrandBean> mDatas;
    private IndexBar indexBar;
    private SuspensionDecoration mDecoration;
    private RecyclerView xRecyclerView;
    /**
     * Set to false in doInBackground on a cache hit; onPostExecute writes the response to disk
     * only while this is still true.
     */
    private boolean cache = true;


    /**
     * Without this flag doInBackground returns null before any work, and onPostExecute then does
     * nothing except dismiss the dialog.
     */
    private boolean check = false;

    public GetBrandTask(Context context, RecyclerView xRecyclerView, SuspensionDecoration mDecoration,
                        IndexBar indexBar) {
        this.context = context;
        // Starts empty for each task, and onPostExecute only appends to it, so it holds just this
        // run's brands.
        this.mDatas = new ArrayList<>();
        this.xRecyclerView = xRecyclerView;
        this.mDecoration = mDecoration;
        this.indexBar = indexBar;

    }

    @Override
    protected String doInBackground(String... s) {
        if(!check)
            return null;

        //显示进度条
        this.publishProgress(0);

        // The varargs passed to execute are not read; the request bean comes from the application
        // with the decrypted DWCODE.
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context, null);
        appDataBean.setDwcode(FJGAEncrypt.decrypt(MyApplication.getInstance(context).getDWCODE()));
        appDataBean.setMethod(METHOD);

        // 优先使用缓存的品牌数据
        File file = new File(MyApplication.SDCARD_DATACACHE_PATH);
        ACache acache = ACache.get(file);
        String carBrand = acache.getAsString("carBrand");

        // An absent or empty cache entry falls through to the network request.
        if (!StringUtil.isEmpty(carBrand)) {
            cache = false;
            return carBrand;
        }


        try {

            // Any exception becomes null, which onPostExecute treats as "no data".
            return HttpclientUtil.post(context, appDataBean);

        } catch (Exception e) {

            e.printStackTrace();
            return null;

        }

    }

    /**
     * 这个方法在doInBackground 完成后执行
     */
    @Override
    protected void onPostExecute(String result) {
        // Dismissed before the null check, so the dialog closes on failure too.
        MyApplication.progressDialogDismiss();

        if (result != null) {

            ResponseDataList<CarBrandBean> responseDataList = GsonUtils.fromJson(result,
                    new TypeToken<ResponseDataList<CarBrandBean>>() {
                    }.getType());
            // 100 is the success state; any other state only shows errorMsg when it is non-empty.
            if (responseDataList.state == 100) {
                List<CarBrandBean> dataList = responseDataList.dataList;
                // An empty list is neither cached nor added, but the adapter below is still
                // updated with it.
                if (!dataList.isEmpty()) {
                    if (cache) {
                        File file = new File(MyApplication.SDCARD_DATACACHE_PATH);
                        ACache.get(file).put("carBrand", result, 864000);
                    }
                    mDatas.addAll(dataList);
                }
                // Created empty, so the size check always passes and both header counts are reset
                // to 0 on every success.
                List<CarBrandBean> mHeaderDatas = new ArrayList<>();
                if (mHeaderDatas.size() == 0) {
                    indexBar.setHeaderViewCount(0);
                    mDecoration.setHeaderViewCount(0);
                }
                // The adapter must be a CarBrandAdatepr; if none is set, requireNonNull throws.
                Objects.requireNonNull((CarBrandAdatepr) xRecyclerView.getAdapter()).update(mHeaderDatas, mDatas);
                indexBar.setmSourceDatas(mDatas).invalidate();
                mDecoration.setmDatas(mDatas);

            } else {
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
