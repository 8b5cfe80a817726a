/*
 * Loads the ad list for the configured area code and shows it as a rolling banner. doInBackground
 * posts appJdcwxAdvertisement and fills list with one JdcwxAppAdInfoBean per row. onPostExecute
 * then starts networkTask on a plain thread. networkTask reads each image from the ad cache
 * directory, or downloads and caches it, building bitmapList in the same order. It then messages
 * handler h, which turns the bitmaps into ImageViews, links clicks to AdInfoActivity and installs
 * a new AdListAdapter on rollPagerView. list and bitmapList are shared across these threads and
 * are read only after the step that fills them.
 */
package com.norvinor.jdcm.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.norvinor.jdcm.activity.AdInfoActivity;
import com.norvinor.jdcm.adapter.AdListAdapter;
import com.norvinor.jdcm.bean.JdcwxAppAdBean;
import com.norvinor.jdcm.bean.JdcwxAppAdInfoBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.jude.rollviewpager.RollPagerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 异步任务 内有进度加载 通过进度的进度条是否展示来判断进入过程中是否要执行任务的一系列操作
 */
public class AdInfoTask extends AsyncTask<AppDataBean, Integer, String> {

    private static final String METHOD = "appJdcwxAdvertisement";
    private Context context;
    /**
     * Set only in onPreExecute, so doInBackground does nothing unless the task was started through
     * execute.
     */
    private boolean check = false;
    /**
     * Replaced by a new adapter once the images are loaded.
     */
    private AdListAdapter adapter;
    private RollPagerView rollPagerView;

    public AdInfoTask(Context context, AdListAdapter adapter, RollPagerView rollPagerView) {
        this.context = context;
        this.adapter = adapter;
        this.rollPagerView = rollPagerView;
    }

    @Override
    protected String doInBackground(AppDataBean... params) {

        // If onPreExecute has not run, the task returns null before the dialog is shown, and
        // onPostExecute then only dismisses the dialog.
        if (!check)
            return null;
        publishProgress(0);

        // The request is built here from the stored area code, with the method set through
        // getAppDataBeanInstance.
        JdcwxAppAdBean bean = new JdcwxAppAdBean();
        bean.setQuyu_code(MyApplication.getInstance(context).getQuyuCode());
        AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context, METHOD, bean);

        try {
            String s = HttpclientUtil.post(context, appDataBean);

            AppResultBean result = JacksonUtil.parseObj(s, AppResultBean.class);

            if (result.getState() == 100) {
                // A fresh list is created each run and filled in server order. Its indices are the
                // ones networkTask and the handler rely on.
                list = new ArrayList<JdcwxAppAdInfoBean>();
                for (int i = 0; i < result.getDataList().size(); i++) {
                    JdcwxAppAdInfoBean infoBean = new JdcwxAppAdInfoBean();
                    String imgPath = result.getDataListValue(i, "image_path");

                    // The load_image_url prefix and the row's image_path are joined directly, with
                    // nothing inserted between them.
                    infoBean.setImage_path(MyApplication.getInstance(context).getLoad_image_url() + imgPath);
                    System.out.println("广告图片：" + infoBean.getImage_path());
                    infoBean.setAd_pic_url(result.getDataListValue(i, "ad_pic_url"));
                    // The cache name is the image_id up to its first dot: "ad12.png" becomes
                    // "ad12", which is cached as ad12.jpg.
                    infoBean.setFile_name(result.getDataListValue(i, "image_id").split("[.]")[0]);

                    list.add(infoBean);
                }
                return "success";
            }
            return result.getErrorMsg();

        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage() != null ? e.getMessage() : e.toString();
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
        MyApplication.progressDialogDismiss();
        if (result != null) {
            if ("success".equals(result)) {
                // The download thread starts only when at least one ad came back, so an empty list
                // leaves the banner unchanged.
                if (list.size() > 0) {
                    new Thread(networkTask).start();
                }
            } else {
                ToastUtil.toast(context, result);
            }
        }

    }

    private List<Bitmap> bitmapList;
    private List<JdcwxAppAdInfoBean> list;

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the task. Constructing the task on the main thread makes handleMessage run where
     * views may be touched.
     */
    final Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                final Activity activity = (Activity) context;
                final List<ImageView> views = new ArrayList<ImageView>();
                // Index i matches both bitmapList and list, which is why failed loads add null
                // instead of being skipped.
                for (int i = 0; i < bitmapList.size(); i++) {
                    final ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(bitmapList.get(i));
                    // Only ads with an ad_pic_url get a click listener. finalI captures the index
                    // for use inside the listener.
                    if (!StringUtil.isEmpty(list.get(i).getAd_pic_url())) {
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, AdInfoActivity.class);
                                intent.putExtra("url", list.get(finalI).getAd_pic_url());
                                activity.startActivity(intent);
                            }
                        });
                    }
                    views.add(imageView);
                }

                adapter = new AdListAdapter(context, views);
                rollPagerView.setAdapter(adapter);

            }
        }
    };

    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            bitmapList = new ArrayList<Bitmap>();
            for (int i = 0; i < list.size(); i++) {
                // Cache files use file_name plus .jpg, matching the JPEG re-encoding of downloads
                // below.
                String filePath = MyApplication.SDCARD_ADCACHE_PATH + "/" + list.get(i).getFile_name() + ".jpg";
                try {
                    File file = new File(filePath);
                    // A zero-length file is treated as missing, so that image is downloaded again.
                    if (file.exists() && file.length() > 0) {
                        FileInputStream fis = new FileInputStream(filePath);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(fis);
                        } finally {
                            fis.close();
                        }
                        bitmapList.add(bitmap);
                    } else {
                        URL picUrl = new URL(list.get(i).getImage_path());
                        // 获得连接
                        InputStream is = picUrl.openStream();
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                        // The downloaded bitmap is re-encoded as JPEG at quality 100 into the
                        // cache file.
                        FileOutputStream fos = new FileOutputStream(file);
                        boolean written = false;
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 把数据写入文件
                            fos.flush();
                            written = true;
                        } finally {
                            fos.close();
                            // If compression or flushing throws, the partial file is deleted, so a
                            // later run downloads again instead of reading a broken entry.
                            if (!written) {
                                file.delete();
                            }
                        }
                        bitmapList.add(bitmap);
                    }
                } catch (Throwable e) {
                    // Throwable is caught, so an OutOfMemoryError while decoding also just leaves
                    // that slot null.
                    e.printStackTrace();
                    // Keep bitmapList aligned with list; a failed image shows as empty.
                    bitmapList.add(null);
                }
            }
            Message message = new Message();
            message.what = 0;
            // Sent even when no image loaded. The handler then sets an adapter whose views show no
            // image.
            h.sendMessage(message);
        }
    };

}
