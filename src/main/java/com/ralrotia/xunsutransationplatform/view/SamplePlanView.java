/*
 * Inflates the sample plan layout and exposes its text views and containers as public fields for
 * the caller to fill; it holds no data and sets no listeners of its own.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;

public class SamplePlanView {
    /**
     * Inflated with no parent; the caller must attach it to a container.
     */
    public View rootView;
    public TextView quotationSampleNamesText;
    public TextView sampleContentText;
    public LinearLayout formularContainer;
    public TextView formularNameText;
    public LinearLayout formularContainerLayout;
    public LinearLayout quotationDetailLayout;
    public TextView quotationContentText;
    public TextView quotationNoText;
    public TextView lastStepDetailText;
    public TextView quotationSampleNoText;
    public TextView quotationSampleTimeText;
    public TextView quotationSampleWeightText;
    public TextView quotationSampleSumPriceText;

    private Activity activity;
    public SamplePlanView(Activity activity) {
        this.activity=activity;
        rootView=View.inflate(activity, R.layout.sample_plan_view,null);
        // bindViews must run after inflation, since every lookup searches rootView; an id missing
        // from the layout leaves its field null.
        bindViews();
    }
    /**
     * Each cast assumes the layout declares that id with a matching widget type; a mismatch throws
     * ClassCastException here.
     */
    private void bindViews(){
        quotationSampleNamesText=(TextView)rootView.findViewById(R.id.quotation_sample_names);
        sampleContentText=(TextView)rootView.findViewById(R.id.sample_content);
        formularContainer=(LinearLayout)rootView.findViewById(R.id.formular_container);
        formularNameText=(TextView) rootView.findViewById(R.id.formular_name);
        formularContainerLayout=(LinearLayout)rootView.findViewById(R.id.formular_container_layout);
        quotationDetailLayout=(LinearLayout)rootView.findViewById(R.id.quotation_detail_layout);
        quotationContentText=(TextView)rootView.findViewById(R.id.quotation_content);
        quotationNoText=(TextView)rootView.findViewById(R.id.quotation_no);
        lastStepDetailText=(TextView)rootView.findViewById(R.id.last_step_detail);
        quotationSampleNoText=(TextView) rootView.findViewById(R.id.quotation_sample_no);
        quotationSampleTimeText=(TextView)rootView.findViewById(R.id.quotation_sample_time);
        quotationSampleWeightText=(TextView)rootView.findViewById(R.id.quotation_sample_weight);
        quotationSampleSumPriceText=(TextView)rootView.findViewById(R.id.quotation_sample_sum_price);
    }
}
