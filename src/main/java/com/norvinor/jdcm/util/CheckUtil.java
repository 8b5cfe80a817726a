/*
 * Format checks for phone numbers, ID numbers and plate numbers, plus a special-character test and
 * a null-tolerant map comparison.
 */
package com.norvinor.jdcm.util;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class CheckUtil {

    /**
     * Weights for the 17 leading digits of an 18-digit ID number. ID_CHECK maps the weighted sum
     * mod 11 to the expected last char.
     */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    /**
     * 手机号：1 开头 11 位
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 身份证号：15 位数字，或 18 位且校验位正确
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHT[i];
        }
        // Example: a sum with remainder 2 expects X. A lowercase x also passes because the last
        // char is uppercased first.
        return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 车牌号：省份简称 + 字母 + 5 位（新能源 6 位）
     */
    public static boolean isCarNum(String carNum) {
        return carNum != null && carNum.matches(
                "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]");
    }

    /**
     * 含有特殊字符时返回 true
     */
    public static boolean stringFilter(String str) {
        // Uses find, so one matching char anywhere makes the result true. Null input throws.
        return Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]").matcher(str).find();
    }

    public static boolean compareMap(Map<?, ?> map1, Map<?, ?> map2) {
        // Two nulls count as equal; otherwise Map.equals compares the entries.
        return map1 == null ? map2 == null : map1.equals(map2);
    }
}
