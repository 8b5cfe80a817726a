/*
 * Performs login, stores the session in MyApplication and shared preferences, then opens the next
 * screen. doInBackground posts the caller's login bean. It returns "success" for a normal account,
 * "othersuccess" when the server reports practitioners below 1, or an error message. The fields
 * dwcode and practitioners carry data from the background thread to onPostExecute. On "success"
 * the user confirms the company name unless it matches the remembered one; toIndex then zips two
 * Rx sources from AppJdcOcrMenuTask to choose between EntInfo2Activity and toHome. "othersuccess"
 * opens CyryDjActivity with the dwcode.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvinor.jdcm.activity.CyryDjActivity;
import com.norvinor.jdcm.activity.EntInfo2Activity;
import com.norvinor.jdcm.activity.MainActivity_;
import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.norvinor.jdcm.bean.JdcwxAppLoginBean;
import com.norvinor.jdcm.bean.LatLngInfo;
import com.norvinor.jdcm.common.LoginUtil;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.ServiceCodeUtils;
import com.norvinor.jdcm.util.SharePreferenceUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.zl.activity.IndexzlActivity;

import gawd.util.encrypt.FJGAEncrypt;

import rx.Observable;
import rx.Observer;
import rx.functions.Func2;

/**
 * 登录
 */
public class LoginTask extends AsyncTask<AppDataBean, Integer, String> {

    private final static String METHOD = "appJdcwxLogin";
    /**
     * Taken from the login reply and stored in MyApplication both as service code and as entity
     * type.
     */
    private String service_code;
    private Context context;
    private boolean check = false;
    /**
     * Filled only on the "othersuccess" path and passed to CyryDjActivity as an extra.
     */
    private String dwcode = "";
    private String idnum = "";
    /**
     * Raw practitioners value from the reply, parsed again in onPostExecute.
     */
    private String practitioners = "";

    public LoginTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

