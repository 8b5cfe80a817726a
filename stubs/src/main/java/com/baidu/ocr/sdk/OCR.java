// Stand-in for the Baidu OCR SDK's OCR entry point (not on Maven Central): holds no licence and reaches nothing remote.
package com.baidu.ocr.sdk;

import android.content.Context;

public class OCR {
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    /** The licence token for the camera's local quality control: none here. */
    public String getLicense() {
        return null;
    }

    public void release() {
    }
}
