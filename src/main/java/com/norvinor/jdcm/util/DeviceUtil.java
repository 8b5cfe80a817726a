/*
 * Provides a stored per-install identifier and classifies the device as a phone or one of several
 * POS kinds, using the build model and ProjectUtil.isPos.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zakj.utilcode.base.util.SPUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * @description 设备属性
 */
public class DeviceUtil {

    /**获取设备唯一标识 首次生成随机值并保存
     * @param context
     * @return
     */
    public static String getUniqueId(Context context) {
        // The id lives in SPUtils preferences under "UniqueId"; once saved, every later call
        // returns the same value.
        String uniqueId = SPUtils.getInstance().getString("UniqueId", "");
        if (TextUtils.isEmpty(uniqueId))
        {
            final Random random = new Random();
            // Long.toHexString drops leading zeros, so the id is at most 32 lowercase hex digits
            // and can be shorter.
            uniqueId = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            SPUtils.getInstance().put("UniqueId", uniqueId);
        }
        return uniqueId;
    }

    private static String toMD5(String value) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset; each digest byte is then written as two
        // lowercase hex digits.
        byte[] m = md5.digest(value.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m.length; i++) {
            final String s = Integer.toHexString(((int) m[i]) & 0xFF);
            if (s.length() < 2) sb.append(0);
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 获取设备类型
     * @return 0手机   1 APOS   2 N5   3 其他pos
     */
    public static int getPosType(){
        // Model prefixes are checked before ProjectUtil.isPos(), so an APOS or N5 model gets 1 or
        // 2 even if isPos also holds.
        if(Build.MODEL.startsWith("APOS")){
            return 1;
        }
        if(Build.MODEL.startsWith("N5")){
            return 2;
        }else if(ProjectUtil.isPos()){
            return 3;
        }
        return 0;
    }

    /**
     * 是否是手机上使用
     * @return
     */
    public static boolean isPhone(){
        return getPosType() == 0;
    }

}
