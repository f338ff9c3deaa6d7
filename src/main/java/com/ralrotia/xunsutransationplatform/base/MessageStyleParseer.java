/*
 * Turns a message containing two [xs ...]...[/xs] tags into a SpannableString. The tags are
 * stripped, the text inside the first tag gets a bold or normal StyleSpan, and the text inside the
 * second gets a red, green or black ForegroundColorSpan. Input that does not split into exactly
 * seven pieces is shown unchanged, tags included.
 */
package com.ralrotia.xunsutransationplatform.base;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import java.util.Arrays;

/**
 * 信息样式解析器
 */
public class MessageStyleParseer {

    public static SpannableString parseStyle(String messageStyle) {
        SpannableString stringSpan;
        if (TextUtils.isEmpty(messageStyle)) {
            stringSpan = new SpannableString("");
        } else {

            // 格式: 前文[xs 样式]文字[/xs]中间[xs 颜色]文字[/xs]后文，拆分后共7段
            String[] patterns = messageStyle.split("\\[xs|\\[/xs\\]|\\]", -1);
            int patternsLength = messageStyle.length();
            Log.i("SpannableStringTest", "leng=" + patterns.length + "content" + Arrays.toString(patterns));

            StringBuffer stringBuffer = new StringBuffer();
            // A stray "]" in the text, or a missing or extra tag, changes the piece count and
            // sends the message to this fallback.
            if (patterns == null || patterns.length != 7) {
                stringSpan = new SpannableString(messageStyle);
            } else {
                // Pieces 1 and 4 are the tag attributes and are left out of the shown text.
                stringBuffer.append(patterns[0]).append(patterns[2]).append(patterns[3]).append(patterns[5]).append(patterns[6]);

                stringSpan = new SpannableString(stringBuffer.toString());
                // Span ranges are offsets into the joined text. In the example, the joined text is
                // ABCDE, the style covers [1,2) ("B") and the colour covers [3,4) ("D").
                stringSpan.setSpan(getTypeSpan(patterns[1]), patterns[0].length(), patterns[0].length() + patterns[2].length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringSpan.setSpan(getColor(patterns[4]), patterns[0].length() + patterns[2].length() + patterns[3].length(), patterns[0].length() + patterns[2].length() + patterns[3].length() + patterns[5].length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return stringSpan;
    }

    /**
     * Only the part after the first "=" is read and the key is not checked, so " c=red" and
     * "color=red" both give red. A value that is missing, differs in case or has a trailing space
     * gives black.
     */
    public static ForegroundColorSpan getColor(String color) {
        ForegroundColorSpan colorSpan;
        if (TextUtils.isEmpty(color)) {
            colorSpan = new ForegroundColorSpan(Color.BLACK);
        } else {
            String[] colorKeyValue = color.split("\\=");
            if (colorKeyValue == null || colorKeyValue.length < 2) {
                colorSpan = new ForegroundColorSpan(Color.BLACK);
            } else {
                if ("red".equals(colorKeyValue[1])) {
                    colorSpan = new ForegroundColorSpan(Color.RED);
                } else if ("green".equals(colorKeyValue[1])) {
                    colorSpan = new ForegroundColorSpan(Color.GREEN);
                } else {
                    colorSpan = new ForegroundColorSpan(Color.BLACK);
                }
            }
        }
        return colorSpan;
    }

    /**
     * Follows the same rule as getColor: a value of exactly bold gives Typeface.BOLD and anything
     * else gives normal.
     */
    private static StyleSpan getTypeSpan(String boldType) {
        StyleSpan styleSpan;
        if (TextUtils.isEmpty(boldType)) {
            styleSpan = new StyleSpan(Typeface.NORMAL);
        } else {
            String[] typeValue = boldType.split("\\=");
            if (typeValue == null || typeValue.length < 2) {
                styleSpan = new StyleSpan(Typeface.NORMAL);
            } else {
                if ("bold".equals(typeValue[1])) {
                    styleSpan = new StyleSpan(Typeface.BOLD);
                } else {
                    styleSpan = new StyleSpan(Typeface.NORMAL);
                }
            }
        }
        return styleSpan;
    }


}
