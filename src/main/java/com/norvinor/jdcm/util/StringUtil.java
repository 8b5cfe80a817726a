/*
 * Static text helpers: checks, date formatting, Base64 and JPEG image conversion, masking of names
 * and phone numbers through replaceStr, and turning a JSON array into string maps.
 */
package com.norvinor.jdcm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String FormatDate(Date date, String pattern) {
        // A new formatter is made on each call, in the default locale, so threads never share one.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Base64 字符串转图片，解码失败返回 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // Null or bad Base64 throws and is caught as null, and bytes that are not an image
            // also decode to null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 图片转 JPEG 字节
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 姓名脱敏：保留首字，如 张三丰 → 张**
     */
    public static String formatName(String name) {
        if (isEmpty(name)) {
            return "";
        }
        // A one-character name stays unmasked, because the range 1 to 1 is empty.
        return replaceStr(1, name.length(), name, "*");
    }

    /**
     * 电话脱敏：保留前三位和后四位，如 13812345678 → 138****5678
     */
    public static String formatPhoneNumber(String phone) {
        // A 7-character number has the empty range 3 to 3 and comes back unmasked.
        if (isEmpty(phone) || phone.length() < 7) {
            return isEmpty(phone) ? "" : phone;
        }
        return replaceStr(3, phone.length() - 4, phone, "*");
    }

    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Only these three blocks count, so CJK punctuation such as 。 returns false.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * 整数或小数
     */
    public static boolean isNumeric(String str) {
        // Digits with an optional fractional part: "12" and "3.5" pass, while "-1", ".5" and "1."
        // do not.
        return str != null && str.matches("[0-9]+(\\.[0-9]+)?");
    }

    /**
     * 去掉空格、制表符和换行
     */
    public static String replaceBlank(String str) {
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * 把 [start, end) 之间的每个字符换成 mask，如 replaceStr(4, 16, 证件号, "*")
     */
    public static String replaceStr(int start, int end, String str, String mask) {
        // An out-of-range or empty range returns the input unchanged rather than throwing.
        if (str == null || start < 0 || end > str.length() || start >= end) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, start));
        for (int i = start; i < end; i++) {
            sb.append(mask);
        }
        return sb.append(str.substring(end)).toString();
    }

    /**
     * JSON 数组字符串（也可以是被再次序列化成字符串的数组）转 List<Map>
     */
    public static List<Map<String, String>> stringToListMap(String str) {
        List<Map<String, String>> list = new ArrayList<>();
        Object json = JSON.parse(str);
        // A JSON string whose content is itself an array is parsed a second time. A result that is
        // not an array leaves the list empty.
        if (json instanceof String) {
            json = JSON.parse((String) json);
        }
        if (json instanceof JSONArray) {
            for (Object row : (JSONArray) json) {
                Map<String, String> map = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : ((JSONObject) row).entrySet()) {
                    // Values become text with String.valueOf, so 5 gives "5" and a nested object
                    // gives its JSON text, while null stays null.
                    map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
                list.add(map);
            }
        }
        return list;
    }
}
