/*
 * Parses JSON into the given class through one shared Gson instance.
 */
package com.norvinor.jdcm.util.baiduocr;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }
}
