/*
 * Inflates order_top_info_view and exposes its quotation id and hint text views so the host screen
 * can fill them. It looks them up once and has no behaviour of its own.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.view.View;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;

public class OrderTopInfoView {
    public View rootView;
    public TextView quotationIdView;
    public TextView quotationHintView;

    private RalroTiaBaseActivity activity;

    public OrderTopInfoView(RalroTiaBaseActivity activity) {
        super();
        this.activity = activity;

        // Inflated with no parent, so the host must add rootView to its own layout.
        rootView = View.inflate(this.activity, R.layout.order_top_info_view, null);

        findViews();
    }

    private void findViews() {
        quotationIdView = (TextView) rootView.findViewById(R.id.quotation_id);
        quotationHintView = (TextView) rootView.findViewById(R.id.quotation_hint);
    }
}
