/*
 * Turns an image file into a Base64 string by resizing it with ImageUtil into a cache file named
 * after the current millisecond time (bounded by 1280 by 1280), reading that copy back, encoding
 * it, then deleting it.
 */
package com.norvinor.jdcm.util;

import com.baidu.ocr.sdk.utils.ImageUtil;
import com.zakj.utilcode.base.util.EncodeUtils;
import com.zakj.utilcode.base.util.FileIOUtils;

import java.io.File;

public class OcrImgUtils {
    public static String getImgString(String filePath) {
        File file = new File(com.zakj.utilcode.base.util.Utils.getApp().getCacheDir(), String.valueOf(System.currentTimeMillis()));
        ImageUtil.resize(filePath, file.getAbsolutePath(), 1280, 1280, 20);
        String imgBytes = EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(file));
        try {
            // The resized copy is removed from the cache once it has been read.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgBytes;
    }


}
