/*
 * Holds one name/value row. The constructor inflates the layout and looks up both text views, and
 * callers fill nameView, valueView and data themselves.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.modle.QuotationInfoModel;

/**
 * 配方条目
 */

public class ByoItemView {

    private Activity activity;
    public ViewGroup rootView;
    public TextView nameView;
    public TextView valueView;
    public QuotationInfoModel.DataBean.ListBean data;

    public ByoItemView(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent, so the caller must add rootView to a container before it
        // can appear.
        rootView = (ViewGroup) View.inflate(activity, R.layout.sample_byo_item_layout, null);
        bindViews();
    }

    private void bindViews() {
        nameView = (TextView) rootView.findViewById(R.id.name);
        valueView = (TextView) rootView.findViewById(R.id.value);
    }
}
