/*
 * Static helpers for the app's screens: logging that runs only when Config.debugModel is on,
 * toasts, empty checks on strings, views, lists and JSON arrays, null-tolerant JSON reads, and
 * conversions between strings, numbers and times. The JSON getters share one pattern. Each starts
 * from an empty default and reads only when the container is non-null and has the key. On
 * JSONException it prints the stack trace, logs through printMsg and returns the default, so
 * callers get "", 0 or an empty object or array instead of an exception. getSelfValue turns null
 * into "" before a string is built from it.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.norvinor.jdcm.base.Config;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.zakj.utilcode.base.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllUtil {

    /**
     * Does nothing unless Config.debugModel is set; writes a line under the msgInfo tag for null
     * and for an empty String.
     */
    public static void printMsg(Object obj) {

        if (!Config.debugModel) return;

        if (isNotNull(obj)) {

            if ((obj instanceof String) && obj.toString().equals("")) {
                Log.i("msgInfo", "str 是空字符串");
            }

        } else {

            Log.i("msgInfo", "打印对象为空 == null");
        }

    }

    /**
     * Writes msg under the caller's jsonMark tag, and only in debug mode.
     */
    public static void printResult(String msg, String jsonMark) {

        if (!Config.debugModel) return;

        Log.i(jsonMark, msg);
    }

    /**
     * A null or empty msg shows no toast; otherwise ToastUtils shows it with long duration.
     */
    public static void tip(Context context, String msg) {

        if (TextUtils.isEmpty(msg)) {

        } else {
            ToastUtils.showLong(msg);
        }

    }

    /**
     * True for any non-null string with at least one character, so a whitespace-only string such
     * as " " counts as a match.
     */
    public static boolean matchString(String str) {

        return str != null && !str.equals("");
    }

    /**
     * Appends the id as an image_id query parameter to the base URL held by MyApplication; a null
     * id leaves the parameter empty, as in base?image_id=.
     */
    public static String getImageUrl(String imageid) {

        return MyApplication.getInstance().getLoad_image_url() + "?image_id=" + getSelfValue(imageid);
    }

    /**
     * True only when the field text is exactly empty; unlike getText it does not trim, so a field
     * holding only spaces gives false.
     */
    public static boolean matchEditText(EditText editText) {

        return editText.getText().toString().equals("");
    }

    public static boolean matchTextView(TextView textView) {

        return textView.getText().toString().equals("");
    }

    /**
     * EditText extends TextView, so an EditText passes both checks and the second assignment gives
     * the same trimmed text; an object that is not a TextView yields "".
     */
    public static String getText(Object object) {

        String str = "";

        if (object instanceof EditText) {
            str = ((EditText) (object)).getText().toString().trim();
        }

        if (object instanceof TextView) {
            str = ((TextView) (object)).getText().toString().trim();
        }

        return str;
    }

    /**
     * As in getText, an EditText matches both instanceof checks and is cleared by each; other
     * objects are left untouched.
     */
    public static void clearText(Object object) {

        if (object instanceof EditText) {
            ((EditText) (object)).setText("");
        }

        if (object instanceof TextView) {
            ((TextView) (object)).setText("");
        }
    }

    /**
     * True only for a non-null List with at least one element; a non-List object or an empty list
     * gives false.
     */
    public static boolean matchList(Object t) {


        if (!isNotNull(t)) return false;

        if ((t instanceof java.util.List) && ((java.util.List<?>) t).size() > 0) {

            return true;

        } else {
            return false;
        }

    }

    /**
     * Applies the same rule to a JSONArray: non-null and a length above zero.
     */
    public static boolean matchJsonArray(JSONArray t) {

        if (!isNotNull(t)) return false;

        if (t.length() > 0) {

            return true;

        } else {
            return false;
        }

    }

    /**
     * Accepts only a List of 1 to 19 elements: size 0, size 20 or more, and any non-List all give
     * false.
     */
    public static boolean matchInSize(Object t) {

        if (!isNotNull(t)) return false;

        if ((t instanceof java.util.List) && ((java.util.List<?>) t).size() > 0
                && ((java.util.List<?>) t).size() < 20) {

            return true;

        } else {
            return false;
        }

    }

    /**
     * The JSONArray overload applies the same 1 to 19 bound to length().
     */
    public static boolean matchInSize(JSONArray t) {

        if (!isNotNull(t)) return false;

        if (t.length() > 0 && t.length() < 20) {

            return true;

        } else {
            return false;
        }

    }

    /**
     * Returns true when the object is not null.
     */
    public static boolean isNotNull(Object returnObj) {

        boolean flag;

        if (returnObj == null) {

            flag = false;

        } else {
            flag = true;
        }

        return flag;

    }

    /**
     * Returns the key's value as a string, or "" when the object is null, the key is absent or the
     * read fails.
     */
    public static String getJsonValue(JSONObject jsonObj, String keyName) {

        String result = "";

        try {
            if (isNotNull(jsonObj)) {

                if (jsonObj.has(keyName)) {

                    String value = jsonObj.getString(keyName);

                    // Only the literal string null is turned into ""; any other value, including
                    // "", is kept.
                    if (value.equals("") || !value.equals("null")) {
                        result = value;
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错");
        }

        return result;
    }

    /**
     * Gives 0 when the object is null, the key is missing or the value can't be read as an int, so
     * a real 0 and a failure look the same.
     */
    public static int getJsonValue_int(JSONObject jsonObj, String keyName) {

        int result = 0;

        try {
            if (isNotNull(jsonObj)) {

                if (jsonObj.has(keyName)) {

                    result = jsonObj.getInt(keyName);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错");
        }

        return result;
    }

    /**
     * Returns a fresh empty JSONObject rather than null on each failure path, so callers can pass
     * the result straight to further getters.
     */
    public static JSONObject getJsonObject(JSONObject jsonObj, String keyName) {

        JSONObject jsonObject = new JSONObject();

        try {

            if (isNotNull(jsonObj)) {

                if (jsonObj.has(keyName)) {

                    jsonObject = jsonObj.getJSONObject(keyName);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错");
        }

        return jsonObject;
    }

    public static int getJsonArraySize(JSONArray jsonObj) {

        int size = 0;

        if (isNotNull(jsonObj)) {

            size = jsonObj.length();
        }

        return size;
    }

    public static JSONArray getJsonArrayValue(JSONObject jsonObj, String keyName) {

        JSONArray jsonArray = new JSONArray();

        try {
            if (isNotNull(jsonObj)) {

                if (jsonObj.has(keyName)) {

                    jsonArray = jsonObj.getJSONArray(keyName);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错");
        }

        return jsonArray;
    }

    /**
     * An empty array returns the empty default without a read; an index past the end or a
     * non-object element makes getJSONObject throw JSONException, which also yields the empty
     * object.
     */
    public static JSONObject getJsonArrayItem(JSONArray jsonObj, int index) {

        JSONObject jsonObject = new JSONObject();

        try {

            if (isNotNull(jsonObj)) {

                if (jsonObj.length() > 0) {

                    jsonObject = jsonObj.getJSONObject(index);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错" + e);
        }

        return jsonObject;
    }

    //字符串转json数组
    public static JSONArray makeJsonArray(String str) {

        // Null or empty input skips parsing, and malformed text is caught, so the result is never
        // null.
        JSONArray jsonArray = new JSONArray();

        if (matchString(str)) {

            try {
                jsonArray = new JSONArray(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }

    /**
     * Same as makeJsonArray but for an object: null, empty or malformed input gives an empty
     * JSONObject.
     */
    public static JSONObject makeJson(String str) {

        JSONObject json = new JSONObject();

        if (matchString(str)) {

            try {
                json = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    /**
     * Returns "" for a null or empty array, an index out of range or a non-String element.
     */
    public static String getJsonStringArrayItem(JSONArray jsonAry, int index) {

        String result = "";

        try {

            if (isNotNull(jsonAry)) {

                if (jsonAry.length() > 0) {

                    // The element must be a String; any other type throws ClassCastException,
                    // which is caught below and gives "".
                    String ss =  (String) jsonAry.get(index);

                    result = ss;

                }

            }
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错" + e);
        }

        return result;
    }


    /**
     * Reads the msg field, giving "" when the object or key is missing.
     */
    public static String getJsonMsg(JSONObject jsonObj) {

        String msg = "";

        if (isNotNull(jsonObj)) {
            if (jsonObj.has("msg")) {
                try {
                    msg = jsonObj.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

        return msg;
    }

    /**
     * Unlike makeJson, returns null when parsing fails; null input becomes "", which fails to
     * parse, so it also returns null.
     */
    public static JSONObject toJSONObject(String str) {

        JSONObject json = null;

        try {
            json = new JSONObject(getSelfValue(str));
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("json 转化异常");
        }

        return json;
    }

    //返回秒级
    public static String getTime() {

        // Epoch seconds as decimal text, e.g. 12345678 ms becomes "12345".
        long time_Millis = System.currentTimeMillis();

        int time_second = (int) (time_Millis / 1000);

        return time_second + "";
    }

    /**
     * Returns "" for an empty key or a null intent; otherwise returns the extra, which
     * getStringExtra gives as null when the key is absent.
     */
    public static String getIntentValue(String key, Intent intent) {

        if ( !matchString(key) ) return "";

        if ( !isNotNull(intent) ) return "";

        return intent.getStringExtra(key);
    }

    /**
     * An empty key gives 0; a missing extra also gives 0 through the getIntExtra default.
     */
    public static int getIntentValue_Integer(String key, Intent intent) {

        if ( !matchString(key) ) return 0;

        return intent.getIntExtra(key, 0);
    }

    /**
     * Expects epoch seconds as text, e.g. "120" becomes 120000 ms, and formats the day in the
     * device's default time zone; non-numeric input throws NumberFormatException.
     */
    public static String getFormatTime(String time) {

        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");

        // 秒级时间补成毫秒
        time += "000";

        Date date = new Date(Long.parseLong(time));

        return formater.format(date);
    }

    //切割字符串
    public static String[] cutString(String str, String mark) {

        // Returns null, not an empty array, for null or empty input, a null mark, or a mark that
        // does not occur in str.
        if (!matchString(str)) return null;

        if (mark == null) return null;

        if (!str.contains(mark)) return null;

        // split treats mark as a regular expression, so marks such as "." or "|" act as patterns,
        // and trailing empty pieces are dropped.
        String[] splitString = str.split(mark);

        for (int i = 0; i < splitString.length; i++) {

        }

        return splitString;
    }

    /**
     * Null or empty text gives 0; any other non-integer text throws NumberFormatException.
     */
    public static int toInteger(String str) {

        int number = 0;

        if (str != null && !str.equals("")) {
            number = Integer.parseInt(str);
        }

        return number;
    }

    //double 保留整数位
    public static int toInteger(double value) {

        // The cast truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2.
        return (int) value;
    }

    public static double toDouble(String str) {

        double number = 0;

        // Null or empty text gives 0; other text goes to Double.valueOf, which throws on bad
        // input.
        if (str != null && !str.equals("")) {
            number = Double.valueOf(str);
        }

        return number;
    }

    public static String toString(int number) {

        return String.valueOf(number);
    }

    public static String toString(double number) {

        return String.valueOf(number);
    }

    /**
     * Integer arithmetic that multiplies first and then divides: oy 100, zxssq 3, zxkd 4 gives 300
     * / 4 = 75.
     */
    public static int getScaleY(int oy, int zxkd, int zxssq) {

        return oy * zxssq / zxkd;
    }

    /**
     * Uses the inverse ratio of getScaleY: ox 100, zxkd 4, zxssq 3 gives 400 / 3 = 133 with the
     * remainder dropped; zxssq 0 throws ArithmeticException.
     */
    public static int getScaleX(int ox, int zxkd, int zxssq) {

        return ox * zxkd / zxssq;
    }

    /**
     * Maps null to "" and returns any other string unchanged.
     */
    public static String getSelfValue(String value) {

        if (value == null) {

            return "";

        } else {
            return value;
        }

    }

}
