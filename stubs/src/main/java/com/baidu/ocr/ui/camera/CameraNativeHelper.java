// Stand-in for the Baidu OCR UI's camera.CameraNativeHelper (not on Maven Central): the stand-in camera has no native
// quality-control model, so there is nothing to load or free.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
