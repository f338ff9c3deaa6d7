/*
 * Holds the views of one sub-item row from quotation_detail_item: the title, the percent, an
 * edit-price check box, a share switch inside its frame, and a price text for rows whose price
 * cannot be edited. Callers fill these views and keep the row's formula, formSub and currentValue
 * in the public fields, and this class never reads those fields.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel;

public class QuotationDetailItemView {
    public LinearLayout rootView;
    public TextView titleView, percentView, noEditPriceView;
    public CheckBox editPriceCheck;
    public SwitchButton shareSwitch;
    public FrameLayout shareLayout;
    /**
     * Starts as an empty string rather than null, so callers can read or compare it before any
     * value is set.
     */
    public String currentValue = "";
    public QuotationDetailModel.DataBean.FormulaBean formula;
    /**
     * The sub-entry of formula that this row shows, set by the caller, and null until then.
     */
    public QuotationDetailModel.DataBean.FormulaBean.FormSubBean formSub;
    private Activity activity;

    public QuotationDetailItemView(Activity activity) {
        super();
        this.activity = activity;
        rootView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.quotation_detail_item, null);

        findViews();
    }

    private void findViews() {
        if (rootView != null) {
            titleView = (TextView) rootView.findViewById(R.id.sub_title);
            percentView = (TextView) rootView.findViewById(R.id.sub_percent);
            editPriceCheck = (CheckBox) rootView.findViewById(R.id.sub_edit_price);
            shareLayout = (FrameLayout) rootView.findViewById(R.id.sub_share_supplier_layout);
            shareSwitch = (SwitchButton) rootView.findViewById(R.id.sub_share_supplier);
            noEditPriceView = (TextView) rootView.findViewById(R.id.sub_no_edit_price);
            // Tinted once at lookup, using the same value as the pass switch in
            // OrderUseResultView.
            shareSwitch.setTintColor(0x20addc);
        }
    }

}
