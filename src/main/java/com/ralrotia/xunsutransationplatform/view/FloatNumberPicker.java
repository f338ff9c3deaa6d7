/*
 * Shows a two-wheel picker, a whole part and a fraction part joined by separator labels, and
 * reports the pair of chosen strings. makeCenterView builds the wheels from the min and max bounds
 * and the current selection fields, and each wheel's listener writes its choice back into
 * selectedValue or selectedSecond. Changing the left wheel rebuilds the right wheel's items
 * through generateSecondItems, whose range depends on whether the left value sits at a bound.
 * onSubmit hands both strings to the listener.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.util.DateUtils;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;

public class FloatNumberPicker extends NumberPicker {

    /**
     * Shown between the two wheels and after the second one; an empty separator leaves its label
     * blank, but the label is still added.
     */
    private String separatorFirst = ".";
    private String separatorSecond = "%";

    /**
     * Both selections are kept as zero-filled strings, because the wheels hold strings and indexOf
     * matching needs the same format.
     */
    private String selectedValue = "";
    private String selectedSecond = "";

    private OnFloatPickListener listener;
    private int selectedIndex;

    public static final int OPTION_FIRST = 0;
    public static final int OPTION_SECOND = 1;

    // 最小和最大值
    private int minFirst;
    private int maxFirst;
    private int minSecond = 0;
    private int maxSecond = 49;

    /**
     * Instantiates a new float number picker.
     *
     * @param activity the activity
     */
    public FloatNumberPicker(Activity activity) {
        // These values replace the field initialisers: the left wheel runs from 1 to 50, and with
        // maxSecond 0 the value 50 can only be paired with 00.
        super(activity);

        selectedSecond = "00";
        minFirst = 1;
        minSecond = 0;
        maxFirst = 50;
        maxSecond = 0;
    }

    // 设置第一个的最大值，第二个的最大值重置为0
    public void setMaxFirst(int maxFirst) {
        // Resetting maxSecond means the largest left value offers only 00 on the right; for
        // example, after setMaxFirst(20) the highest pick is 20 with 00.
        this.maxFirst = maxFirst;
        this.maxSecond = 0;
    }

    /**
     * 设置分隔符
     *
     * @param separatorFirst  分隔符（小数点）
     * @param separatorSecond 分隔符（百分号）
     */
    public void setSeparators(String separatorFirst, String separatorSecond) {
        this.separatorFirst = separatorFirst;
        this.separatorSecond = separatorSecond;
    }

    /**
     * 设置默认的第一个和第二个
     * @param first  默认第一个值
     * @param second 默认第二个值
     */
    public void setDefaultValues(int first, int second) {
        // Takes effect only if called before makeCenterView reads these fields; a value outside
        // the built ranges falls back to the first item there.
        this.selectedValue = DateUtils.fillZero(first);
        this.selectedSecond = DateUtils.fillZero(second);
    }

    public void setOnFloatPickListener(OnFloatPickListener onFloatPickListener) {
        this.listener = onFloatPickListener;
    }

    @android.support.annotation.NonNull
    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        //左侧
        final WheelView wheelLeft = new WheelView(activity);
        wheelLeft.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelLeft.setTextSize(textSize);
        wheelLeft.setTextColor(textColorNormal, textColorFocus);
        layout.addView(wheelLeft);
        //第一个
        TextView labelLeft = new TextView(activity);
        labelLeft.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labelLeft.setTextSize(textSize);
        labelLeft.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(separatorFirst)) {
            labelLeft.setText(separatorFirst);
        }
        layout.addView(labelLeft);
        //中间
        final WheelView wheelCenter = new WheelView(activity);
        wheelCenter.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelCenter.setTextSize(textSize);
        wheelCenter.setTextColor(textColorNormal, textColorFocus);
        wheelCenter.setOffset(offset);
        layout.addView(wheelCenter);
        //第二个
        TextView labelRight = new TextView(activity);
        labelRight.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labelRight.setTextSize(textSize);
        labelRight.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(separatorSecond)) {
            labelRight.setText(separatorSecond);
        }
        layout.addView(labelRight);
        //生成第一个的值
        ArrayList<String> wheelArrLeft = new ArrayList<>();
        for (int i = minFirst; i <= maxFirst; i++) {
            wheelArrLeft.add(DateUtils.fillZero(i));
        }
        // A default that is not in the list, including the unset initial value, is not found, so
        // the selection falls back to the first item.
        int paramIndex = wheelArrLeft.indexOf(selectedValue);
        if (paramIndex == -1) {
            selectedValue = wheelArrLeft.get(0);
        }
        wheelLeft.setItems(wheelArrLeft, selectedValue);
        // Java evaluates arguments left to right, so here and in the left wheel's listener
        // selectedSecond is read after generateSecondItems may have reset it to the first item of
        // the new range; the previous fraction is kept whenever it is still in range.
        wheelCenter.setItems(generateSecondItems(selectedValue), selectedSecond);
        wheelLeft.setOnWheelListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedValue = item;
                wheelCenter.setItems(generateSecondItems(item), selectedSecond);
            }
        });

        wheelCenter.setOnWheelListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedSecond = item;
            }
        });
        return layout;
    }
    //生成第二个的值
    private ArrayList<String> generateSecondItems(String firstItem) {
        ArrayList<String> secondItem = new ArrayList<>();
        int trim = DateUtils.trimZero(firstItem);
        // 如果第一个的最小值和最大值相等，只在第二个的最小值和最大值之间取值
        if (minFirst == maxFirst) {
            // 如果左大于右则反过来计算
            if (minSecond > maxSecond) {
                // The swap writes back to the fields, so the bounds stay swapped for later calls.
                int temp = minSecond;
                minSecond = maxSecond;
                maxSecond = temp;
            }

            for (int i = minSecond; i <= maxSecond; i++) {
                secondItem.add(DateUtils.fillZero(i));
            }
        } else if (trim == minFirst) {
            for (int i = minSecond; i <= 49; i++) {
                secondItem.add(DateUtils.fillZero(i));
            }
        } else if (trim == maxFirst) {
            for (int i = 0; i <= maxSecond; i++) {
                secondItem.add(DateUtils.fillZero(i));
            }
        } else {
            for (int i = 0; i <= 49; i++) {
                secondItem.add(DateUtils.fillZero(i));
            }
        }

        // If the previous fraction isn't in the new list, it is replaced with the first item,
        // which keeps selectedSecond valid for onSubmit.
        int paramIndex = secondItem.indexOf(selectedSecond);
        if (paramIndex == -1) {
            selectedSecond = secondItem.get(0);
        }
        return secondItem;
    }

    @Override
    public void onSubmit() {
        // Without a listener, submitting reports nothing; the selection can still be read through
        // the getters.
        if (listener != null) {
            listener.onFloatPick(selectedValue, selectedSecond);
        }
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public String getSelectedSecond() {
        return selectedSecond;
    }

    /**
     * The interface On float pick listener.
     */
    @FunctionalInterface
    public interface OnFloatPickListener {
        /**
         * On float picked.
         *
         * @param left   the left
         * @param center the center
         */
        void onFloatPick(String left, String center);
    }
}
