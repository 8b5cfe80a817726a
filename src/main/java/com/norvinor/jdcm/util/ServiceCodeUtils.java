/*
 * Gives two isZuLin checks from different sources: the service code held by MyApplication, and the
 * ProvinceServiceType value saved in SPUtils.
 */
package com.norvinor.jdcm.util;

import android.text.TextUtils;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.zakj.utilcode.base.util.LogUtils;
import com.zakj.utilcode.base.util.SPUtils;

public class ServiceCodeUtils {

    public static final String TAG = "ZAKJTEST";

    public static boolean isZuLin(){
        String serviceCode = MyApplication.getInstance().getService_code();
        LogUtils.iTag(TAG,"[INFO]serviceCode:" + serviceCode);
        // A null or empty code gives false; any "Y" anywhere gives true, as in "AY" or "Y1".
        return !TextUtils.isEmpty(serviceCode) && serviceCode.contains("Y");
    }

    public static boolean provinceIsZuLin(){
        String key = SPConstants.ProvinceServiceType;
        // A missing key reads as "" and fails the comparison.
        String value = SPUtils.getInstance().getString(key, "");
        return TextUtils.equals(value,"3");
    }
}
