/*
 * Downloads an update APK in the background, showing its progress in a system notification, then
 * checks its MD5 and opens the package installer. onPreExecute builds the notification for the
 * running Android version, doInBackground streams the file from the bean's app URL to
 * MyApplication.UPDATE_APK_URL and reports percentages, and onProgressUpdate turns those into
 * notification posts. The background step returns "success", "md5Error" or "error", and
 * onPostExecute maps each to an install intent or a toast. Progress updates only post the
 * notification once progress passes a randomly advanced threshold kept in count.
 */
package com.norvinor.jdcm.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.JdcwxAppUpdateBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.UriUtil;

import hxl.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 升级包下载新
 */
public class UpdateNewTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private JdcwxAppUpdateBean jdcwxAppUpdateBean;

    /**
     * Only one of the two builders is created in onPreExecute, chosen by SDK level, and
     * onProgressUpdate uses the same check to pick it.
     */
    private NotificationCompat.Builder builder;
    private Notification.Builder builder26;
    private Notification nf;
    private NotificationManager nm;
    /**
     * When true, the next progress update rebuilds and posts the notification; after each post it
     * is cleared until progress passes count.
     */
    private boolean isBuilder = true;
    /**
     * Progress threshold that moves forward by a random 5 to 15 points after each post, so the
     * notification is not reposted for every 512-byte chunk.
     */
    private int count = 0;

    public UpdateNewTask(Context context, JdcwxAppUpdateBean jdcwxAppUpdateBean) {
        this.context = context;
        this.jdcwxAppUpdateBean = jdcwxAppUpdateBean;
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 这里是后台进行<br/>的操作<br/>
     */
    @Override
    protected String doInBackground(String... params) {

        //publishProgress()：调用产生onProgressUpdate()回调 //在做耗时操作的时，用来反馈当前的加载进度
        publishProgress(0);
        FileOutputStream fos = null;
        InputStream is = null;
        long fileLength = 0;//文件大小
        try {
            // 地址
            URL url = new URL(jdcwxAppUpdateBean.getAppurl());
            Log.d("更新地址", jdcwxAppUpdateBean.getAppurl());
            HttpURLConnection cn = (HttpURLConnection) url.openConnection();

            cn.connect();
            // getContentLength gives -1 when the server sends no length, which keeps the loop's
            // percentage at 0 until the check after the loop.
            fileLength = cn.getContentLength();//获取连接返回的正文部分的长度
            is = cn.getInputStream();//返回从该通信链接读取数据的输入流

            // mkdir creates only the last directory level, so the parent of SDCARD_UPDATE_PATH
            // must already exist or the file cannot be opened.
            File fileDir = new File(MyApplication.SDCARD_UPDATE_PATH);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }

            // An earlier download at the same path is removed first, so a failed run leaves at
            // most a partial file there.
            File file = new File(MyApplication.UPDATE_APK_URL);
            if (file.exists()) {
                file.delete();//如果文件存在就删除
            }
            fos = new FileOutputStream(file);

            // 读取网络文件数据写入输出流，输出流文件为创建的apk文件文件
            byte[] buffer = new byte[512];
            long downloadSize = 0;
            int len = 0;
            while ((len = is.read(buffer)) > 0) {//读取网络文件数据
                downloadSize += len;
                // Worked example: 3,000 of 12,000 bytes gives (int)(3000*100.0/12000) = 25; using
                // doubles stops downloadSize*100 overflowing and rounds down.
                int m = fileLength > 0 ? (int) (downloadSize * 100.0 / fileLength) : 0;//更新进度
                publishProgress(m);//调用产生onProgressUpdate()回调
                fos.write(buffer, 0, len);//写入输出流
            }
            // With no known length every update so far was 0, so 100 is sent here to let the
            // notification finish.
            if (fileLength <= 0) {
                publishProgress(100);
            }
            // The streams are closed here so the whole file is on disk before it is hashed; the
            // finally block closes them again only if an exception skipped these lines.
            fos.flush();//输出，针对<br/>要缓也流读完了把缓存的输出<br/>
            fos.close();
            is.close();

            //对下载结束的安装包做md5校验
            InputStream apkIn = new FileInputStream(file);
            String md5;
            try {
                md5 = DigestUtils.md5Hex(apkIn);
            } finally {
                apkIn.close();
            }
            // The hash is compared case-insensitively, so an upper- or lower-case hex MD5 in the
            // bean both match; on a mismatch the file is deleted.
            if (!md5.equalsIgnoreCase(jdcwxAppUpdateBean.getMd5())) {
                file.delete();
                return "md5Error";//校验异常
            }
            return "success";
        } catch (Exception e) {
            return "error";
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e){}

        }
    }

    /**
     * 这里是更新进度<br/>的，这<br/>中在 publishProgress()<br/>的时候执行<br/>
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        //更新进度操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the notification goes through channel "16" with id 1; older
            // versions use the compat builder with id 0.
            builder26.setSmallIcon(R.drawable.ic_launcher);
            builder26.setContentText("已下载" + values[0] + "%");
            builder26.setProgress(100, values[0], false);
            if (isBuilder) {
                nf = builder26.build();
                nm.notify(1, nf);
                isBuilder = false;
                // The compound assignment truncates to int; for example count 0 plus 9.7 becomes
                // 9, so a later update above 9 sets isBuilder and the update after that posts
                // again.
                count += Math.random() * 10 + 5;
            }
            if (values[0] > count) {
                isBuilder = true;
            }
            // Deleting channel "16" at 100% also removes the notification posted on it.
            if (values[0] >= 100) {
                nm.deleteNotificationChannel("16");
            }
        } else {
            builder.setProgress(100, values[0], false);
            builder.setContentText("已下载" + values[0] + "%");
            if (isBuilder) {
                nf = builder.build();
                nm.notify(0, nf);
                isBuilder = false;
                count += Math.random() * 10 + 5;
            }
            if (values[0] > count) {
                isBuilder = true;
            }
            if (values[0] >= 100) {
                nm.cancel(0);// 删除
            }
        }


    }

    /**
     * 这里是结束<br/>操作，这<br/>中在 return 后执行<br/>
     */
    @Override
    protected void onPostExecute(String result) {

        MyApplication.progressDialogDismiss();
        // A null or "error" result both show the update-failed toast; the progress dialog is
        // dismissed first in every case.
        if (result == null || "error".equals(result)) {
            ToastUtil.toast(context, "更新异常");
            return;
        }
        if ("md5Error".equals(result)) {
            ToastUtil.toast(context, "文件校验错误");
            return;
        }
        if ("success".equals(result)) {
            File file = new File(MyApplication.UPDATE_APK_URL);
            if (!file.exists()) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read-URI grant lets the installer open the file through the Uri returned by
            // UriUtil.getUriForFile.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(UriUtil.getUriForFile(context, file), "application/vnd.android.package-archive");
            context.startActivity(intent);
            return;
        }
    }

    /**
     * 这里是开始<br/>前准备操作<br/>
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The builder is created here because AsyncTask runs onPreExecute before any
        // onProgressUpdate, which uses it unchecked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建通知渠道
            NotificationChannel channel = new NotificationChannel("16", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
            //创建通知
            builder26 = new Notification.Builder(context, "16");
            nf = builder26.build();
        } else {
            // On versions below 26 the context must be an Activity, because it is cast to one
            // here.
            builder = new NotificationCompat.Builder(((Activity) context).getBaseContext())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentInfo("下载中...")
                    .setContentTitle("正在下载");
            nf = builder.build();//实例化notification
        }
    }
}
