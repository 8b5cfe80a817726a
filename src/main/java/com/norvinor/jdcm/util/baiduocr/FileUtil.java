/*
 * Gives one fixed path in the app's internal files directory for the recognition photo.
 */
package com.norvinor.jdcm.util.baiduocr;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * 拍照识别用的临时图片，每次拍照覆盖
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
