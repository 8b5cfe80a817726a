/*
 * Checks for an app update by downloading an update properties file into the local update folder,
 * reading it into a JdcwxAppUpdateBean, and offering a dialog that starts UpdateTask when the
 * listed version code is newer than the installed one. The work runs in a fixed order:
 * onPreExecute shows a progress dialog, doInBackground does the download and parsing, and
 * onPostExecute dismisses the dialog and decides what to show. Every failure in the background
 * step ends in a null result, which the UI step reports with a toast. The update prompt is kept in
 * the shared static MyApplication.dialog, so it replaces any dialog held there.
 */
package com.norvinor.jdcm.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvinor.jdcm.bean.JdcwxAppUpdateBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.DownloadFileUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The String parameters and Integer progress type are not used; only the bean result is passed
 * from the background step to the UI step.
 */
@Deprecated
public class CheckUpdateTask extends AsyncTask<String, Integer, JdcwxAppUpdateBean> {

    private Button buttonLogin;
    private ProgressBar progressBarCheckUpdate;
    private TextView textViewCheckUpdate;

    /**
     * Used on the worker thread to read package info and settings, and on the UI thread to build
     * dialogs and toasts.
     */
    private Context context;

    public CheckUpdateTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * Builds the result from the installed version and the downloaded properties, and returns null
     * if the download fails or any step throws.
     */
    @Override
    protected JdcwxAppUpdateBean doInBackground(String... params) {

        try {
            PackageInfo packageInfo = MyApplication.getPackageInfo(context);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;

            String updateUrl = MyApplication.getInstance(context).getUpdateUrl();

            String updateProperty = MyApplication.getInstance(context).getUpdateProperty();

            // The update folder is created first because the download writes into it.
            File file = new File(MyApplication.SDCARD_UPDATE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            String configPath = MyApplication.SDCARD_UPDATE_PATH + "/" + updateProperty;
            // Any earlier copy is deleted so the file read below can only come from this download.
            File fileA = new File(configPath);
            if (fileA.exists()) {
                fileA.delete();
            }
            // The download URL is the update base URL with the properties file name appended, and
            // the file is parsed only when the download reports success.
            boolean download = DownloadFileUtil.download(updateUrl + updateProperty, MyApplication.SDCARD_UPDATE_PATH, updateProperty);
            if(download){
                Properties properties = new Properties();
                InputStream inStream = new FileInputStream(new File(configPath));
                try {
                    properties.load(inStream);
                } finally {
                    // Closing in finally releases the file even when load throws.
                    inStream.close();
                }
                // A missing versionCode or fileLength key gives parseInt or parseLong a null,
                // which throws NumberFormatException and ends in the catch, so both keys are
                // required.
                int updateVersionCode = Integer.parseInt(properties.getProperty("versionCode"));
                String md5 = properties.getProperty("md5");
                long fileLength = Long.parseLong(properties.getProperty("fileLength"));
                String appurl = (properties.getProperty("appurl"));
                String versionname = (properties.getProperty("versionName"));
                String mustUpdate = (properties.getProperty("must_update"));
                String descTxt = "";
                String updateProvince = (properties.getProperty("update_province"));
                boolean flag = false;
                // An empty update_province applies the update to every region; otherwise the
                // current region code must equal one comma-separated entry, or the whole value
                // must be "0". For example, "350100,350200" with region code "350200" sets flag,
                // and "0" splits to a single entry, so the loop still runs once and matches.
                if(!StringUtil.isEmpty(updateProvince)){
                    String[] split = updateProvince.split("[,]");
                    for (int i = 0; i < split.length; i++) {
                        if(MyApplication.getInstance(context).getQuyuCode().equals(split[i]) || "0".equals(updateProvince)){
                            flag = true;
                            break;
                        }
                    }
                    if(flag){
                        String desc = properties.getProperty("desc");
                        if(!StringUtil.isEmpty(desc)){
                            // Properties.load reads the file as ISO-8859-1, so getting those bytes
                            // back and decoding them as GBK recovers text stored in GBK.
                            desc = new String(desc.getBytes("ISO-8859-1"),"gbk");
                            descTxt = "\n"+"更新内容:"+"\n"+desc;
                        }
                        JdcwxAppUpdateBean bean = new JdcwxAppUpdateBean();
                        bean.setAppurl(appurl);
                        bean.setFileLength(fileLength);
                        bean.setMd5(md5);
                        bean.setNowVersionCode(versionCode);
                        bean.setVersionCode(updateVersionCode);
                        bean.setVersionName(versionname);
                        bean.setNowVersionName(versionName);
                        bean.setUpdateUrl(updateUrl);
                        bean.setMust_update(mustUpdate);
                        bean.setDesc(descTxt);
                        return bean;
                    }
                    // When no region matches, the server version code is replaced by the installed
                    // one, so onPostExecute sees no newer version and shows no prompt.
                    updateVersionCode = versionCode;
                }
                // This path is taken when update_province is empty or no region matched, and it
                // builds the same bean as the matched branch.
                String desc = properties.getProperty("desc");
                if(!StringUtil.isEmpty(desc)){
                    desc = new String(desc.getBytes("ISO-8859-1"),"gbk");
                    descTxt = "\n"+"更新内容:"+"\n"+desc;
                }
                JdcwxAppUpdateBean bean = new JdcwxAppUpdateBean();
                bean.setAppurl(appurl);
                bean.setFileLength(fileLength);
                bean.setMd5(md5);
                bean.setNowVersionCode(versionCode);
                bean.setVersionCode(updateVersionCode);
                bean.setVersionName(versionname);
                bean.setNowVersionName(versionName);
                bean.setUpdateUrl(updateUrl);
                bean.setMust_update(mustUpdate);
                bean.setDesc(descTxt);
                return bean;
            }


        } catch (Exception e) {
            // Any exception, including a failed parse or a null region code, falls through to the
            // null return.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        // This progress dialog stays up until onPostExecute dismisses it.
        MyApplication.progressDialogShow(context, "检查更新中...");
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(final JdcwxAppUpdateBean result) {
        // Both the progress dialog and any dialog still held in the shared field are dismissed
        // before a new one is stored there.
        MyApplication.progressDialogDismiss();
        if (MyApplication.dialog != null && MyApplication.dialog.isShowing()) {
            MyApplication.dialog.dismiss();
        }
        if (result == null) {
            ToastUtil.toast(context, "检查更新异常");
        } else {
            // A prompt appears only when the server code is strictly greater; an equal or lower
            // code shows nothing.
            if (result.getNowVersionCode() < result.getVersionCode()) {
                // A must_update value of "1" gives a dialog that cannot be cancelled and has no
                // cancel button; any other value adds a cancel button.
                if("1".equals(result.getMust_update())){
                    // Size is bytes divided by 1024 twice, with two decimals, so 5242880 bytes
                    // shows as 5.00.
                    MyApplication.dialog = new AlertDialog.Builder(context).setTitle("有最新版本").setMessage("当前版本:V" + result.getNowVersionName()
                            + "\n已检测到最新版本:" + result.getVersionName() + "\n文件大小:" +
                            String.format("%.2f",(1.0*result.getFileLength()/1024/1024))+"m"+
                            result.getDesc()+
                            "\n\n点击【确定】下载更新文件并安装")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // UpdateTask gets the same bean, with its URL, MD5 and length,
                                    // and runs on the shared fixed thread pool with a single null
                                    // argument.
                                    new UpdateTask(context, result).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, (String) null);
                                }
                            }).setCancelable(false).create();
                    MyApplication.dialog.show();
                }else{
                    MyApplication.dialog = new AlertDialog.Builder(context).setTitle("有最新版本").setMessage("当前版本:V" + result.getNowVersionName()
                            + "\n已检测到最新版本:" + result.getVersionName() + "\n文件大小:" +
                            String.format("%.2f",(1.0*result.getFileLength()/1024/1024))+"m"+
                            result.getDesc()+
                            "\n\n点击【确定】下载更新文件并安装")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new UpdateTask(context, result).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, (String) null);
                                }
                            }).setNegativeButton("取消",null).create();
                    MyApplication.dialog.show();
                }
            }

        }
    }
}
