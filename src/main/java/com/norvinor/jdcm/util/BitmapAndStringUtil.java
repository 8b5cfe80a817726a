/*
 * Turns bitmaps into Base64 text. A bitmap's bytes from StringUtil.bitmap2Bytes are encoded with
 * default Base64 flags, which insert line breaks. getImgBase64ByUrl first decodes the image from a
 * content Uri or a file path.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.InputStream;

/**
 * 图片与 Base64 字符串互转
 */
public class BitmapAndStringUtil {

    public static String convertIconToString(Bitmap bitmap) {
        return Base64.encodeToString(StringUtil.bitmap2Bytes(bitmap), Base64.DEFAULT);
    }

    /**
     * 本地路径或 content:// Uri 的图片转 Base64，读不到时返回 null
     */
    public static String getImgBase64ByUrl(Context context, String url) {
        Bitmap bitmap = null;
        if (url != null && url.startsWith("content://")) {
            try (InputStream is = context.getContentResolver().openInputStream(Uri.parse(url))) {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url != null) {
            // Any other non-null string is treated as a file path. A missing or undecodable file
            // gives null.
            bitmap = BitmapFactory.decodeFile(url);
        }
        return bitmap == null ? null : convertIconToString(bitmap);
    }
}
