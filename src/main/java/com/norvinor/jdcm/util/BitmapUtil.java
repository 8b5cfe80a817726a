/*
 * Static image helpers, mostly thin wrappers: file decoding, byte conversion, downloading and
 * zooming pass to BitmapFactory, StringUtil or ImageResizeUtil. getImageContentUri looks a file up
 * in the MediaStore external images table and falls back to UriUtil. saveBitmapByQuality writes a
 * JPEG at the given quality.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具类
 */
public class BitmapUtil {

    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 文件的 content Uri：媒体库里有就用媒体库的，否则用 FileProvider
     */
    public static Uri getImageContentUri(Context context, File file) {
        Cursor cursor = null;
        try {
            // Matches the DATA column, which holds the absolute path, and reads only the row id.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                    new String[]{file.getAbsolutePath()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The id string is appended to the images collection Uri; for example, id 42 gives
                // the collection Uri followed by /42.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when no media row matches or the query fails.
        return UriUtil.getUriForFile(context, file);
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        return StringUtil.bitmap2Bytes(bitmap);
    }

    /**
     * 下载网络图片（阻塞，不要在主线程调用），失败返回 null
     */
    public static Bitmap urlToBitmap(String url) {
        return ImageResizeUtil.returnBitmap(url);
    }

    /**
     * 按质量压缩保存为 JPEG
     */
    public static void saveBitmapByQuality(Bitmap bitmap, String path, int quality) {
        // quality goes straight to Bitmap.compress, whose range is 0 to 100. try-with-resources
        // closes the stream, and errors are only logged, so the caller cannot tell that a save
        // failed.
        try (FileOutputStream fos = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        // Target sizes are truncated, not rounded; for example, 99.9 becomes 99.
        return ImageResizeUtil.PicZoom(bitmap, (int) newWidth, (int) newHeight);
    }
}
