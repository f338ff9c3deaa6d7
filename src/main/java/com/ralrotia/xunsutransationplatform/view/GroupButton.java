/*
 * Checkbox that changes its background and text colour with its checked state: the normal drawable
 * and black title colour when unchecked, the checked drawable and orange when checked. Every
 * constructor starts in the unchecked look. setOnGroupButtonCheckedChangeListener installs a
 * platform change listener that repeats this styling, makes the button unclickable once checked
 * and forwards each change to the given listener.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ralrotia.xunsutransationplatform.R;

public class GroupButton extends CheckBox{

    public GroupButton(Context context) {
        super(context);
        setBackgroundResource(R.drawable.sample_checkbox_normal);
        setTextColor(getResources().getColor(R.color.color_black_title));
    }

    public GroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.sample_checkbox_normal);
        setTextColor(getResources().getColor(R.color.color_black_title));
    }

    public GroupButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.sample_checkbox_normal);
        setTextColor(getResources().getColor(R.color.color_black_title));
    }

    @Override
    public void setChecked(boolean checked) {
        // super fires a registered change listener when the state changes, before the styling
        // below. Both paths apply the same look, so this override also restyles a button whose
        // state did not change.
        super.setChecked(checked);
        if(checked){
            setBackgroundResource(R.drawable.sample_checkbox_checked);
            setTextColor(getResources().getColor(R.color.color_orange));
        }else {
            setBackgroundResource(R.drawable.sample_checkbox_normal);
            setTextColor(getResources().getColor(R.color.color_black_title));
        }
    }

    public interface GroupButtonCheckedListener{
        void onCheckedChanged2(CompoundButton checkbox,boolean isChecked);
    }

    public void setOnGroupButtonCheckedChangeListener(final GroupButtonCheckedListener listener){
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
                if(isChecked){//选中状态
                    setBackgroundResource(R.drawable.sample_checkbox_checked);
                    setTextColor(getResources().getColor(R.color.color_orange));
                    // A checked button can no longer be clicked, so the user cannot untick it.
                    // Only code that unchecks it and calls setClickable(true) makes it clickable
                    // again.
                    setClickable(Boolean.FALSE);
                    listener.onCheckedChanged2(checkbox,isChecked);
                }else {
                    setBackgroundResource(R.drawable.sample_checkbox_normal);
                    setTextColor(getResources().getColor(R.color.color_black_title));
                    listener.onCheckedChanged2(checkbox,isChecked);
                }
            }
        });
    }


}
