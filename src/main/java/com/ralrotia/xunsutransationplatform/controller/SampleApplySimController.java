/*
 * Builds the simple sample-request form inside a host container and collects the user's choices
 * into one SamplePrams object, which is handed to the submit listener. Callers set the container
 * and the quotation model, then call control, which inflates the layout, wires the radio groups,
 * the quantity picker and the address and calendar launchers, and seeds default parameters.
 * Results from the calendar and address screens come back through time and address, which update
 * both the visible text and the shared SamplePrams. The submit button is enabled only after a
 * required time has arrived through time.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.NumberPicker;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.business.AddressListActivity;
import com.ralrotia.xunsutransationplatform.business.CalendarSelectActivity;
import com.ralrotia.xunsutransationplatform.message.AddressMessage;
import com.ralrotia.xunsutransationplatform.modle.AddressDefaultModel;
import com.ralrotia.xunsutransationplatform.modle.AddressListDataCopyModel;
import com.ralrotia.xunsutransationplatform.modle.QuotationInfoModel;
import com.ralrotia.xunsutransationplatform.params.SamplePrams;
import com.ralrotia.xunsutransationplatform.view.ByoItemView;
import com.ralrotia.xunsutransationplatform.view.JustifyTextView;

import utils.DateFormatter;
import util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SampleApplySimController extends SampleBaseController {

    /**
     * Quotation shown by the form; setUpContentView reads obj.data without a null check, so
     * setModelData must run before control.
     */
    private QuotationInfoModel obj;
    private ViewGroup mContentView;
    private TextView showPriceText;
    private TextView showSumPriceTextView;
    /**
     * Unit price used for both the per-unit label and the total; the total is price times sample
     * count divided by 1000.
     */
    private float price;
    private JustifyTextView transTextView;
    /**
     * Single parameter object changed by every listener and callback and passed as it is to
     * onSubmit.
     */
    private SamplePrams samplePrams;
    public static final int TIME_REQUEST_CODE_SAMPLE = 1;
    public static final int TIME_REQUEST_CODE_REQUIRED = 2;
    private Button submitView;
    /**
     * Last chosen address, kept as a default-address model so that switching delivery back to the
     * first radio can restore it.
     */
    private AddressDefaultModel addressDefual;
    private Activity mContext;
    private CheckBox mTimeCheckBox;
    private CheckBox mTranCheckBox;
    /**
     * Rows built by addByoItemView, reused by refreshQualityShow to rescale their weights.
     */
    private ArrayList<ByoItemView> items = new ArrayList<>();


    public SampleApplySimController(Activity context, float price) {
        super(context);
        mContext = context;
        this.price = price;
        samplePrams = new SamplePrams();
    }

    @Override
    public void time(Date date, int type) {
        if (mContentView == null || date == null) {
            return;
        }
        TextView rqTextView = (TextView) mContentView.findViewById(R.id.require_time_layout);
        DateFormatter dateFormatter = new DateFormatter(date.getTime());
        rqTextView.setText(dateFormatter.toDisplayText());
        samplePrams.needTime = dateFormatter.toRequestText();
        checkSubmitEnable();

    }


    @Override
    public void address(AddressMessage addressMessage) {
        if (addressMessage != null && addressMessage.addressBean != null) {
            AddressListDataCopyModel.DataBean.ListBean addressBean = addressMessage.addressBean;
            transTextView.setText(addressBean.receiver + " " + addressBean.phone + " " + addressBean.tel + " " + addressBean.address);
            samplePrams.receiver = addressBean.receiver;
            samplePrams.tel = addressBean.tel;
            samplePrams.phone = addressBean.phone;
            samplePrams.address = addressBean.address;
            AddressDefaultModel adc = new AddressDefaultModel();
            adc.data = new AddressDefaultModel.DataBean();
            adc.data.receiver = addressBean.receiver;
            adc.data.tel = addressBean.tel;
            adc.data.phone = addressBean.phone;
            adc.data.address = addressBean.address;
            addressDefual = adc;
        }
    }

    @Override
    public void address(AddressDefaultModel addressMessage) {
        if (addressMessage != null && addressMessage.data != null) {
            AddressDefaultModel.DataBean dataBean = addressMessage.data;
            transTextView.setText(dataBean.receiver + " " + dataBean.phone + " " + dataBean.tel + " " + dataBean.address);
            samplePrams.receiver = dataBean.receiver;
            samplePrams.tel = dataBean.tel;
            samplePrams.phone = dataBean.phone;
            samplePrams.address = dataBean.address;
            samplePrams.deliveryType = "1";
            addressDefual = addressMessage;

        }

    }

    @Override
    public void control(Button submitView) {
        // The button is stored before setUpContentView so that later time callbacks can enable it.
        this.submitView = submitView;
        setUpContentView(submitView);
    }

    @Override
    public SampleApplySimController setContainerView(ViewGroup viewGroup) {
        mContentView = viewGroup;
        return this;
    }

    @Override
    public SampleApplySimController setModelData(Object data, String title) {
        obj = (QuotationInfoModel) data;
        return this;

    }

    private void setUpContentView(Button submitView) {

        if (mContentView != null) {

            //set views
            ViewGroup tempContentView = (ViewGroup) View.inflate(mContext, R.layout.sample_apply_simple_layout, null);
            // Replaces whatever the container held, so calling control again rebuilds the form
            // from scratch.
            mContentView.removeAllViews();
            mContentView.addView(tempContentView);

            tempContentView.findViewById(R.id.time_select_layout).setOnClickListener(v -> {
                CalendarSelectActivity.launch(mContext, 2);
            });



            showPriceText = (TextView) tempContentView.findViewById(R.id.sample_price);
            DecimalFormat df = new DecimalFormat("###,##0.00");
            showPriceText.setText(mContext.getString(R.string.quotation_price) + df.format(price) + mContext.getString(R.string.unit_price_per_tens));

            showSumPriceTextView = (TextView) tempContentView.findViewById(R.id.sum_price);

            // Initial total for one unit: a price of 5000 gives 5000 * 1 / 1000 = 5.00.
            float sumPrice = (float) price * 1 / 1000;
            showSumPriceTextView.setText(mContext.getString(R.string.sum_price) + df.format(sumPrice) + mContext.getString(R.string.unit_yun));


            // radio select for full payment
            RadioGroup radioGroup000 = (RadioGroup) tempContentView.findViewById(R.id.radioGroup_000);


            LinearLayout payHintLayout = (LinearLayout) tempContentView.findViewById(R.id.show_pay_hint_layout);

            // Checked before the listener is attached, so no listener runs for the initial state;
            // setOriginSampleParams supplies the matching free "2" and payType "1".
            radioGroup000.check(R.id.radio0000);

            radioGroup000.setOnCheckedChangeListener((radioGroup, id) -> {
                // Both choices keep payType "1"; only free and the visibility of the payment hint
                // differ.
                switch (id) {
                    case R.id.radio0000:
                        payHintLayout.setVisibility(View.VISIBLE);
                        samplePrams.free = "2";
                        samplePrams.payType = "1";
                        break;
                    case R.id.radio1111:
                        payHintLayout.setVisibility(View.GONE);
                        samplePrams.free = "1";
                        samplePrams.payType = "1";

                        break;
                }
            });


            // radio select for trans
            RadioGroup radioGroup0111 = (RadioGroup) tempContentView.findViewById(R.id.radioGroup_trans);

            // As with the payment group, the initial delivery values come from
            // setOriginSampleParams rather than from this listener.
            radioGroup0111.check(R.id.radio0_trans);


            transTextView = (JustifyTextView) tempContentView.findViewById(R.id.product_get_address_text);
            RelativeLayout addressLayout = (RelativeLayout) tempContentView.findViewById(R.id.address_layout);
            radioGroup0111.setOnCheckedChangeListener((radioGroup, id) -> {
                switch (id) {
                    // Home delivery: makes the address row clickable again and restores the last
                    // chosen address, or blanks every contact field when none was picked.
                    case R.id.radio0_trans:
                        transTextView.setHint(mContext.getString(R.string.please_input_address));
                        addressLayout.setClickable(true);
                        if (addressDefual != null) {
                            transTextView.setText(addressDefual.data.receiver + " " + addressDefual.data.phone + " " + addressDefual.data.tel + " " + addressDefual.data.address);
                            samplePrams.receiver = addressDefual.data.receiver;
                            samplePrams.tel = addressDefual.data.tel;
                            samplePrams.phone = addressDefual.data.phone;
                            samplePrams.address = addressDefual.data.address;
                        } else {
                            transTextView.setText("");
                            samplePrams.receiver = "";
                            samplePrams.tel = "";
                            samplePrams.phone = "";
                            samplePrams.address = "";
                        }
                        samplePrams.deliveryType = "1";
                        break;
                    // Alternative delivery: the address row stops responding to clicks and the
                    // contact fields take fixed string resources, with phone cleared.
                    case R.id.radio1_trans:
                        transTextView.setText(mContext.getString(R.string.pl_address));
                        addressLayout.setClickable(false);
                        samplePrams.deliveryType = "2";
                        samplePrams.receiver = mContext.getString(R.string.defualt_connect_person);
                        samplePrams.tel = mContext.getString(R.string.defualt_connect_tel);
                        samplePrams.phone = "";
                        samplePrams.address = mContext.getString(R.string.defualt_connect_address);
                        break;
                }
            });

            addressLayout.setOnClickListener(v -> {
                AddressListActivity.launch(mContext, 2);
            });
            TextView quotation_sample_names = (TextView) tempContentView.findViewById(R.id.quotation_sample_names);
            TextView quotation_sample_custom = (TextView) tempContentView.findViewById(R.id.custom);
            TextView sample_percentage = (TextView) tempContentView.findViewById(R.id.sample_percentage);

            // An empty query or formula leaves the layout's own text, while an empty customer
            // hides that line.
            String queryStr = obj.data.query;
            String customerStr = obj.data.customer;
            String formulaStr = obj.data.formula;
            if (!TextUtils.isEmpty(queryStr)) {
                quotation_sample_names.setText(mContext.getString(R.string.detail) + "：" + queryStr);
            }
            if (!TextUtils.isEmpty(customerStr)) {
                quotation_sample_custom.setText(mContext.getString(R.string.according_customer_s, customerStr));
            } else {
                quotation_sample_custom.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(formulaStr)) {
                sample_percentage.setText(mContext.getString(R.string.formular) + "：" + formulaStr);
            }
            // The defaults and the submit handler are installed only when a button was given.
            if (submitView != null) {
                submitView.setOnClickListener(v -> submitSampleParams());
                setOriginSampleParams();
            }
            addSubView(tempContentView);
        }

    }


    private void submitSampleParams() {

        // Only shows a toast when needTime is empty; submission continues afterwards.
        checkParams();
        // Exceptions while reading sn or quoteId are printed, and the parameters are still
        // submitted without them.
        try {
            samplePrams.sn = obj.data.sn;
            samplePrams.quoteId = String.valueOf(obj.data.quoteId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        onSubmitResultListener.onSubmit(samplePrams, OnSubmitResultListener.SAMPLE_APPLY_SIMPLE_1);
    }

    private void checkParams() {
        if (samplePrams != null) {
            if (TextUtils.isEmpty(samplePrams.needTime)) {
                ToastUtils.show(mContext, mContext.getString(R.string.please_input_required_time));
            }
        }
    }

    /**
     * Enables submit only when needTime is non-empty.
     */
    private void checkSubmitEnable() {
        if (samplePrams == null) {
            submitView.setEnabled(false);
        } else {

            if (TextUtils.isEmpty(samplePrams.needTime)) {
                submitView.setEnabled(false);

            } else {
                submitView.setEnabled(true);
            }
        }

    }


    /**
     * add byo sub view, set samples quality text
     */
    private void addSubView(ViewGroup content) {


        ViewGroup tempContentView = (ViewGroup) content.findViewById(R.id.byo_sample_layout);
        View qualitySelectLayout = content.findViewById(R.id.select_quality_layout);
        TextView qualityText = (TextView) content.findViewById(R.id.quality_text_view);
        // The label starts at a quantity of 1, matching the initial total and the default number
        // "100".
        qualityText.setText(mContext.getString(R.string.sample_quality, "1"));
        addByoItemView(tempContentView);

        qualitySelectLayout.setOnClickListener(v -> showSampleQualitySelectDialog(qualityText));


    }

    /**
     * index is the chosen sample count; each row with is_regularity 0 shows proportion / 10000 *
     * index kg to four decimals, so proportion 2500 with index 3 gives 0.7500. Other rows are
     * hidden.
     */
    private void refreshQualityShow(int index) {
        for (int i = 0; i < items.size(); i++) {
            ByoItemView item = items.get(i);
            QuotationInfoModel.DataBean.ListBean data = item.data;
            if(data.is_regularity==0){
                Float f1 = new Float(data.proportion) / 10000;
                String key1 = new DecimalFormat("0.0000").format(f1 * index);
                item.valueView.setText(String.valueOf(key1).concat(mContext.getString(R.string.unit_quality_kg)));
            }else{
                item.valueView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showSampleQualitySelectDialog(TextView textView) {
        NumberPicker picker = new NumberPicker(mContext);

        // Offers 1 to 50; the listener below treats index + 1 as the picked count.
        picker.setRange(1, 50);
        picker.setOffset(1);
        picker.setSelectedIndex(1);
        picker.setTextSize(22);
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                textView.setText(mContext.getString(R.string.sample_quality, item));
                refreshQualityShow(index + 1);
                // Quantity is sent in hundreds: index 2 means a count of 3 and number "300", and
                // the total becomes price * 3 / 1000, which is 15.00 for a price of 5000.
                samplePrams.number = String.valueOf((index + 1) * 100);
                float sumPrice = (float) price * (index + 1) / 1000;
                DecimalFormat df = new DecimalFormat("###,##0.00");
                showSumPriceTextView.setText(mContext.getString(R.string.sum_price) + df.format(sumPrice) + mContext.getString(R.string.unit_yun));
            }
        });
        picker.show();
    }


    /**
     * show BYO list views
     */
    private void addByoItemView(ViewGroup group) {
        // A missing model, BYO list or group leaves the current rows untouched.
        if (obj == null || obj.data == null || null == obj.data.byo || group == null) {
            return;
        }

        List<QuotationInfoModel.DataBean.ListBean> dataList = obj.data.byo;
        // Clearing both the list and the group keeps items aligned one-to-one with the displayed
        // rows.
        items.clear();
        group.removeAllViews();

        for (int i = 0; i < dataList.size(); i++) {
            QuotationInfoModel.DataBean.ListBean itemData = dataList.get(i);
            ByoItemView item = new ByoItemView(mContext);
            item.nameView.setText(itemData.name);
            item.data = itemData;
            // Same formula as refreshQualityShow with a count of 1, so proportion 2500 shows
            // 0.2500.
            if(itemData.is_regularity==0){
                Float f1 = new Float(itemData.proportion) / 10000;
                String key1 = new DecimalFormat("0.0000").format(f1);
                item.valueView.setText(String.valueOf(key1).concat(mContext.getString(R.string.unit_quality_kg)));
            }else{
                item.valueView.setVisibility(View.INVISIBLE);
            }
            items.add(item);
            group.addView(item.rootView);
        }
    }

    /**
     * The defaults match the initially checked radios and a count of 1 (number "100"); byo starts
     * empty.
     */
    private void setOriginSampleParams() {
        samplePrams.deliveryType = "1";
        samplePrams.free = "2";
        samplePrams.payType = "1";
        samplePrams.number = "100";
        samplePrams.byo = "";
    }

}
