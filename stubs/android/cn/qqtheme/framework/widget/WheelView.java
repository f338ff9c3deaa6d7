// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// a wheel of text items built on the platform android.widget.NumberPicker, reporting the selected
// index and item to an OnWheelViewListener.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends android.widget.NumberPicker {

    /** Told whenever the selected item changes; isUserScroll is false for changes made in code. */
    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int index, String item);
    }

    private final List<String> items = new ArrayList<>();
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setItems(new ArrayList<String>(), 0);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                notifySelected(true);
            }
        });
    }

    /** Text size in sp. */
    public void setTextSize(int sp) {
        super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
    }

    /**
     * Colours of the other items and of the selected one. The platform wheel paints all items in
     * one colour, so only focusColor is applied.
     */
    public void setTextColor(int normalColor, int focusColor) {
        super.setTextColor(focusColor);
    }

    /**
     * Number of items shown above and below the selected one. The platform wheel always shows one
     * each side and offers no setting for it, so the value is not used.
     */
    public void setOffset(int offset) {
    }

    /** Replaces the items and selects the one equal to selectedItem (the first when absent). */
    public void setItems(List<String> list, String selectedItem) {
        int index = list == null ? 0 : list.indexOf(selectedItem);
        setItems(list, Math.max(index, 0));
    }

    /** Replaces the items and selects the one at index. */
    public void setItems(List<String> list, int index) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        String[] shown = new String[Math.max(items.size(), 1)];
        for (int n = 0; n < shown.length; n++) {
            String s = n < items.size() ? items.get(n) : null;
            shown[n] = s != null ? s : "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setWrapSelectorWheel(false);
        setValue(Math.min(Math.max(index, 0), shown.length - 1));
        notifySelected(false);
    }

    public void setOnWheelListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void notifySelected(boolean byUser) {
        if (listener != null && !items.isEmpty()) {
            listener.onSelected(byUser, getValue(), items.get(getValue()));
        }
    }
}
