/*
 * Inflates an order application layout and exposes its apply-later and apply-now buttons for the
 * caller to attach handlers; rootView has no parent until the caller adds it.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.ralrotia.xunsutransationplatform.R;

/**
 * 订单申请
 */

public class OrderApplyView {

    public Button afterApplyButton;
    public Button applyNowButton;
    public View rootView;
    private Activity activity;

    public OrderApplyView(Activity activity) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.sample_order_apply_view, null);
        bindViews();
    }

    private void bindViews() {
        afterApplyButton = (Button) rootView.findViewById(R.id.after_apply);
        applyNowButton = (Button) rootView.findViewById(R.id.apply_rightnow);
    }
}
