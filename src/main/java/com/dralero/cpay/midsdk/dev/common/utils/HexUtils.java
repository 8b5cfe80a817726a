/*
 * Converts between byte arrays and hexadecimal text, using two characters per byte.
 */
package com.dralero.cpay.midsdk.dev.common.utils;

/**
 * 十六进制字符串与字节数组的转换
 */
public final class HexUtils {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /**
     * 字节数组转大写十六进制字符串，null 返回 null
     */
    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking after the shift drops the sign bits. Byte -85 (0xAB) shifts to -6, and &
            // 0x0F gives 10, so the pair is A then B.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * 十六进制字符串转字节数组，奇数长度时前补0，null 返回 null
     */
    public static byte[] hexStringToByte(String hex) {
        if (hex == null) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            // Example: ABC becomes 0ABC and yields {0x0A, 0xBC}.
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Integer.parseInt throws NumberFormatException on a pair that is not hex. Values
            // above 127 wrap when cast, so BC becomes -68.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }
}
