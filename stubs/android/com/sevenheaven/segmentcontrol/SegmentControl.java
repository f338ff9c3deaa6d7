// Stand-in for SegmentControl (com.sevenheaven.segmentcontrol): a horizontal row of equal-width
// text segments, one selected at a time; tapping a segment selects it and reports its index.
// The segment texts come from the standard android:text attribute, separated by '|'
// (e.g. android:text="First|Second"), since no setter for them is called.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControl extends LinearLayout {
    private static final int COLOR = 0xFF2196F3;

    /** Called with the index of the tapped segment (0-based). */
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;
    private int selectedIndex;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        if (text != null && text.length() > 0) {
            String[] parts = text.toString().split("\\|");
            for (int i = 0; i < parts.length; i++) {
                addView(makeSegment(context, parts[i], i),
                        new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        select(0);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    private TextView makeSegment(Context context, String text, final int index) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setClickable(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            }
        });
        return tv;
    }

    /** Marks segment index as selected (filled) and the others as not selected (outlined). */
    private void select(int index) {
        selectedIndex = index;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean on = i == selectedIndex;
            tv.setSelected(on);
            tv.setTextColor(on ? Color.WHITE : COLOR);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(on ? COLOR : Color.TRANSPARENT);
            bg.setStroke(Math.max(1, (int) density), COLOR);
            tv.setBackground(bg);
        }
    }
}
