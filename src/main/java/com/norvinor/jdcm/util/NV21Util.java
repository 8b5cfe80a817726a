package com.norvinor.jdcm.util;

import android.graphics.Bitmap;

public class NV21Util {

    public static byte[] getNV21(int inputWidth, int inputHeight, Bitmap srcBitmap) {
        int[] argb = new int[inputWidth * inputHeight];
        srcBitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
        // NV21 needs one Y byte per pixel plus one V/U pair per 2x2 block. For example, 640x480
        // gives 307200 Y bytes and 460800 bytes in all.
        byte[] yuv = new byte[inputWidth * inputHeight * 3 / 2];
        encodeYUV420SP(yuv, argb, inputWidth, inputHeight);
        return yuv;
    }

    public static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {
        int frameSize = width * height;
        int yIndex = 0;
        // The interleaved V/U bytes start right after the Y plane.
        int uvIndex = frameSize;
        int rgb, rInt, gInt, bInt, y, u, v;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                rgb = argb[index];
                // Alpha is dropped, so only RGB feeds the conversion.
                rInt = (argb[index] & 0x00FF0000) >> 16;
                gInt = (argb[index] & 0x0000FF00) >> 8;
                bInt = (argb[index] & 0x000000FF) >> 0;
                // well known RGB to YUV algorithm
                y = ((66 * rInt + 129 * gInt + 25 * bInt + 128) >> 8) + 16;
                // These use the same limited-range scheme as Y above, where white gives
                // ((220*255+128)>>8)+16 = 235. Chroma is centred on 128.
                u = ((-38 * rInt - 74 * gInt + 112 * bInt + 128) >> 8) + 128;
                v = ((112 * rInt - 94 * gInt - 18 * bInt + 128) >> 8) + 128;
                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U. Note the sampling is every other
                //    pixel AND every other scanline.
                yuv420sp[yIndex++] = (byte) ((y < 0) ? 0 : ((y > 255) ? 255 : y));
                if (j % 2 == 0 && index % 2 == 0) {
                    // V is written before U, which is the NV21 byte order.
                    yuv420sp[uvIndex++] = (byte) ((v < 0) ? 0 : ((v > 255) ? 255 : v));
                    yuv420sp[uvIndex++] = (byte) ((u < 0) ? 0 : ((u > 255) ? 255 : u));
                }
                index++;
            }
        }
    }
}
