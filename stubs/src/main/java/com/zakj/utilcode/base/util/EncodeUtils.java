// Stand-in for the utilcode library's EncodeUtils (com.zakj.utilcode, not published): Base64 through android.util.Base64.
package com.zakj.utilcode.base.util;

import android.util.Base64;

public final class EncodeUtils {
    private EncodeUtils() {
    }

    public static String base64Encode2String(byte[] input) {
        return input == null || input.length == 0 ? "" : Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String input) {
        return input == null || input.isEmpty() ? new byte[0] : Base64.decode(input, Base64.NO_WRAP);
    }
}
