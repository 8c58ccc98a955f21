package com.work.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text helpers: clipboard copy, price formatting and substrings.
 */
public class StringUtils {

    /** Puts the text on the clipboard. */
    public static void CopyString(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Formats the number with two decimals, e.g. 12.5 gives "12.50". */
    public static String b2(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Returns the price as "￥12.50" with the yuan sign and the decimals at 70% of the view's text
     * size, so the whole part stands out.
     */
    public static CharSequence PriceTextChange(double price, TextView view) {
        // b2 uses Locale.US, so the decimal point is always '.', which indexOf below relies on.
        String text = "￥" + b2(price);
        SpannableString span = new SpannableString(text);
        // For example, a 20px text size gives 14px for the sign and the decimals.
        int small = (int) (view.getTextSize() * 0.7f);
        int dot = text.indexOf('.');
        // Span 0–1 covers the yuan sign. The second span runs from the dot to the end, for example
        // ".50" in "￥12.50".
        span.setSpan(new AbsoluteSizeSpan(small), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(small), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Returns the characters from start (inclusive) to end (exclusive). */
    public static String subStr(String text, int start, int end) {
        // Throws IndexOutOfBoundsException when start or end lies outside the text, or when start
        // is past end.
        return text.substring(start, end);
    }

    /**
     * Returns the text between the first occurrence of begin at or after fromIndex and the next
     * occurrence of end; a missing end takes the rest of the text, a missing begin gives "".
     * An empty begin starts at fromIndex, so subStr(s, "", "周", 0) is the text before "周".
     */
    public static String subStr(String text, String begin, String end, int fromIndex) {
        int b = text.indexOf(begin, fromIndex);
        if (b < 0) {
            return "";
        }
        // Skips past begin itself, so the result does not include it.
        b += begin.length();
        int e = text.indexOf(end, b);
        return e < 0 ? text.substring(b) : text.substring(b, e);
    }
}
