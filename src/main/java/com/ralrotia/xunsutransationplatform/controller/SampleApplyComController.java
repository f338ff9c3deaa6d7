/*
 * Builds a sample-request form from an inflated layout, places it in a caller-supplied container
 * and collects every choice into one SamplePrams object, which the submit button hands to
 * onSubmitResultListener with code 2. The caller must call setContainerView and setModelData
 * before control, because control attaches the layout and reads the quotation model. Calendar and
 * address-list results come back through time and address. The request codes and address codes
 * they carry pick which view text and which SamplePrams fields change. A quantity picker rescales
 * the per-item weights and the total price, and the submit button is enabled only once both dates
 * are set and far enough apart.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

import util.DateFormatter;
import util.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SampleApplyComController extends SampleBaseController {


    /**
     * Request codes passed to CalendarSelectActivity.launch; time matches them to decide whether a
     * date is the sample arrival time or the required time.
     */
    public static final int TIME_REQUEST_CODE_SAMPLE = 1;
    public static final int TIME_REQUEST_CODE_REQUIRED = 2;
    private ViewGroup mContentView;
    private ViewGroup content;
    private QuotationInfoModel obj;
    private Activity mContext;
    private TextView showSumPriceTextView;
    private TextView showPriceText;
    private TextView sampleTimeTextView;
    private float price;
    private Button submitView;
    private TextView requiredTextView;
    private JustifyTextView selectAddressTextView;
    private JustifyTextView sampleAddressJustText;
    private AddressDefaultModel address;
    /**
     * The one mutable request object that every listener writes into. It is created in the
     * constructor so setModelData can fill quoteId and sn before control runs.
     */
    private SamplePrams samplePrams;

    public SampleApplyComController(Activity context, float price) {
        super(context);
        this.mContext = context;
        this.price = price;
        // Inflated once with no parent, so later findViewById calls on content work before
        // addOriginView attaches it to mContentView.
        this.content = (ViewGroup) View.inflate(mContext, R.layout.sample_apply_complex_layout, null);
        this.samplePrams = new SamplePrams();
        samplePrams.byo = "1";
    }

    /**
     * Stores the new timestamp first, then checks it against the other date. If the check fails,
     * only the field just picked is cleared, in both SamplePrams and its text view, so the user
     * must pick it again. A null date is ignored and changes nothing.
     */
    @Override
    public void time(Date date, int requestCode) {
        if (date != null) {
            DateFormatter dateFormatter = new DateFormatter(date.getTime());
            String date_format = dateFormatter.toTimestamp();
            setSampleTimeParams(date_format, requestCode);
            if (isTimeInvalid()) {
                switch (requestCode) {
                    case TIME_REQUEST_CODE_SAMPLE:
                        sampleTimeTextView.setText(dateFormatter.toDateText());
                        break;
                    case TIME_REQUEST_CODE_REQUIRED:
                        requiredTextView.setText(dateFormatter.toDateText());
                        break;
                }
                checkSubmitEnable();
            } else {
                switch (requestCode) {
                    case TIME_REQUEST_CODE_SAMPLE:
                        samplePrams.arrivalTime = "";
                        sampleTimeTextView.setText("");
                        break;
                    case TIME_REQUEST_CODE_REQUIRED:
                        samplePrams.needTime = "";
                        requiredTextView.setText("");
                        break;
                }
                checkSubmitEnable();
            }
        }
    }

    /**
     * Returns true unless both timestamps are present and needTime exceeds arrivalTime by no more
     * than 259200. With arrival 1000000, a need of 1259200 fails and shows a toast, while 1259201
     * passes. Both strings must parse as longs, which holds for values produced by
     * DateFormatter.toTimestamp.
     */
    private boolean isTimeInvalid() {
        boolean isValues = true;
        if (!TextUtils.isEmpty(samplePrams.arrivalTime) && !TextUtils.isEmpty(samplePrams.needTime)) {
            long arriveTime = Long.parseLong(samplePrams.arrivalTime);
            long needTime = Long.parseLong(samplePrams.needTime);
            // 259200 = three days in seconds
            if (needTime - arriveTime <= 259200) {
                ToastUtils.show(mContext, mContext.getString(R.string.reset_time));
                isValues = false;
            }
        }
        return isValues;
    }

    /**
     * A request code other than the two constants leaves both time fields unchanged.
     */
    private void setSampleTimeParams(String time, int requestCode) {
        switch (requestCode) {
            case TIME_REQUEST_CODE_SAMPLE:
                samplePrams.arrivalTime = time;
                break;
            case TIME_REQUEST_CODE_REQUIRED:
                samplePrams.needTime = time;
                break;
        }
    }

    /**
     * Code 1 comes from the sample-address row and code 2 from the receiving-address row, matching
     * the codes passed to AddressListActivity.launch. A message with code -1 or no address bean is
     * ignored, and any other code updates neither text nor params.
     */
    @Override
    public void address(AddressMessage message) {
        if (message != null && message.addressBean != null && message.code != -1) {
            AddressListDataCopyModel.DataBean.ListBean bean = message.addressBean;
            switch (message.code) {
                case 1:
                    sampleAddressJustText.setText(bean.receiver + " " + bean.phone + " " + bean.address);
                    break;
                case 2:
                    selectAddressTextView.setText(bean.receiver + " " + bean.phone + " " + bean.address);
                    break;
            }
            setSampleAddress(message);
        }
    }

    /**
     * Code 1 fills the item* fields and code 2 fills the receiving-address fields. tel is stored
     * here even though the displayed text omits it.
     */
    private void setSampleAddress(AddressMessage message) {
        AddressListDataCopyModel.DataBean.ListBean bean = message.addressBean;
        switch (message.code) {
            case 1:
                samplePrams.itemAddress = bean.address;
                samplePrams.itemPhone = bean.phone;
                samplePrams.itemReceiver = bean.receiver;
                samplePrams.itemTel = bean.tel;
                break;
            case 2:
                samplePrams.receiver = bean.receiver;
                samplePrams.tel = bean.tel;
                samplePrams.phone = bean.phone;
                samplePrams.address = bean.address;
                break;

        }
    }

    /**
     * The default address is kept in the address field so that re-checking radio0_trans can
     * restore it. It also forces deliveryType back to "1". selectAddressTextView is only assigned
     * in addOriginView, so this must run after control.
     */
    @Override
    public void address(AddressDefaultModel message) {
        if (message != null && message.data != null) {
            this.address = message;
            selectAddressTextView.setText(message.data.receiver + " " + message.data.phone + " " + message.data.tel + " " + message.data.address);
            setDefaultAddressParams(message);
        }
    }

    private void setDefaultAddressParams(AddressDefaultModel message) {
        samplePrams.receiver = message.data.receiver;
        samplePrams.tel = message.data.tel;
        samplePrams.phone = message.data.phone;
        samplePrams.address = message.data.address;
        samplePrams.deliveryType = "1";
    }

    @Override
    public void control(final Button submit) {
        setUpView(submit);
    }

    /**
     * addOriginView must run first because it attaches content, assigns selectAddressTextView and
     * sets the default params. setData assigns sampleTimeTextView and showSumPriceTextView, which
     * time and the quantity picker later use. With a null submit button the form is built but
     * nothing is ever submitted.
     */
    private void setUpView(final Button submit) {
        this.submitView = submit;
        addOriginView();
        addSubView();
        setData();
        if (submit != null) {
            submit.setOnClickListener((view) -> {
                submitSampleParams(submit);
            });
        }
    }

    /**
     * checkParams only shows a toast. The early return is what blocks submission when a date is
     * missing. The date gap is not checked again here because time already clears any date that
     * fails it.
     */
    private void submitSampleParams(Button submit) {
        checkParams();
        if (TextUtils.isEmpty(samplePrams.arrivalTime) || TextUtils.isEmpty(samplePrams.needTime)) {
            return;
        }
        onSubmitResultListener.onSubmit(samplePrams, 2);
    }

    /**
     * Only the first missing date is reported, so one toast appears per tap.
     */
    private void checkParams() {
        if (samplePrams != null) {
            if (TextUtils.isEmpty(samplePrams.arrivalTime)) {
                ToastUtils.show(mContext, mContext.getString(R.string.please_input_arrival_time));
            } else if (TextUtils.isEmpty(samplePrams.needTime)) {
                ToastUtils.show(mContext, mContext.getString(R.string.please_input_required_time));
            }
        }
    }

    /**
     * Runs after every date result, so the button follows the current state of both time fields.
     */
    private void checkSubmitEnable() {
        if (samplePrams == null) {
            submitView.setEnabled(Boolean.FALSE);
        } else if (TextUtils.isEmpty(samplePrams.arrivalTime)) {
            submitView.setEnabled(false);
        } else if (TextUtils.isEmpty(samplePrams.needTime)) {
            submitView.setEnabled(false);
        } else {
            submitView.setEnabled(true);
        }
    }

    /**
     * These defaults match the initial UI. radio0 is checked (free "2", payType "1") and the
     * sample address starts on radio0_sample_address (itemDeliveryType "1"). number "100" matches
     * the quantity label "1", because each picked unit stands for 100.
     */
    private void setOriginSampleParams() {
        samplePrams.deliveryType = "1";
        samplePrams.free = "2";
        samplePrams.payType = "1";
        samplePrams.number = "100";
        samplePrams.byo = "1";
        samplePrams.itemDeliveryType = "1";
    }

    private void addOriginView() {
        // Clearing the container first makes content its only child, even if control is called
        // again.
        mContentView.removeAllViews();
        mContentView.addView(content);
        View checkBoxSample = content.findViewById(R.id.sample_checkBox_container);
        checkBoxSample.setOnClickListener((view) -> {
            CalendarSelectActivity.launch(mContext, TIME_REQUEST_CODE_SAMPLE);
        });
        requiredTextView = (TextView) content.findViewById(R.id.require_time_layout);
        View requireContainer = content.findViewById(R.id.require_checkBox_container);
        requireContainer.setOnClickListener((view) -> {
            CalendarSelectActivity.launch(mContext, TIME_REQUEST_CODE_REQUIRED);
        });
        View getProductsAddressLayout = content.findViewById(R.id.get_product_address_layout);
        RadioGroup radioGroup0 = (RadioGroup) content.findViewById(R.id.radioGroup_trans);
        // check is called before the listener is attached, so it does not fire;
        // setOriginSampleParams sets the matching values instead.
        radioGroup0.check(R.id.radio0);
        LinearLayout showPayLayout = (LinearLayout) content.findViewById(R.id.show_pay_hint_layout);
        // radio0 shows the payment hint and sets free "2"; radio1 hides it and sets free "1".
        // payType stays "1" in both cases.
        radioGroup0.setOnCheckedChangeListener((group, checkId) -> {
            switch (checkId) {
                case R.id.radio0:
                    showPayLayout.setVisibility(View.VISIBLE);
                    samplePrams.free = "2";
                    samplePrams.payType = "1";
                    break;
                case R.id.radio1:
                    showPayLayout.setVisibility(View.GONE);
                    samplePrams.free = "1";
                    samplePrams.payType = "1";
                    break;
            }
        });
        getProductsAddressLayout.setOnClickListener((view) -> {
            AddressListActivity.launch(mContext, 2);
        });
        RadioGroup selectAddressGroup = (RadioGroup) content.findViewById(R.id.radio_group_2);
        selectAddressTextView = (JustifyTextView) content.findViewById(R.id.select_address);
        // radio0_trans restores the remembered default address, or shows a hint if there is none,
        // and lets the user open the address list with code 2. radio1_trans shows fixed text,
        // disables that row and sets deliveryType "2".
        selectAddressGroup.setOnCheckedChangeListener((group, checkId) -> {
            switch (checkId) {
                case R.id.radio0_trans:
                    if (address != null) {
                        selectAddressTextView.setText(address.data.receiver + " " + address.data.phone + " " + address.data.tel + " " + address.data.address);
                        setDefaultAddressParams(address);
                    } else {
                        selectAddressTextView.setText("");
                        selectAddressTextView.setHint(mContext.getString(R.string.please_input_address));
                    }
                    getProductsAddressLayout.setClickable(Boolean.TRUE);
                    samplePrams.deliveryType = "1";
                    break;
                case R.id.radio1_trans:
                    selectAddressTextView.setText(mContext.getString(R.string.pl_address));
                    getProductsAddressLayout.setClickable(Boolean.FALSE);
                    samplePrams.deliveryType = "2";
                    break;
            }
        });
        RadioGroup sampleAddressGroup = (RadioGroup) content.findViewById(R.id.sample_address_radio_group);
        View smapleAddressLayout = content.findViewById(R.id.sample_quotation_address_layout);
        sampleAddressJustText = (JustifyTextView) content.findViewById(R.id.sample_quotation_address);
        sampleAddressGroup.check(R.id.radio0_sample_address);
        // This mirrors the receiving-address group. Only radio1_sample_address makes the
        // sample-address row clickable and sets itemDeliveryType "2".
        sampleAddressGroup.setOnCheckedChangeListener((group, checkId) -> {
            switch (checkId) {
                case R.id.radio0_sample_address:
                    sampleAddressJustText.setText(mContext.getString(R.string.pl_address));
                    smapleAddressLayout.setClickable(Boolean.FALSE);
                    samplePrams.itemDeliveryType = "1";
                    break;
                case R.id.radio1_sample_address:
                    samplePrams.itemDeliveryType = "2";
                    sampleAddressJustText.setText(mContext.getString(R.string.please_input_arrival_address));
                    smapleAddressLayout.setClickable(Boolean.TRUE);
                    break;
            }
        });
        smapleAddressLayout.setOnClickListener((view) -> {
            AddressListActivity.launch(mContext, 1);
        });
        // This must come after setOnClickListener, because attaching a click listener makes an
        // Android view clickable again. It matches the initially checked radio0_sample_address.
        smapleAddressLayout.setClickable(Boolean.FALSE);
        setOriginSampleParams();
    }

    /**
     * query is shown under the detail label, customer under the customer label and formula under
     * the formula label. An empty detail or formula keeps the layout's own text, while an empty
     * customer hides its view. obj and obj.data must be non-null.
     */
    private void setData() {
        TextView sampleContentText = (TextView) content.findViewById(R.id.sample_content_text);
        TextView customText = (TextView) content.findViewById(R.id.sample_custom);
        TextView formulaText = (TextView) content.findViewById(R.id.sample_percentage_text);
        String formula = obj.data.query;
        String byo = obj.data.customer;
        String customer = obj.data.formula;
        if (!TextUtils.isEmpty(formula)) {
            sampleContentText.setText(mContext.getString(R.string.detail) + "：" + formula);
        }
        if (!TextUtils.isEmpty(byo)) {
            customText.setText(mContext.getString(R.string.according_customer_s, byo));
        } else {
            customText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(customer)) {
            formulaText.setText(mContext.getString(R.string.formular) + "：" + customer);
        }
        showSumPriceTextView = (TextView) content.findViewById(R.id.sum_price_complex);
        sampleTimeTextView = (TextView) content.findViewById(R.id.sample_time_layout);

        showPriceText = (TextView) content.findViewById(R.id.sample_price_complex);

        // This pattern groups thousands and always shows two decimals, so 12345.6 is shown as
        // "12,345.60".
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
        showPriceText.setText(mContext.getString(R.string.quotation_price) + decimalFormat.format(price) + mContext.getString(R.string.unit_price_per_tens));

        // This is the total for quantity 1 and uses the same formula as the picker with index 0. A
        // price of 2500 gives 2.50.
        float quality = price * 1f / 1000f;
        showSumPriceTextView.setText(mContext.getString(R.string.sum_price) + decimalFormat.format(quality) + mContext.getString(R.string.unit_yun));
    }

    private void addSubView() {
        ViewGroup viewGroup = (ViewGroup) content.findViewById(R.id.byo_sample_layout);
        View selectQualityLayout = content.findViewById(R.id.select_quality_layout);
        TextView qualityTextView = (TextView) content.findViewById(R.id.quality_text_view);
        qualityTextView.setText(mContext.getString(R.string.sample_quality, "1"));
        addByoItemView(viewGroup);
        selectQualityLayout.setOnClickListener((view) -> {
            showSampleQualitySelectDialog(qualityTextView);
        });
    }

    /**
     * Parallel to the rows in byo_sample_layout. Each view keeps its ListBean so
     * refreshQualityShow can recompute weights without the model.
     */
    private ArrayList<ByoItemView> items = new ArrayList<>();

    /**
     * Both the list and the view group are cleared so that a rebuild never duplicates rows.
     * Nothing happens when the model, its byo list or the container is null. Rows with
     * is_regularity 0 show proportion/10000, rounded to four decimals with trailing zeros
     * stripped: 2500 becomes 0.25, then "0.2500", then "0.25kg". Other rows hide their value but
     * keep their space.
     */
    private void addByoItemView(ViewGroup viewGroup) {
        if (obj != null && obj.data != null && obj.data.byo != null && viewGroup != null) {
            List<QuotationInfoModel.DataBean.ListBean> list = obj.data.byo;
            items.clear();
            viewGroup.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                QuotationInfoModel.DataBean.ListBean listBean = list.get(i);
                ByoItemView byoItemView = new ByoItemView(mContext);
                byoItemView.nameView.setText(listBean.name);
                byoItemView.data = listBean;
                if (listBean.is_regularity == 0) {
                    Float gram = new Float(listBean.proportion) / 10000f;
                    DecimalFormat formatInfo = new DecimalFormat("0.0000");
                    String gramCopy = formatInfo.format(gram);
                    BigDecimal qualityBigDecimal = new BigDecimal(gramCopy);
                    byoItemView.valueView.setText(qualityBigDecimal.stripTrailingZeros().toString() + "kg");
                } else {
                    byoItemView.valueView.setVisibility(View.INVISIBLE);
                }
                items.add(byoItemView);
                viewGroup.addView(byoItemView.rootView);
            }
        }
    }

    /**
     * Uses the same rule as addByoItemView but scales by quantity before rounding. Proportion 2500
     * with quantity 3 gives 0.75kg.
     */
    private void refreshQualityShow(int quality) {
        for (int i = 0; i < items.size(); i++) {
            ByoItemView byoItemView = items.get(i);
            QuotationInfoModel.DataBean.ListBean listBean = byoItemView.data;
            if (listBean.is_regularity == 0) {
                Float gram = new Float(listBean.proportion) / 10000f;
                DecimalFormat formatInfo = new DecimalFormat("0.0000");
                String gramCopy = formatInfo.format(gram * quality);
                BigDecimal qualityBigDecimal = new BigDecimal(gramCopy);
                byoItemView.valueView.setText(qualityBigDecimal.stripTrailingZeros().toString() + "kg");
            } else {
                byoItemView.valueView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The range is 1 to 50 in steps of 1, so a picked index i is quantity i+1, which the callback
     * uses throughout. setSelectedIndex(1) preselects the second entry of the range.
     */
    private void showSampleQualitySelectDialog(TextView showQuality) {
        NumberPicker picker = new NumberPicker((Activity) mContext);
        picker.setRange(1, 50);
        picker.setOffset(1);
        picker.setSelectedIndex(1);
        picker.setTextSize(22);
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number quality) {
                showQuality.setText(mContext.getString(R.string.sample_quality, quality));
                refreshQualityShow(index + 1);
                samplePrams.number = String.valueOf((index + 1) * 100);
                float sumPrice = price * (index + 1) / 1000f;
                DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
                showSumPriceTextView.setText(mContext.getString(R.string.sum_price) + decimalFormat.format(sumPrice) + mContext.getString(R.string.unit_yun));
            }
        });
        picker.show();
    }

    /**
     * Must be set before control, since addOriginView calls removeAllViews on it. Returns this so
     * calls can be chained.
     */
    @Override
    public SampleApplyComController setContainerView(ViewGroup view) {
        this.mContentView = view;
        return this;
    }

    /**
     * model must be a QuotationInfoModel, otherwise the cast throws; type is not used. The
     * quotation id and sn are copied into the request here, so they are set before any submit.
     */
    @Override
    public SampleApplyComController setModelData(Object model, String type) {
        this.obj = (QuotationInfoModel) model;
        if (obj.data == null) {
            Throwable throwable = new Throwable("data is  null");
        }
        samplePrams.quoteId = String.valueOf(obj.data.quoteId);
        samplePrams.sn = obj.data.sn;
        return this;
    }

}
