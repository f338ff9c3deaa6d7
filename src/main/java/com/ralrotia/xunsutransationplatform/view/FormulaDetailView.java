/*
 * Shows a formula as a collapsible list of rows, one FormulaItemView per data entry with its name
 * and quantity. setItems rebuilds the rows inside itemsContainer. setGroupVisible and
 * setOnCheckedListener drive the arrow checkbox, which is checked while the group is hidden. The
 * setters return this, so calls can be chained.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.modle.SampleByoDataListModel;

import java.util.ArrayList;

/**
 * 配方详情
 */

public class FormulaDetailView {

    public View rootView;
    private CheckBox checkBox;
    private ViewGroup itemsContainer;
    public View groupView;

    private Activity activity;

    public FormulaDetailView(Activity activity) {
        this.activity = activity;
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.sample_formula_detail, null);
        bindViews();
    }

    private void bindViews() {
        groupView = rootView.findViewById(R.id.group_view);
        itemsContainer = (ViewGroup) rootView.findViewById(R.id.items_container_layout);
        checkBox = (CheckBox) rootView.findViewById(R.id.arr_checkbox);
    }

    /**
     * The checkbox state is the inverse of visibility, and flipping it fires any listener already
     * registered.
     */
    public FormulaDetailView setGroupVisible(Boolean ifVisible) {
        if (ifVisible) {
            groupView.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        } else {
            groupView.setVisibility(View.GONE);
            checkBox.setChecked(true);
        }
        return this;
    }

    /**
     * A null list keeps the current rows and an empty list clears them. Each call replaces the
     * previous rows rather than appending to them.
     */
    public FormulaDetailView setItems(ArrayList<SampleByoDataListModel.DataBean> sampleByoDataListModels) {
        if (sampleByoDataListModels != null) {
            itemsContainer.removeAllViews();
            for (int i = 0; i < sampleByoDataListModels.size(); i++) {
                FormulaItemView formulaItemView = new FormulaItemView(activity);

                formulaItemView.bind(sampleByoDataListModels.get(i));
                itemsContainer.addView(formulaItemView.rootView);
            }
        }
        return this;
    }

    public FormulaDetailView setOnCheckedListener(CompoundButton.OnCheckedChangeListener onCheckedListener) {
        if (onCheckedListener == null) {
            new Throwable("onArrowOpenListener  is  null");
        }
        // Returns this for chaining; passing null leaves the checkbox with no listener.
        checkBox.setOnCheckedChangeListener(onCheckedListener);

        return this;

    }

    /**
     * One formula row, inflated without a parent and filled by bind.
     */
    public static class FormulaItemView {

        private Activity activity;
        public View rootView;
        public TextView nameView;
        public TextView qualityView;
        public TextView statusView;

        public FormulaItemView(Activity activity) {
            this.activity = activity;
            rootView = View.inflate(activity, R.layout.sample_formula_item_detail, null);
            bindViews();
        }

        public FormulaItemView bind(SampleByoDataListModel.DataBean dataBean) {
            // A null entry leaves the row's views as they were inflated.
            if (dataBean != null) {
                String name = dataBean.name;
                String quality = String.valueOf(dataBean.number / 100);
                int status = dataBean.status;
                // The name is written only when non-empty; the quantity string from String.valueOf
                // is never empty, so it is always written.
                if (!TextUtils.isEmpty(name)) nameView.setText(name);
                if (!TextUtils.isEmpty(quality)) qualityView.setText(quality);
            }

            return this;
        }

        private void bindViews() {
            nameView = (TextView) rootView.findViewById(R.id.name);
            qualityView = (TextView) rootView.findViewById(R.id.quality);
            statusView = (TextView) rootView.findViewById(R.id.status);
        }
    }
}
