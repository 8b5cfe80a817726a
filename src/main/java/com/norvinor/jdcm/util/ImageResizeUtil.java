/*
 * Static bitmap helpers: scaling to an exact size, saving a bitmap as a JPEG in the app image
 * directory, downloading a bitmap over HTTP, and choosing a subsampling ratio.
 */
package com.norvinor.jdcm.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.norvinor.jdcm.pos.utils.FileUtil;
import com.norvinor.jdcm.publicdata.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 * 图片处理类
 */
public class ImageResizeUtil {

    /**
     *
     * 图片的缩放方法
     *
     * @param bgimage   ：源图片资源
     *
     * @param newWidth  ：缩放后宽度
     *
     * @param newHeight  ：缩放后高度
     *
     * @return
     *
     */
    public static Bitmap PicZoom(Bitmap bgimage, int newWidth, int newHeight) {
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept: 200x100 to 100x100
        // gives factors 0.5 and 1.0.
        float scaleWidht = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, width, height,
                matrix, true);
    }

    /**
     * 保存图片到本地
     *
     * @param data
     * @param bm
     * @return 保存的文件路径，保存失败时为null
     */
    public static String savaPhotoToLocal(Intent data, Bitmap bm) {

        File f = createDir(MyApplication.SDCARD_IMAGES_PATH);
        // The file name is getUUID plus .jpg, placed in the directory made by createDir.
        String xuanze = MyApplication.getUUID() + ".jpg";

        File appDir = new File(f, xuanze);

        String photoUri = appDir.getAbsolutePath();
        FileOutputStream fileOutputStream = null;

        try {
            FileUtil.createFolderIfNotExist(appDir.getParent());
            FileUtil.createFileIfNotExist(appDir.getPath());
            fileOutputStream = new FileOutputStream(photoUri);

            if (null != fileOutputStream) {
                if (bm != null && !bm.isRecycled()){
                    // Compresses to JPEG at quality 50; a null or recycled bitmap writes nothing.
                    bm.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty file means nothing was written, so the file is deleted and null is returned
        // instead of the path.
        if (appDir.length() == 0) {
            appDir.delete();
            photoUri = null;
        }
        return photoUri;
    }


    public static final File createDir(String path) {
        File f = new File(path);
        f.mkdirs();
        return f;
    }


    public static Bitmap returnBitmap(String url) {

        URL fileUrl = null;

        Bitmap bitmap = null;

        try {

            fileUrl = new URL(url);

        } catch (MalformedURLException e) {

            e.printStackTrace();

        }

        try {

            // If the URL was malformed, fileUrl is still null and this call throws; the Throwable
            // catch then returns null, as it does for network or decode failures.
            HttpURLConnection conn = (HttpURLConnection) fileUrl

                    .openConnection();

            conn.setDoInput(true);

            conn.connect();

            InputStream is = conn.getInputStream();

            bitmap = BitmapFactory.decodeStream(is);

            is.close();

        } catch (Throwable e) {
            e.printStackTrace();

        }

        return bitmap;

    }


    /**
     * 计算压缩量
     */
    public static int reckonThumbnail(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        int ratio = 1;

        // The width branch applies whenever the width exceeds the target, whatever the height:
        // 1000x500 to 200x200 gives 5. When only the height is over, as with 100x800, the ratio is
        // 800/200 = 4. Results are truncated and kept at least 1, so 250 to 200 gives 1.
        if ((oldHeight > newHeight && oldWidth > newWidth) || (oldHeight <= newHeight && oldWidth > newWidth)) {
            ratio = (int) (oldWidth / (float) newWidth);
            ratio = ratio > 1 ? ratio : 1;

        } else if (oldHeight > newHeight && oldWidth <= newWidth) {
            ratio = (int) (oldHeight / (float) newHeight);
            ratio = ratio > 1 ? ratio : 1;
        }

        return ratio;
    }
}
