package com.syrolia.assist.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Colours (and sizes) the first place a part of a text stands in it.
 */
public class HighlightUtils {

    public static SpannableString highlight(String text, String target, String color) {
        return highLight(text, target, color, 0);
    }

    /**
     * @param sizeDp the highlighted part's text size in dp; 0 keeps the size
     */
    public static SpannableString highLight(String text, String target, String color, int sizeDp) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || target == null || target.isEmpty()) {
            return span;
        }
        int start = text.indexOf(target);
        if (start < 0) {
            return span;
        }
        int end = start + target.length();
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (sizeDp > 0) {
            span.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
