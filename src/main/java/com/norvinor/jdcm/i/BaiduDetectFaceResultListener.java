/*
 * Callback receiving a presence flag, a double value and an image string.
 */
package com.norvinor.jdcm.i;

public interface BaiduDetectFaceResultListener {
    void detectFaceResult(boolean exist, double x, String img);
}
