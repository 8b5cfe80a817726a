/*
 * Parses a BER-TLV byte string into a map from tag hex to value hex in one pass over the buffer.
 * For each element it skips padding, reads a one- or multi-byte tag, reads a short- or long-form
 * length, then copies the value.
 */
package com.dralero.cpay.midsdk.dev.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * BER-TLV 解析，结果以大写十六进制标签为键、十六进制值为值，如 "5A" -> "6222..."
 */
public final class TlvUtils {

    private TlvUtils() {
    }

    public static Map<String, String> tlvToMap(String tlv) {
        return tlvToMap(HexUtils.hexStringToByte(tlv));
    }

    public static Map<String, String> tlvToMap(byte[] tlv) {
        Map<String, String> map = new HashMap<String, String>();
        // Null input gives an empty map rather than an exception.
        if (tlv == null) {
            return map;
        }
        int pos = 0;
        while (pos < tlv.length) {
            // 跳过标签之间的填充字节
            if (tlv[pos] == 0x00 || tlv[pos] == (byte) 0xFF) {
                pos++;
                continue;
            }
            int tagStart = pos;
            // 低5位全1表示多字节标签，后续字节最高位为1表示还有下一字节
            if ((tlv[pos++] & 0x1F) == 0x1F) {
                while (pos < tlv.length && (tlv[pos] & 0x80) != 0) {
                    pos++;
                }
                // Steps past the last tag byte, the one whose high bit is clear; for 9F 02 the
                // loop stops at 02 and this moves pos to the length byte.
                pos++;
            }
            // Guards the length byte that is read next.
            if (pos >= tlv.length) {
                throw new IllegalArgumentException("TLV数据不完整");
            }
            String tag = HexUtils.bytesToHexString(copy(tlv, tagStart, pos - tagStart));
            int len = tlv[pos++] & 0xFF;
            // 0x81、0x82 表示后面1或2个字节才是长度
            if (len > 0x80) {
                // The low seven bits give the count of length bytes that follow: 81 05 gives n=1
                // and len=5, and 82 01 00 gives n=2 and len=256.
                int n = len & 0x7F;
                len = 0;
                for (int i = 0; i < n; i++) {
                    len = (len << 8) | (tlv[pos++] & 0xFF);
                }
            }
            // A value running past the buffer end throws rather than being cut short.
            if (pos + len > tlv.length) {
                throw new IllegalArgumentException("TLV长度越界，标签" + tag);
            }
            // A repeated tag overwrites the earlier value.
            map.put(tag, HexUtils.bytesToHexString(copy(tlv, pos, len)));
            pos += len;
        }
        return map;
    }

    private static byte[] copy(byte[] src, int from, int len) {
        byte[] out = new byte[len];
        System.arraycopy(src, from, out, 0, len);
        return out;
    }
}
