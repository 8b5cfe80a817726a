/*
 * Downloads an update APK, checks its MD5 and launches the package installer, showing progress in
 * MyApplication's progress dialog. doInBackground streams the file from the bean's update URL plus
 * app URL to MyApplication.UPDATE_APK_URL and returns "success", "md5Error" or "error".
 * onPostExecute maps these to an install intent, a failure toast, or a dialog that can start a
 * fresh UpdateTask.
 */
package com.norvinor.jdcm.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.norvinor.jdcm.bean.JdcwxAppUpdateBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ToastUtil;

import hxl.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 升级包下载
 */
@Deprecated
public class UpdateTask extends AsyncTask<String, Integer, String> {

	private Context context;
	private JdcwxAppUpdateBean jdcwxAppUpdateBean;

	public UpdateTask(Context context, JdcwxAppUpdateBean jdcwxAppUpdateBean){
		super();
		this.context = context;
		this.jdcwxAppUpdateBean = jdcwxAppUpdateBean;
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
		// The download address is the bean's update URL with its app URL appended directly, with
		// no separator added.
		try {
			// 地址
            URL url = new URL(jdcwxAppUpdateBean.getUpdateUrl() + jdcwxAppUpdateBean.getAppurl());
			HttpURLConnection cn = (HttpURLConnection) url.openConnection();

			cn.connect();
			// getContentLength gives -1 when the server sends no length, and the loop then reports
			// 0% throughout.
			fileLength = cn.getContentLength();//获取连接返回的正文部分的长度
			is = cn.getInputStream();//返回从该通信链接读取数据的输入流
            
            File fileDir = new File(MyApplication.SDCARD_UPDATE_PATH);  
            if (!fileDir.exists()) {  
                fileDir.mkdir();  
            } 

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
				// Example: 6,000 of 24,000 bytes gives 25; the double arithmetic stops
				// downloadSize*100 overflowing before the division.
				int m = fileLength > 0 ? (int) (downloadSize * 100.0 / fileLength) : 0;//更新进度
				publishProgress(m);//调用产生onProgressUpdate()回调
				fos.write(buffer, 0, len);//写入输出流
			}
			fos.flush();//输出，针对<br/>要缓也流读完了把缓存的输出<br/>
			fos.close();
			is.close();
            
            //对下载结束的安装包做md5校验
            is = new FileInputStream(new File(MyApplication.UPDATE_APK_URL));
            // The saved file is reopened through is, so the finally block closes this hashing
            // stream as well.
            String md5=DigestUtils.md5Hex(is);
            // This comparison is case-sensitive, and a null MD5 in the bean throws here and ends
            // in the "error" result.
            if(!jdcwxAppUpdateBean.getMd5().equals(md5)){
                return "md5Error";//校验异常
            }
            
			return "success";
		} catch (Exception e) {
			return "error";
		}finally{
			try {
				if (fos!=null) {
					fos.close();
				}
				if (is!=null) {
					is.close();
				}
			} catch (IOException e) {}
		}
	}

	/**
	 * 这里是更新进度<br/>的，这<br/>中在 publishProgress()<br/>的时候执行<br/>
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		int m=values[0];
		// The dialog is shown again with the new percentage on each progress update.
		MyApplication.progressDialogShow(context, "正在下载..."+m+"%", false);
	}

	/**
	 * 这里是结束<br/>操作，这<br/>中在 return 后执行<br/>
	 */
	@Override
	protected void onPostExecute(String result) {
		
		MyApplication.progressDialogDismiss();
		if (result==null||"error".equals(result)) {
			ToastUtil.toast(context, "更新异常");
			return;
		}
        if ("md5Error".equals(result)) {
            // On a checksum mismatch the user can confirm a retry, which starts a new task with
            // the same bean and context.
            new AlertDialog.Builder(context).setTitle("文件校验错误").setMessage("是否重新下载?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The retry runs on MyApplication.FIXED_THREAD_POOL_EXECUTOR with one null
                    // argument; doInBackground never reads its params.
                    new UpdateTask(context,jdcwxAppUpdateBean).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, new String[] {null});
                }
            }).show();
            return;
        }
		if ("success".equals(result)) {
			File file = new File(MyApplication.UPDATE_APK_URL);  
            if (!file.exists()) {
				return;
			}
            // 跳转到新版本安装界面
			Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");	    
			context.startActivity(intent);
			return;
		}
		return;
	}

	/**
	 * 这里是开始<br/>前准备操作<br/>
	 */
	@Override
	protected void onPreExecute() {
	}

}