        check = true;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {
        if (!check) {
            return null;
        }
        // Shows the "正在登录..." dialog through onProgressUpdate.
        publishProgress(0);

        AppDataBean appDataBean = params[0];
        appDataBean.setMethod(METHOD);

        LogUtils.d("发出数据:Test111:", appDataBean);
        try {
            // Assumes the caller put a JdcwxAppLoginBean in the payload; any other type throws
            // ClassCastException, which the catch below turns into the returned message.
            JdcwxAppLoginBean jdcwxAppLoginBean = (JdcwxAppLoginBean) appDataBean.getO();
            String result = HttpclientUtil.post(context, appDataBean);
            // 响应中含token，不输出内容
            LogUtils.d("收到服务器响应1111");
            AppResultBean appResultBean = JacksonUtil.parseObj(result, AppResultBean.class);

            if (appResultBean.getState() == 100) // 成功
            {
                service_code = appResultBean.getDataListValue("service_code");
                MyApplication.getInstance().setService_code(service_code);
                MyApplication.getInstance(context).setEntType(service_code);

                // Example: "0" parses below 1 and takes the "othersuccess" path, while an empty
                // value or "3" takes the normal path; a non-numeric value throws
                // NumberFormatException, which is returned as its message.
                if (!StringUtil.isEmpty(appResultBean.getDataListValue("practitioners")) && Integer.parseInt(appResultBean.getDataListValue("practitioners")) < 1) {
                    // On this path the dwcode comes from the request rather than the reply, is
                    // uppercased, and is saved under USER_ID.
                    dwcode = appDataBean.getDwcode().toUpperCase();
                    SharePreferenceUtil.getInstance(context).set("USER_ID", dwcode);
                    // Here idnum is stored as entered, while the normal path uppercases it.
                    MyApplication.getInstance(context).editShareProferences(context,
                            new String[]{"idnum"},
                            new String[]{jdcwxAppLoginBean.getIdnum()});
                    MyApplication.getInstance(context).setDWCODE(FJGAEncrypt.encrypt(dwcode));
                    practitioners = appResultBean.getDataListValue("practitioners");
                    // The token is read with the index form getDataListValue(1, "token"), unlike
                    // the one-argument lookup on the normal path.
                    MyApplication.getInstance(context).setToken(appResultBean.getDataListValue(1, "token"));
                    return "othersuccess";
                } else {
                    // Company name, dwcode and sspcs are cached after FJGAEncrypt.encrypt; the
                    // token is stored as received.
                    MyApplication.getInstance(context).setDWNAME(FJGAEncrypt.encrypt(appResultBean.getDataListValue("dwname")));
                    // 保存登录信息到缓存
                    MyApplication.getInstance(context).setDWCODE(FJGAEncrypt.encrypt(appResultBean.getDataListValue("dwcode")));
                    MyApplication.getInstance(context).setToken(appResultBean.getDataListValue("token"));
                    LoginUtil.getInstance().setUserId(context, appResultBean.getDataListValue("dwcode"));
                    MyApplication.getInstance(context).setSSPCS(FJGAEncrypt.encrypt(appResultBean.getDataListValue("sspcs")));
                    // 保存登录信息到缓存
                    String isRemember, pwd;
                    // Only "1" keeps the password; any other value writes an empty string over a
                    // previously saved password.
                    if ("1".equals(jdcwxAppLoginBean.getRememberPwd())) {
                        isRemember = "1";
                        pwd = jdcwxAppLoginBean.getPassword();
                    } else {
                        isRemember = "0";
                        pwd = "";
                    }
                    MyApplication.getInstance(context).editShareProferences(context,
                            new String[]{"rememberPwd"},
                            new String[]{isRemember});
                    MyApplication.getInstance(context).editShareProferences(context,
                            new String[]{"password"},
                            new String[]{pwd});
                    MyApplication.getInstance(context).editShareProferences(context,
                            new String[]{"idnum"},
                            new String[]{jdcwxAppLoginBean.getIdnum().toUpperCase()});

                    // The logged-in flag is set only on this path, not on "othersuccess".
                    MyApplication.getInstance(context).setisLogin("yes");
                    return "success";
                }
            } else {
                return appResultBean.getErrorMsg();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to toString when the message is null, so onPostExecute always receives a
            // non-null error and toasts it.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        MyApplication.progressDialogShow(context, "正在登录...");
    }

    @Override
    protected void onPostExecute(final String result) {
        MyApplication.progressDialogDismiss();
        if (result != null) {
            if ("success".equals(result)) {

                // If the remembered dwname is empty or differs from getDWNAME(), the user must
                // confirm the company first.
                final String dwname = MyApplication.getInstance(context).readShareProferences(context, "dwname");
                if (!StringUtil.isEmpty(dwname) && dwname.equals(MyApplication.getInstance(context).getDWNAME())) {
                    toIndex();
                } else {
                    // Confirm writes the dwname preference and continues to toIndex; the negative
                    // button only closes the dialog, leaving the user on the current screen.
                    new AlertDialog.Builder(context)
                            .setTitle("确认当前登录企业")
                            .setMessage(MyApplication.getInstance(context).getDWNAME())
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //保存登录企业
                                    MyApplication.getInstance(context).editShareProferences(context,
                                            new String[]{"dwname"},
                                            new String[]{dwname});
                                    toIndex();
                                }
                            })
                            .setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }

            } else if ("othersuccess".equals(result)) {
                // Always true here, because doInBackground returns "othersuccess" only after the
                // same test on the same value.
                if (Integer.parseInt(practitioners) < 1) {
                    Intent intent = new Intent();
                    intent.putExtra("dwcode", dwcode);
                    intent.setClass(context, CyryDjActivity.class);
                    // Context must be an Activity, since it is cast and finished after the new
                    // screen starts.
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.toast(context, result);
                    }
                });
            }
        }
    }

    /**
     * zip waits for one item from both the OCR settings source and the lat/lng source; the OCR
     * result is discarded and only LatLngInfo is passed on.
     */
    private void toIndex() {
        Observable.zip(AppJdcOcrMenuTask.getOcrSettings(), AppJdcOcrMenuTask.getLatLngByDwcode(), new Func2<AppJdcOrcMenuBean, LatLngInfo, LatLngInfo>() {
            @Override
            public LatLngInfo call(AppJdcOrcMenuBean appJdcOrcMenuBean, LatLngInfo latLngInfo) {
                return latLngInfo;
            }
        }).subscribe(new Observer<LatLngInfo>() {
            // Holds the last value from onNext so that onCompleted can decide where to go.
            private LatLngInfo latLngInfo;

            @Override
            public void onCompleted() {
                // is_contain 0 opens EntInfo2Activity with page 2 and leaves the current Activity
                // open; a null info or any other value goes to toHome.
                if (latLngInfo != null && latLngInfo.is_contain == 0) {
                    Intent intent = new Intent(context, EntInfo2Activity.class);
                    intent.putExtra("page", 2);
                    context.startActivity(intent);
                } else {
                    toHome();
                }

            }

            @Override
            public void onError(Throwable e) {
                // An error from either source still lets the user in through toHome.
                e.printStackTrace();
                toHome();
            }

            @Override
            public void onNext(LatLngInfo info) {
                latLngInfo = info;
            }
        });

    }

    /**
     * Both branches start the next screen and finish the current one, so context must be an
     * Activity.
     */
    private void toHome() {
        if (ServiceCodeUtils.isZuLin()) {
            Intent intent = new Intent();
            intent.setClass(context, IndexzlActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            // Only the non-ZuLin path sets MyApplication.isCheckPerson to 1 before opening
            // MainActivity_.
            MyApplication.isCheckPerson = 1;
            MainActivity_.intent(context).start();
            ((Activity) context).finish();
        }
    }
}
