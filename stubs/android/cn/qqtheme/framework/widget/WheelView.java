// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// a wheel of text items built on the platform android.widget.NumberPicker, reporting the selected
// index and item to an OnWheelViewListener.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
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
    private int offset = 1;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF0288CE;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    /** Colours of the other items and of the selected one (the platform wheel paints one colour: the selected one). */
    public void setTextColor(int normalColor, int focusColor) {
        this.textColorNormal = normalColor;
        this.textColorFocus = focusColor;
        super.setTextColor(focusColor);
    }

    /** Number of items shown above and below the selected one (the platform wheel shows one each side). */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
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

    public List<String> getItems() {
        return new ArrayList<>(items);
    }

    /** Index of the selected item, -1 when there are no items. */
    public int getSelectedIndex() {
        return items.isEmpty() ? -1 : getValue();
    }

    /** The selected item, null when there are no items. */
    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(getValue());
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
