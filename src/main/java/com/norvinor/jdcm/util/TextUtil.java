/*
 * Two helpers wrap a String in a SpannableString with foreground color spans. One colors a single
 * range. The other colors several ranges, each with its own color.
 */
package com.norvinor.jdcm.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.Map;

public class TextUtil {

    /**
     * colorId goes straight into ForegroundColorSpan, so it must be a resolved ARGB color, not a
     * resource id. For example, "Hello" with start 1 and end 3 colors "el", because end is
     * exclusive.
     */
    public static SpannableString changeColor(String text, int colorId, int start, int end) {
        ForegroundColorSpan span = new ForegroundColorSpan(colorId);
        SpannableString sp = new SpannableString(text);
        sp.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    //ranges包含 start end
    public static SpannableString changeColor(String text, List<Integer> colorIds, List<Map<String, Integer>> ranges) {
        SpannableString sp = new SpannableString(text);
        // colorIds is indexed in step with ranges, so it needs at least as many entries. A map
        // missing "start" or "end" fails when the null Integer is unboxed.
        for (int i = 0; i < ranges.size(); i++) {
            Map<String, Integer> stringIntegerMap = ranges.get(i);
            sp.setSpan(new ForegroundColorSpan(colorIds.get(i)), stringIntegerMap.get("start"), stringIntegerMap.get("end"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
