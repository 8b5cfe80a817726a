/*
 * Looks up company information for POS login, posting to the URL held in MyApplication. The
 * constructor picks the mode. With the two EditText fields, "success" fills the dwcode field,
 * stores a non-empty address and asks for an ID number if that field is empty. Without them,
 * "success2" only stores the address. dwcodeString and dwaddressString carry the reply values from
 * doInBackground to onPostExecute.
 */
package com.norvinor.jdcm.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppPosDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.StringUtil;

public class PosLoginTask extends AsyncTask<AppPosDataBean, Integer, String> {
    private static final String METHOD = "posGetEnterpriseV2";    // 接口名

    private Context context;
    private boolean check = false;

    private EditText dwcodeTv;
    private EditText idcardnum;
    private LayoutInflater mInflater;
    /**
     * Reply values captured on the background thread and applied in onPostExecute; both default to
     * empty.
     */
    private String dwcodeString = "";
    private String dwaddressString = "";

    public PosLoginTask(Context context) {
        this.context = context;
    }

    /**
     * Field mode: dwcodeTv is filled from the reply and idcardnum is checked for input.
     */
    public PosLoginTask(Context c, EditText dwcodeTv, EditText idcardnum) {
        this.context = c;
        this.dwcodeTv = dwcodeTv;
        this.idcardnum = idcardnum;
    }

    @Override
    protected void onPreExecute() {
        check = true;
    }

    @Override
    protected String doInBackground(AppPosDataBean... params) {
        if (!check) {
            return null;
        }
        //发出数据
        publishProgress(0);
        AppPosDataBean appDataBean = params[0];
        appDataBean.setMethod(METHOD);

        try {
            // Uses the overload that takes MyApplication's URL explicitly.
            String result = HttpclientUtil.post(context, appDataBean, MyApplication.getInstance(context).getURL());
            AppResultBean appResultBean = JacksonUtil.parseObj(result,
                    AppResultBean.class);
            if (appResultBean.getState() == 100) // 成功
            {
                dwcodeString = appResultBean.getDataListValue("dwcode");
                dwaddressString = appResultBean.getDataListValue("dwdz");
                // Without the field (one-argument constructor) the result is "success2", which
                // only stores the address.
                if (dwcodeTv == null) {
                    return "success2";
                }
                return "success";
            } else {
                return appResultBean.getErrorMsg();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        MyApplication.progressDialogShow(context, "正在获取企业信息...");
    }

    @Override
    protected void onPostExecute(String result) {
        MyApplication.progressDialogDismiss();
        if (result != null) {
            if ("success".equals(result)) {

                // An empty address is skipped here, but the "success2" branch stores it even when
                // empty.
                if (!TextUtils.isEmpty(dwaddressString)) {
                    MyApplication.getInstance(context).setDWADDRESS(dwaddressString);
                }
                if (!TextUtils.isEmpty(dwcodeString)) {
                    dwcodeTv.setText(dwcodeString);
                }
                // The dialog only informs; its button does nothing beyond closing it.
                if (StringUtil.isEmpty(idcardnum.getText().toString())) {  //没有输入身份证
                    new AlertDialog.Builder(context).setTitle("请输入身份证进行登录").setPositiveButton(
                            "确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }).show();
                }
            } else if ("success2".equals(result)) {
                MyApplication.getInstance(context).setDWADDRESS(dwaddressString);
            } else {
                // Failures are logged only in field mode and never shown to the user.
                if (dwcodeTv != null) {
                    Log.d("zheng", "Exception=" + result);
                }
            }

        }
    }
}
