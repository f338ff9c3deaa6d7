/*
 * Wraps a collapsible delivery section whose status label reads signed or in delivery, depending
 * on the flag given to the constructor. The constructor inflates the layout and binds every field,
 * so all public views are ready on return. Callers fill those views and chain setGroupVisible and
 * setOnCheckedListener. The arrow checkbox works inverted to the group: checked means the group is
 * hidden.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;

/**
 * 配送
 */

public class DistributionDetailView {

    public View rootView;
    private CheckBox checkBox;
    public View groupView;

    private Activity activity;
    public RelativeLayout checkBoxContainer;
    public JustifyTextView addressView;
    public TextView companyValue;
    public TextView noValue;
    public TextView companyTelValue;
    private TextView statusText;
    /**
     * Unboxed in bindViews, so a null value passed to the constructor throws NullPointerException.
     */
    private Boolean isSignature;
    public ViewGroup selfGetLayout;
    public ImageView selfGetPic;
    public TextView addressName;
    public TextView companyName;
    public TextView companyTelName;
    public TextView noName;

    public DistributionDetailView(Activity activity, Boolean isSignature) {
        this.activity = activity;
        this.isSignature = isSignature;
        rootView = View.inflate(activity, R.layout.sample_distribution_detail, null);
        bindViews();
    }

    /**
     * Sets the checkbox opposite to the visibility: showing the group leaves it unchecked, hiding
     * it checks it. A registered change listener fires when this flips the checkbox, so calling
     * order relative to setOnCheckedListener decides whether the listener sees this change.
     */
    public DistributionDetailView setGroupVisible(Boolean ifVisible) {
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
        this.groupView = rootView.findViewById(R.id.group_view);
        this.checkBoxContainer = (RelativeLayout) rootView.findViewById(R.id.sample_checkBox_container);
        this.addressView = (JustifyTextView) rootView.findViewById(R.id.sample_quotation_address);
        this.companyValue = (TextView) rootView.findViewById(R.id.tran_company_value);
        this.noValue = (TextView) rootView.findViewById(R.id.tran_no_value);
        this.companyTelValue = (TextView) rootView.findViewById(R.id.tran_company_tel_value);
        this.checkBox = (CheckBox) rootView.findViewById(R.id.arr_checkbox);
        this.statusText = (TextView) rootView.findViewById(R.id.status_text);
        this.selfGetLayout = (ViewGroup) rootView.findViewById(R.id.self_get_layout);
        this.selfGetPic = (ImageView) rootView.findViewById(R.id.self_get_pic_value);
        this.addressName = (TextView) rootView.findViewById(R.id.address_name);
        this.companyName = (TextView) rootView.findViewById(R.id.tran_company);
        this.companyTelName = (TextView) rootView.findViewById(R.id.tran_company_tel_name);
        this.noName = (TextView) rootView.findViewById(R.id.tran_no_name);
        // isSignature has to be assigned before bindViews runs, which the constructor's order
        // ensures.
        if (isSignature) {
            this.statusText.setText(activity.getString(R.string.signature_in));
        } else {
            this.statusText.setText(activity.getString(R.string.distribute_in));
        }
    }

    /**
     * Returns this for chaining; the listener is how callers react to the arrow, and passing null
     * leaves the checkbox with no listener.
     */
    public DistributionDetailView setOnCheckedListener(CompoundButton.OnCheckedChangeListener onCheckedListener) {
        if (onCheckedListener == null) {
            new Throwable("onArrowOpenListener  is  null");
        }
        checkBox.setOnCheckedChangeListener(onCheckedListener);
        return this;
    }
}
