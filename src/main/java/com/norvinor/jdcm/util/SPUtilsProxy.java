/*
 * Stores and reads strings in SPUtils under Base64-encoded keys, so an entry written by put is
 * found only by passing the same plain key to getString, which encodes it the same way.
 */
package com.norvinor.jdcm.util;

import com.zakj.utilcode.base.util.EncodeUtils;
import com.zakj.utilcode.base.util.SPUtils;

/**
 * 对SPUtils进行扩展的类
 */
public class SPUtilsProxy {

    /**
     * 对存储的key进行base64转码后保存value
     *
     * @param key
     * @param value
     */
    public static void put(String key, String value) {
        SPUtils.getInstance().put(EncodeUtils.base64Encode2String(key.getBytes()), value);
    }

    public static String getString(String key) {
        String result = SPUtils.getInstance().getString(EncodeUtils.base64Encode2String(key.getBytes()));
        return new String(EncodeUtils.base64Decode(result));
    }
}
