/*
 * Inflates a layout into itself and sets up two number pickers, one covering 1 to 100 and one
 * covering 0 to 99, both starting at their minimum.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.ralrotia.xunsutransationplatform.R;

public class PercentageNumPicker extends RelativeLayout {

    private Context context;

    private NumberPicker intPicker;
    private NumberPicker floatPicker;


    public PercentageNumPicker(Context context) {
        super(context);
        this.context = context;

        setUpContentView(inflateLayout());
    }

    public PercentageNumPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setUpContentView(inflateLayout());
    }

    private View inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookups below search the whole component.
        return inflater.inflate(R.layout.percentage_num_picker_layout, this);
    }

    /**
     * The null check skips all setup, but inflate with a root never returns null, so both pickers
     * are always configured.
     */
    private void setUpContentView(View contentView) {
        if (contentView != null) {
            intPicker = (NumberPicker) contentView.findViewById(R.id.number_picker_int_value);
            intPicker.setMinValue(1);
            intPicker.setMaxValue(100);
            intPicker.setValue(1);

            floatPicker = (NumberPicker) contentView.findViewById(R.id.number_picker_float_value);
            floatPicker.setMinValue(0);
            floatPicker.setMaxValue(99);
            floatPicker.setValue(0);
        }
    }



}
