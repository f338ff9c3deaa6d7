/*
 * Inflates the customer row of the quotation side panel: a single-line text field and a button
 * that opens the customer list. rootView has no parent, so the caller must attach it.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.business.CustomersListActivity;

/**
 * 询价右边栏 客户界面
 */
public class QuotationAddCustomerView {
    public ViewGroup rootView;
    public TextView rightButton;
    public EditText contentEdit;
    private Context context;

    public QuotationAddCustomerView(Context context) {
        super();
        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(
                R.layout.quotation_common_add_customer, null);

        findViews();
    }

    private void findViews() {
        if (rootView != null) {
            contentEdit = (EditText) rootView.findViewById(R.id.common_content_editTex);
            // Vertical centering together with single-line mode keeps the text on one centered
            // row.
            contentEdit.setGravity(Gravity.CENTER_VERTICAL);
            // 设置为单行显示
            contentEdit.setSingleLine(true);
            contentEdit.setHorizontallyScrolling(false);

            rightButton = (TextView) rootView.findViewById(R.id.right_btn);
            rightButton.setOnClickListener(this::onAddClick);
        }
    }

    /**
     * Each tap launches CustomersListActivity with true from the stored context, and this view
     * never writes anything into contentEdit itself.
     */
    void onAddClick(View v){
        CustomersListActivity.launch(context, true);
    }
}
