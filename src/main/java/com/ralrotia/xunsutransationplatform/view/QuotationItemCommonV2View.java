/*
 * Builds a quotation form row with a label, a start marker, a content text and a delete icon. A
 * tap on the container flips a private check box and reports the new state to a listener. Callers
 * fill the public views and can watch the box only through setOnCheckChangeListener, because the
 * box itself is not exposed.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;

public class QuotationItemCommonV2View {

    public ViewGroup rootView;
    public TextView labelView;
    public TextView startView;
    public TextView contentView;
    public ImageView deleteButton;
    private CheckBox checkBox;
    private ViewGroup containerView;
    private Context context;

    /**
     * Rejects null with IllegalArgumentException, so a listener cannot be cleared once set; before
     * the first call the field is null and taps notify no one.
     */
    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("OnCheckChangeLisenter  is null");
        }

        this.listener = listener;

    }

    private OnCheckChangeListener listener;

    public QuotationItemCommonV2View(Context context) {
        super();
        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.quotation_item_common_v2, null);

        findViews();
        // Must run after findViews, because it binds on containerView, which findViews assigns.
        bindClick();
    }

    private void bindClick() {
        containerView.setOnClickListener(this::onItemClick);
    }

    /**
     * For example a checked box becomes unchecked and the listener receives (box, false); the
     * state is read after setChecked, so the listener always gets the new value.
     */
    void onItemClick(View v) {
        if (checkBox.isChecked()) {
            checkBox.setChecked(Boolean.FALSE);
        } else {
            checkBox.setChecked(Boolean.TRUE);
        }

        if (null != listener) {
            listener.onChecked(checkBox, checkBox.isChecked());
        }
    }

    private void findViews() {
        labelView = (TextView) rootView.findViewById(R.id.common_label);
        startView = (TextView) rootView.findViewById(R.id.common_start);
        contentView = (TextView) rootView.findViewById(R.id.common_content);
        deleteButton = (ImageView) rootView.findViewById(R.id.del_btn);
        checkBox = (CheckBox) rootView.findViewById(R.id.right_arr_btn);
        containerView = (ViewGroup) rootView.findViewById(R.id.checkBox_container);
    }

    @FunctionalInterface
    public interface OnCheckChangeListener {
        void onChecked(CheckBox checkBox, boolean changed);
    }
}
