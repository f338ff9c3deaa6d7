/*
 * Read-only counterpart of QuotationDetailItemView: it shows the title, percent and price as plain
 * text and has no check box or switch. Callers fill the views and keep formula, formSub and
 * currentValue in the public fields, and this class never reads them.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel;

public class QuotationTwoDetailItemView {
    public LinearLayout rootView;
    public TextView titleView, percentView, priceView;
    /**
     * Starts as an empty string rather than null, so callers can read it before assigning a value.
     */
    public String currentValue = "";
    public QuotationDetailModel.DataBean.FormulaBean formula;
    public QuotationDetailModel.DataBean.FormulaBean.FormSubBean formSub;
    private Activity activity;

    public QuotationTwoDetailItemView(Activity activity) {
        super();
        this.activity = activity;
        rootView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.quotation_2_detail_item, null);

        findViews();
    }

    private void findViews() {
        if (rootView != null) {
            titleView = (TextView) rootView.findViewById(R.id.sub_title);
            percentView = (TextView) rootView.findViewById(R.id.sub_percent);
            // Uses the same id as editPriceCheck in QuotationDetailItemView, but here it is looked
            // up in a different layout as a TextView.
            priceView = (TextView) rootView.findViewById(R.id.sub_edit_price);
        }
    }

}
