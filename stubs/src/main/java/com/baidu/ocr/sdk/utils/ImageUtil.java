// Stand-in for the Baidu OCR SDK's utils.ImageUtil (not on Maven Central): scales a picture file down and writes it as JPEG.
package com.baidu.ocr.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    public static void resize(String inputPath, String outputPath, int dstWidth, int dstHeight, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= dstWidth || options.outHeight / (sample * 2) >= dstHeight) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(inputPath, options);
        if (bitmap == null) return;
        float scale = Math.min(1f, Math.min(dstWidth / (float) bitmap.getWidth(), dstHeight / (float) bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true) : bitmap;
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
