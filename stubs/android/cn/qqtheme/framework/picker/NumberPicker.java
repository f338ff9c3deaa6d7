// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// single-wheel picker over a range of whole numbers, reporting the picked index and number.
// Subclasses may replace the centre view and the submit handling.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class NumberPicker extends WheelPicker {

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }

    private final List<Integer> numbers = new ArrayList<>();
    private int selectedIndex;
    private OnNumberPickListener listener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /** The numbers start..end, step 1. */
    public void setRange(int start, int end) {
        numbers.clear();
        for (int n = start; n <= end; n++) {
            numbers.add(n);
        }
    }

    /** Index (0-based, into the range) of the number selected when shown. */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> labels = new ArrayList<>();
        for (Integer n : numbers) {
            labels.add(String.valueOf(n));
        }
        WheelView wheel = newWheel();
        int start = selectedIndex >= 0 && selectedIndex < numbers.size() ? selectedIndex : 0;
        wheel.setItems(labels, start);
        selectedIndex = start;
        wheel.setOnWheelListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedIndex = index;
            }
        });
        return wheel;
    }

    @Override
    public void onSubmit() {
        if (listener != null && selectedIndex >= 0 && selectedIndex < numbers.size()) {
            listener.onNumberPicked(selectedIndex, numbers.get(selectedIndex));
        }
    }
}
