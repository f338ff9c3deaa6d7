package com.ralrotia.xunsutransationplatform.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;

/**
 * Step indicator of an order: waiting for material, payment, production, in production, waiting
 * for delivery, in delivery, signed, and a last step whose label (hintText) the caller sets to the
 * outcome.
 */
public class OrderStatusProgressView {

    public View rootView;
    public TextView hintText;
    private ViewGroup stepsLayout;
    private RalroTiaBaseActivity activity;

    public OrderStatusProgressView(RalroTiaBaseActivity activity) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.order_status_progress_view, null);
        stepsLayout = (ViewGroup) rootView.findViewById(R.id.status_steps_layout);
        hintText = (TextView) rootView.findViewById(R.id.status_last_step);
    }

    /**
     * @param step 0-8, order status 3-11; every step up to it is marked done. 7 (no exception) and
     *             8 (exception) both end on the last step.
     */
    public void setStatus(int step) {
        for (int i = 0; i < stepsLayout.getChildCount(); i++) {
            TextView stepView = (TextView) stepsLayout.getChildAt(i);
            stepView.setEnabled(i <= step);
            stepView.setTextColor(activity.getResources().getColor(i <= step ? R.color.color_blue_unpressed : R.color.color_gray));
        }
    }
}
