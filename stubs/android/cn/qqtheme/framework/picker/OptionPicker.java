// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// single-wheel picker over a list of strings, reporting the picked index and item.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> options;
    private int selectedIndex;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = Arrays.asList(options);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        WheelView wheel = newWheel();
        int start = selectedIndex >= 0 && selectedIndex < options.size() ? selectedIndex : 0;
        wheel.setItems(options, start);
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
        if (listener != null && selectedIndex >= 0 && selectedIndex < options.size()) {
            listener.onOptionPicked(selectedIndex, options.get(selectedIndex));
        }
    }
}
