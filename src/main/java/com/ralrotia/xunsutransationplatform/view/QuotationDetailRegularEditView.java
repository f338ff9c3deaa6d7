/*
 * Holds one row of the quotation detail form inflated from quotation_detail_regular_edit: a name
 * label and a cost check box. It also has public fields for the row's formula, value and hint. It
 * has the same shape as QuotationDetail2RegularEditView but uses a different layout, and it only
 * looks up views.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel;

public class QuotationDetailRegularEditView {
    public ViewGroup rootView;

    public TextView nameView;
    public CheckBox costCheckBox;
    /**
     * Stays null until a caller sets it, because nothing in this class assigns it.
     */
    public QuotationDetailModel.DataBean.FormulaBean formula;
    public String valueText;
    public String hintText;
    private Activity activity;

    public QuotationDetailRegularEditView(Activity activity) {
        super();
        this.activity = activity;
        rootView = (ViewGroup) View.inflate(activity, R.layout.quotation_detail_regular_edit, null);
        findViews();
    }

    private void findViews() {
        if (rootView != null) {
            nameView = (TextView) rootView.findViewById(R.id.name);
            costCheckBox = (CheckBox) rootView.findViewById(R.id.cost_checkbox);
        }
    }

}
