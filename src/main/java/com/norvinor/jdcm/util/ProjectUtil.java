/*
 * Holds project helpers that fetch and cache the province's endpoint addresses, check the device
 * model against a configured list, and reformat date strings. getURLV2 asks Api for the province
 * record keyed by the stored getQuyuCode value. It Base64-decodes each address field through
 * getFromBASE64, writes the results into the MyApplication singleton, and then signals the caller
 * through OnURLV2BackListener. isPos keeps the posModel list in a static field shared across
 * calls. The two date helpers work on their own and return an empty string when parsing fails.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.location.CitySortModel;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.Api;
import com.google.gson.Gson;

import hxl.commons.codec.binary.Base64;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目中定制字段获取工具
 */

public class ProjectUtil {

    /**
     * 获取省份配置的各接口地址（Base64解码后保存），完成后回调
     *
     * @param context
     * @param isUpDate 为true时强制重新获取
     * @param isZuLin
     */
    public static void getURLV2(final Context context, boolean isUpDate, final boolean isZuLin, final OnURLV2BackListener onURLV2BackListener) {
        // A fetch runs when it is forced, or when no URLV2 is stored yet and a getQuyuCode value
        // exists to query with; if the code is empty and nothing is forced, the callback fires at
        // once with no address stored.
        if (isUpDate || (TextUtils.isEmpty(MyApplication.getInstance(context).getURLV2())
                && !TextUtils.isEmpty(MyApplication.getInstance(context).getQuyuCode()))) {
            Api.getInstance().getProvinceInfo(context, MyApplication.getInstance(context).getQuyuCode(), new GetDataSuccessListener() {
                @Override
                public void getDataSuccess(Object response, String tag) {
                    // The response is used only for the "info" tag that this request passes as its
                    // last argument; any other tag leaves the listener uncalled.
                    if (AllUtil.matchString(tag)) {
                        if (tag.equals("info")) {
                            JSONArray dataListArray = AllUtil.getJsonArrayValue((JSONObject) response, "dataList");
                            if (AllUtil.isNotNull(dataListArray) && dataListArray.length() > 0) {
                                // Only a two-entry dataList with isZuLin false picks the second
                                // entry; one entry, three entries, or isZuLin true pick the first,
                                // so length 2 gives index 1 and length 3 gives index 0.
                                JSONObject jsonObject = (!isZuLin && dataListArray.length() == 2) ? AllUtil.getJsonArrayItem(dataListArray, 1) : AllUtil.getJsonArrayItem(dataListArray, 0);
                                CitySortModel citySortModel = new Gson().fromJson(jsonObject.toString(), CitySortModel.class);

                                // Each field is stored after decoding, so a field that is null or
                                // fails to decode is stored as null.
                                MyApplication.getInstance(context).setURLV2(getFromBASE64(citySortModel.getUrl_v2()));
                                MyApplication.getInstance(context).setApp_ent_cftx_url_v2(getFromBASE64(citySortModel.getApp_ent_cftx_url_v2()));
                                MyApplication.getInstance(context).setPolice_check_url_v2(getFromBASE64(citySortModel.getPolice_check_url_v2()));

                                MyApplication.getInstance(context).setSys_sh_police_check_url(getFromBASE64(citySortModel.getSys_sh_police_check_url()));
                                MyApplication.getInstance(context).setEnt_register_url(getFromBASE64(citySortModel.getEnt_register_url()));

                                MyApplication.getInstance(context).setSys_sh_add_oper2_url(getFromBASE64(citySortModel.getSys_sh_add_oper2_url()));
                                MyApplication.getInstance(context).setAdd_oper_url_v2(getFromBASE64(citySortModel.getAdd_oper_url_v2()));
                                MyApplication.getInstance(context).setAdd_oper2_url_v2(getFromBASE64(citySortModel.getAdd_oper2_url_v2()));
                                MyApplication.getInstance(context).setAdd_ent_info_url_v2(getFromBASE64(citySortModel.getAdd_ent_info_url_v2()));
                                MyApplication.getInstance(context).setAdd_ent_info2_url_v2(getFromBASE64(citySortModel.getAdd_ent_info2_url_v2()));
                                MyApplication.getInstance(context).setSys_add_ent_info2_url(getFromBASE64(citySortModel.getSys_add_ent_info2_url()));

                                MyApplication.getInstance(context).setPos_ent_query_url(getFromBASE64(citySortModel.getPos_ent_query_url()));
                                MyApplication.getInstance(context).setApp_ent_query_url(getFromBASE64(citySortModel.getApp_ent_query_url()));

                                onURLV2BackListener.onURLV2Back();
                            }
                        }
                    }
                }

                @Override
                public void getDataFailure(String errorMsg, String tag) {

                }
            }, "info");
        } else {
            onURLV2BackListener.onURLV2Back();
        }
    }

    public interface OnURLV2BackListener {
        void onURLV2Back();
    }

    public static String getFromBASE64(String s) {
        if (s == null) return null;
        try {
            byte[] b = Base64.decodeBase64(s);
            // The decoded bytes become text in the platform default charset.
            return new String(b);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isPos() {
        if (ICBCPosUtils.getInstance().isICBCPos()) {
            return false;
        }
        // The list is loaded once; if loading failed it stays null and is tried again on the next
        // call.
        if (sPosModeList == null) {
            sPosModeList = ProjectUtil.getPosModeList(MyApplication.getInstance());
        }
        // Matching is exact and case-sensitive: a config of "A, B" splits into "A" and " B", so a
        // model named B matches no entry.
        return sPosModeList != null && sPosModeList.contains(Build.MODEL);
    }

    private static List<String> sPosModeList;

    public static List<String> getPosModeList(Context context) {
        try {
            // The property is split on commas only; an IOException while reading it yields null.
            return Arrays.asList(MyApplication.getConfigProperty(context, "posModel").split("[,]"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDate(String date, String format1, String format2) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(format1);
        SimpleDateFormat sdf2 = new SimpleDateFormat(format2);
        try {
            // The input is parsed with format1 and written with format2, so "09:05" with "HH:mm"
            // and "H:mm" gives "9:05"; any parse or pattern error yields "".
            return sdf2.format(sdf1.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * UTC格式转换
     *
     * @param UTCDate   格式"2018-10-23T16:20:47.103Z"
     * @param ALPDate   目标格式，如"yyyy-MM-dd HH:mm:ss"
     * @return 按ALPDate格式化后的时间，解析失败返回""
     */
    public static String UTCFormat(String UTCDate, String ALPDate) {

        try {
            // The trailing Z becomes " UTC" to fit the space and zone field of the pattern below,
            // so ".103Z" becomes ".103 UTC"; every Z in the string is replaced.
            String utcStr = UTCDate.replace("Z", " UTC");
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            SimpleDateFormat alpFormat = new SimpleDateFormat(ALPDate);
            Date date = utcFormat.parse(utcStr);

            // alpFormat uses the device's default time zone, so the parsed instant is shown in
            // local time.
            return alpFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only a ParseException falls back to "".
        return "";
    }


}
