/*
 * Paints its own text line by line instead of using the TextView layout. onDraw wraps the text to
 * the width inside the horizontal padding and draws each line from the left padding in a fixed
 * content colour. wrapLines keeps a paragraph that fits as one line and breaks a longer one
 * character by character at the widest prefix that fits. Drawing stops at the first empty line.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己定义的两端对齐TextView。
 */
public class JustifyTextView extends TextView {
    /**
     * 自定义构造方法。
     *
     * @param context 引用
     * @param attrs   属性
     */
    public JustifyTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 自定义构造方法。
     *
     * @param context 引用
     * @param attrs   属性
     */
    public JustifyTextView(final Context context, final AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 自定义构造方法。
     *
     * @param context 引用
     */
    public JustifyTextView(final Context context) {
        super(context, null);
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // The line height is descent minus ascent, and the first baseline sits that far below the
        // top without adding top padding. For example, ascent -28 and descent 7 give 35, so
        // baselines fall at 35, then 70 plus leading.
        Float textHeight = fm.descent - fm.ascent;
        Float y = textHeight;

        Float x = (float) getPaddingLeft();

        String[] arr = wrapText(getText().toString(), getPaint(), getWidth()
                - getPaddingLeft() - getPaddingRight());
        for (String str : arr) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            Paint paint = getPaint();
            // This sets the colour on the view's shared paint for each line, so it replaces any
            // text colour set on the view.
            paint.setColor(getContext().getResources().getColor(R.color.color_black_content));
            canvas.drawText(str, x, y, paint);
            y += textHeight + fm.leading;
        }

    }


    private String[] wrapText(String str, Paint mPaint, float mWidth) {
        String[] strs = str.split("\\n");
        //只有一段话的话
        if (strs.length < 2) {
            if (mPaint.measureText(str) <= mWidth) {
                return new String[]{str};
            } else {
                return wrapLines(strs, mPaint, mWidth);
            }
        } else {
            return wrapLines(strs, mPaint, mWidth);
        }
    }

    private String[] wrapLines(String[] lines, Paint mPaint, float mWidth) {
        List<String> result = new ArrayList<String>();
        for (String para : lines) {
            if (TextUtils.isEmpty(para)) {
                return result.toArray(new String[0]);
            }
            if (mPaint.measureText(para) <= mWidth) {
                result.add(para);
                continue;
            }
            // end is an exclusive index that grows by one character until the prefix from start no
            // longer fits.
            int start = 0;
            int end = 1;

            while (start < para.length()) {
                if (end > para.length()) {
                    result.add(para.substring(start, para.length()));
                    break;
                }
                // On overflow the line drops its last character but keeps at least one, so a glyph
                // wider than the view still moves start forward. For example, if "abcd" overflows,
                // "abc" is added and the next line starts at "d".
                if (mPaint.measureText(para.substring(start, end)) > mWidth) {
                    end = Math.max(end - 1, start + 1);
                    result.add(para.substring(start, end));
                    start = end;
                }
                end++;
            }
        }
        return result.toArray(new String[0]);
    }

}
