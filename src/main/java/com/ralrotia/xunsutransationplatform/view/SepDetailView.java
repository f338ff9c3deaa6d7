/*
 * Wraps a collapsible picture section with one ImageView that the caller fills. The constructor
 * inflates and binds the views. setGroupVisible and setOnCheckedListener then chain on the arrow
 * checkbox, which is checked while the group is hidden.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ralrotia.xunsutransationplatform.R;

/**
 * 图片详情
 */

public class SepDetailView {

    private Activity activity;
    private CheckBox checkBox;
    public View groupView;
    public View rootView;
    public ImageView picView;

    public SepDetailView(Activity activity) {
        this.activity = activity;
        this.rootView = View.inflate(activity, R.layout.sample_sep_detail, null);
        bindViews();
    }

    /**
     * Setting the checkbox here fires any listener already registered, so calling order decides
     * whether that listener sees the starting state.
     */
    public SepDetailView setGroupVisible(Boolean ifVisible) {
        if (ifVisible) {
            groupView.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        } else {
            groupView.setVisibility(View.GONE);
            checkBox.setChecked(true);
        }
        return this;
    }

    private void bindViews() {
        groupView = rootView.findViewById(R.id.group_view);
        checkBox = (CheckBox) rootView.findViewById(R.id.arr_checkbox);
        picView = (ImageView) rootView.findViewById(R.id.p_p_image);
    }

    /**
     * Returns this for chaining; passing null leaves the checkbox with no listener.
     */
    public SepDetailView setOnCheckedListener(CompoundButton.OnCheckedChangeListener onCheckedListener) {
        if (onCheckedListener == null) {
            new Throwable("onArrowOpenListener  is  null");
        }
        checkBox.setOnCheckedChangeListener(onCheckedListener);

        return this;
    }
}
