// Stand-in for the Baidu face SDK's utils.ImageUtils (not on Maven Central): bitmap decoding and JPEG compression.
package com.baidu.idl.face.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    private static final int MAX_KB = 100;

    /** JPEG, lowering the quality in steps of 10 until the data is at most 100 KB (or quality 10). */
    public static byte[] compressImageSize(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** Decodes the picture at uri scaled down to fit width x height (when given) and returns it as JPEG whose
     * quality is multiple x 100 when 0 < multiple <= 1, else 100. */
    public static byte[] getBitmapFormUri(Context context, Uri uri, int width, int height, double multiple) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (width > 0 && height > 0 && (options.outWidth / sample > width || options.outHeight / sample > height)) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) throw new IOException("not a picture: " + uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, multiple > 0 && multiple <= 1 ? (int) Math.round(multiple * 100) : 100, out);
        return out.toByteArray();
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new FileNotFoundException(String.valueOf(uri));
        return in;
    }
}
