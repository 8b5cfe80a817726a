/*
 * Fetches icon display settings from the server in the background and caches the raw response in
 * the application singleton. doInBackground builds a request through MyApplication for the fixed
 * method name, posts it and parses the state. On state 100 the whole JSON string is stored with
 * setIconConfig; any other state clears the cached setting to null. onPostExecute does nothing, so
 * other code sees the outcome only through the cached config.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.os.AsyncTask;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;

/**
 * 获取icon展示配置
 */
public class IconConfigTask extends AsyncTask<String, Integer, String> {

    private static final String METHOD = "appJdcwxIconManage";  //接口名

    private Context context;
    private String url = "";

    public IconConfigTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        // The request bean is built with a null payload, and any strings passed to execute are
        // ignored.
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context,METHOD,null);
        try {
            String result = HttpclientUtil.post(context,appDataBean);
            AppResultBean appResultBean = JacksonUtil.parseObj(result,AppResultBean.class);
            if(appResultBean.getState() == 100){   //成功
                MyApplication.getInstance(context).setIconConfig(result);
                return "success";
            }else{
                MyApplication.getInstance(context).setIconConfig(null);
                return appResultBean.getErrorMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A network or parse failure returns null and keeps the previously cached icon config,
            // unlike a non-100 state, which clears it.
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

    }

    @Override
    protected void onPostExecute(String result) {

    }
}
