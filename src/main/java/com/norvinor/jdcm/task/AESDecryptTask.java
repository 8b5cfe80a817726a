/*
 * Turns a scanned vehicle QR payload into a prefilled vehicle entry screen. doInBackground posts
 * the caller's bean as appJdcwxGawdDecrypt and takes the decrypt_keyword value from the reply as a
 * second URL. It posts to that URL and stores the response in val. onPostExecute parses val on the
 * UI thread; for state 100 it starts JdcAddActivity with vehicle and holder fields as extras.
 * Every other outcome becomes a toast. The returned string links the two halves: "success",
 * "fail", or a message to show.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvinor.jdcm.activity.JdcAddActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;

/**
 * 解析车辆二维码并打开车辆录入页面
 */
public class AESDecryptTask extends AsyncTask<AppPosDataBean, Integer, String> {

    private static final String METHOD = "appJdcwxGawdDecrypt";
    private Context context;
    private boolean check = false;
    /**
     * Response body of the second request. It is written in doInBackground and parsed in
     * onPostExecute, and is only read when the result is "success".
     */
    String val="";
    public AESDecryptTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(AppPosDataBean... params) {
        // Triggers onProgressUpdate on the UI thread, which shows the progress dialog before the
        // network calls begin.
        publishProgress(0);
        AppPosDataBean appDataBean = params[0];
        // The method is set on the caller's own bean, so the object passed to execute is changed.
        appDataBean.setMethod(METHOD);

        try {

            String str = HttpclientUtil.post(context, appDataBean);
            AppResultBean result = JacksonUtil.parseObj(str, AppResultBean.class);
System.out.println(result);
            if (result.getState() == 100) {
                String link = result.getDataListValue("decrypt_keyword");
                // A state-100 reply without a link returns "fail". onPostExecute shows that as a
                // prompt to scan a platform vehicle QR code.
                if (StringUtil.isEmpty(link))
	            return "fail";

                // The decrypted link is posted to with a null payload, and its raw response is
                // kept for onPostExecute.
                val=HttpclientUtil.post(link,null);

                LogUtils.d("AES","AESAES"+link);

                return "success";
            } else {
                // For a non-100 state, the server's error message is passed through and shown as a
                // toast.
                return result.getErrorMsg();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception whose message is null returns its description instead, so
            // onPostExecute still shows an error.
            return e.getMessage() == null ? e.toString() : e.getMessage();
        }

    }

    @Override
    protected void onPreExecute() {
        check = true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        MyApplication.progressDialogShow(context, "数据提交中...");
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed first on every outcome, including a null result.
        MyApplication.progressDialogDismiss();
        if (result != null) {
            if ("success".equals(result)) {
                // A null parse of the second reply shows "数据解析失败"; a non-100 state shows that
                // reply's error message.
                AppResultBean resultBean = JacksonUtil.parseObj(val, AppResultBean.class);
                if(resultBean != null && resultBean.getState()==100) {
                    Intent intent=new Intent();
                    intent.setClass(context, JdcAddActivity.class);
                    intent.putExtra("canScanVehicle", true);
                    intent.putExtra("flag", "carinfo3");
                    intent.putExtra("wzcjh",resultBean.getDataListValue("wzcjh"));
                    intent.putExtra("cllx",resultBean.getDataListValue("cllx"));
                    intent.putExtra("car_color",resultBean.getDataListValue("car_color"));
                    intent.putExtra("cph",resultBean.getDataListValue("cph"));
                    intent.putExtra("factory_info",resultBean.getDataListValue("factory_info"));
                    intent.putExtra("engine_no",resultBean.getDataListValue("engine_no"));
                    // hpzl is sent as an empty string rather than null when the reply lacks it.
                    intent.putExtra("hpzl",resultBean.getDataListValue("hpzl")==null?"":resultBean.getDataListValue("hpzl"));
                    // Holder fields are added only when AllUtil.matchList accepts the data list.
                    // Each value is taken from the first row.
                    if(AllUtil.matchList(resultBean.getDataList())){
                        String personnel_name="";
                        if (AllUtil.matchString(resultBean.getDataListValue(0,"personnel_name"))) {
                            personnel_name=resultBean.getDataListValue(0,"personnel_name");
                        }
                        String sxrxm="";
                        if (AllUtil.matchString(resultBean.getDataListValue(0,"sxrxm"))) {
                            sxrxm=resultBean.getDataListValue(0,"sxrxm");
                        }
                        String credentials_type="";
                        if (AllUtil.matchString(resultBean.getDataListValue(0,"credentials_type"))) {
                            credentials_type=resultBean.getDataListValue(0,"credentials_type");
                        }
                        // Each sxr* value replaces its fallback only when matchString accepts it.
                        // For example, credentials_type "A" with an accepted sxrzjlb "B" gives
                        // zjlx "B"; with sxrzjlb rejected, it gives "A". The same holds for sxrzjh
                        // over credentials_num and for sxrdh over phone.
                        String sxrzjlb=credentials_type;
                        if (AllUtil.matchString(resultBean.getDataListValue(0,"sxrzjlb"))) {
                            sxrzjlb=resultBean.getDataListValue(0,"sxrzjlb");
                        }

                        String credentials_num="";
                        if (AllUtil.matchString(resultBean.getDataListValue(0,"credentials_num"))) {
                            credentials_num=resultBean.getDataListValue(0,"credentials_num");
                        }
                        String sxrzjh=credentials_num;
                        if (AllUtil.matchString(resultBean.getDataListValue(0,"sxrzjh"))) {
                            sxrzjh=resultBean.getDataListValue(0,"sxrzjh");
                        }
                        String phone="";
                        if (AllUtil.matchString(resultBean.getDataListValue(0,"phone"))) {
                            phone=resultBean.getDataListValue(0,"phone");
                        }
                        String sxrdh=phone;

                        if (AllUtil.matchString(resultBean.getDataListValue(0,"sxrdh"))) {

                            sxrdh=resultBean.getDataListValue(0,"sxrdh");
                        }
                        intent.putExtra("sxrxm", AllUtil.getSelfValue(sxrxm));
                        intent.putExtra("personnel_name",AllUtil.getSelfValue( personnel_name));
                        intent.putExtra("personnel_cardid",AllUtil.getSelfValue(sxrzjh));
                        intent.putExtra("zjlx",AllUtil.getSelfValue(sxrzjlb));
                        intent.putExtra("personnel_tel",AllUtil.getSelfValue(sxrdh));

                    }
                    ((Activity)context).startActivity(intent);

                }
                else
                {
                    ToastUtil.toast(context, resultBean == null ? "数据解析失败" : resultBean.getErrorMsg());
                }

            }
            else  if ("fail".equals(result)) {
                ToastUtil.toast(context, "请扫描示例平台的车辆二维码");
            }else {
                ToastUtil.toast(context, result);
            }
        }
    }
}
