/*
 * Callback delivering a Bitmap together with an int type code.
 */
package com.norvinor.jdcm.i;

import android.graphics.Bitmap;

public interface GetImageBitmapListener {
    void getBitmapSuccess(Bitmap bitmap, int type);
}
