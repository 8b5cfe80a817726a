/*
 * Input filter that lets an edit through only if every inserted character is a letter or digit
 * outside the CJK range U+4E00 to U+9FA5.
 */
package com.norvinor.jdcm.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DigitUtil implements InputFilter{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String matchStr = "^[\\u4E00-\\u9FA5]+$";
        for (int i = start; i < end && i < source.length(); i++) {
            char ch = source.charAt(i);
            boolean isChinese = Pattern.matches(matchStr, String.valueOf(ch));
            // isLetterOrDigit accepts CJK characters, hence the separate check; one bad character
            // rejects the whole insert, so pasting "ab-c" inserts nothing.
            if (!(Character.isLetterOrDigit(ch) && !isChinese)){
                return "";  // 如果输入的是字符则替换为空，这样就实现了输入的时候只能输入数字和字母
            }
        }
        // Returning null keeps the inserted text unchanged.
        return null;
    }
}
