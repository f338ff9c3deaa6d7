/*
 * Builds an order detail screen from an OrderDetailModel and from the raw JSON string it was
 * parsed from. setModelData fills a top status bar and hint text, then uses data.detail.status (3
 * to 11) to choose which section views to stack into the content layout, and finally swaps the
 * inflated content into the container given to setContainerView. Simple fields come from the typed
 * model. Delivery, signature, property-image, formula and event data are read again from objString
 * with org.json, where a missing key leaves that section empty or absent. The content stays
 * invisible until the sample plan section has loaded its formula, or at once when the caller is an
 * assistant.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.business.PhotoPreViewActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationFormulaActivity;
import com.ralrotia.xunsutransationplatform.modle.EventDetailListModel;
import com.ralrotia.xunsutransationplatform.modle.OrderDetailModel;
import com.ralrotia.xunsutransationplatform.modle.SampleByoDataListModel;
import com.ralrotia.xunsutransationplatform.view.OrderStatusProgressView;
import com.ralrotia.xunsutransationplatform.view.OrderUseResultView;
import com.ralrotia.xunsutransationplatform.view.DistributionDetailView;
import com.ralrotia.xunsutransationplatform.view.ExceptionProcessView;
import com.ralrotia.xunsutransationplatform.view.FormulaDetailView;
import com.ralrotia.xunsutransationplatform.view.SepDetailView;
import com.ralrotia.xunsutransationplatform.view.SamplePlanView;
import com.ralrotia.xunsutransationplatform.view.SignatureView;
import com.ralrotia.xunsutransationplatform.view.SampleAppointView;

import util.DateFormatter;
import util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description：订单详情实现类
 */
public class OrderDetailImpController extends OrderDetailBaseController {

    /**
     * Parsed order model, set by setModelData and read by every section builder, so no builder may
     * run before it is assigned.
     */
    public OrderDetailModel object;
    public RalroTiaBaseActivity context;
    /**
     * Raw order JSON, parsed again by each builder that needs keys the typed model does not
     * expose.
     */
    public String objString;
    /**
     * Inflated screen content that is attached to containerView; it starts invisible and is shown
     * only by the sample plan loading path.
     */
    private ViewGroup contentView;
    /**
     * Refers to the same hint_text view that addTopProgressView writes through showHintTextView,
     * so a later setText here replaces that text.
     */
    private TextView hintTextView;
    /**
     * When true, the sample plan hides its formula area and skips the network request.
     */
    private boolean isAssistant;
    /**
     * The constructor context cast to QuotationFormulaActivity, used for the loading dialog and
     * the formula request.
     */
    private QuotationFormulaActivity mActivity;
    /**
     * Target layout supplied by setContainerView; setModelData clears it and places contentView
     * into it.
     */
    private ViewGroup containerView;

    /**
     * The context must be a QuotationFormulaActivity, otherwise the cast below throws
     * ClassCastException during construction.
     */
    public OrderDetailImpController(RalroTiaBaseActivity context, String obj, boolean isAssistant) {
        super(context);
        this.context = context;
        this.objString = obj;
        mActivity = (QuotationFormulaActivity) context;
        this.isAssistant = isAssistant;
        contentView = (ViewGroup) View.inflate(context, R.layout.order_detail_controller_layout, null);
        // Kept invisible so a screen whose formula is still loading is not shown half filled.
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public OrderDetailImpController setContainerView(ViewGroup controlerLayout) {
        this.containerView = controlerLayout;
        return this;
    }

    @Override
    public BaseController setModelData(Object object, String id) {
        this.object = (OrderDetailModel) object;

        addTopProgressView();
        addHintText();
        addProcessDetailView();
        containerView.removeAllViews();
        containerView.addView(contentView);
        return this;
    }

    private void addHintText() {
        // Only the hint_text lookup has an effect; addProcessDetailView relies on hintTextView
        // being set here first.
        ViewGroup progress_ll = (ViewGroup) contentView.findViewById(R.id.content_progress_layout);
        hintTextView = (TextView) contentView.findViewById(R.id.hint_text);
    }

    //样品的配方方案详情
    private View addSampleQuotationDetailView() {
        // Fills the sample plan card from the typed model and then either reveals contentView at
        // once or requests the formula details asynchronously.
        SamplePlanView samplePlanView = new SamplePlanView(context);
        String remarkText = object.data.quote.formula;
        String noText = object.data.quote.formula;
        samplePlanView.lastStepDetailText.setText(context.getString(R.string.order_sample_detail));
        samplePlanView.quotationSampleNoText.setText(context.getString(R.string.sample_sn) + object.data.detail.samplesSn);
        samplePlanView.quotationSampleTimeText.setText(context.getString(R.string.need_time) + DateFormatter.format(object.data.samples.detail.needTime + ""));
        samplePlanView.quotationSampleWeightText.setVisibility(View.VISIBLE);
        // The stored number is divided by 100 before display, e.g. 250 is shown as 2.5 followed by
        // the kilogram unit.
        double weight = new Double(object.data.samples.detail.number) / 100;
        String price = object.data.samples.quote.price + "";
        samplePlanView.quotationSampleSumPriceText.setVisibility(View.VISIBLE);
        samplePlanView.formularNameText.setText(context.getString(R.string.order_formuler));

        if (!TextUtils.isEmpty(price)) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // The price is also stored in hundredths; 12345 becomes 123.45, and the "0.00" pattern
            // pads 500 to 5.00.
            Double resultPrice = Double.parseDouble(price) / 100;
            decimalFormat.format(resultPrice);
            samplePlanView.quotationSampleSumPriceText.setText(context.getString(R.string.samle_sum_price) + decimalFormat.format(resultPrice) + context.getString(R.string.unit_yun));
        }

        samplePlanView.quotationSampleWeightText
                .setText(context.getString(R.string.sample_weght)
                        + weight
                        + context.getString(R.string.unit_quality_kg));
        // With an empty formula string the names text keeps its layout default.
        if (!TextUtils.isEmpty(noText)) {
            samplePlanView.quotationSampleNamesText.setText(noText);
        }
        samplePlanView.sampleContentText.setVisibility(View.GONE);
        samplePlanView.quotationNoText.setText(context.getString(R.string.quotation_sample_no) + object.data.quote.sn);
        samplePlanView.quotationContentText.setText(object.data.quote.query);
        // The quotation sn is the key the activity uses to fetch the formula content into
        // formularContainer.
        String remarkId = object.data.quote.sn;

        if (isAssistant) {
            samplePlanView.formularContainerLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            //请求数据
            mActivity.showLoadingDialog();
            mActivity.getQuotationDetailContent(remarkId,
                    samplePlanView.formularContainer, new QuotationFormulaActivity.QuotationFormulaCallBack() {
                        @Override
                        public void loadSuccess() {
                            mActivity.dissmissLoadingDialog();
                            contentView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void loadFail(String msg) {
                            // On failure only a toast is shown, and contentView stays invisible.
                            mActivity.dissmissLoadingDialog();
                            ToastUtils.show(mActivity, msg);
                        }
                    });
        }
        return samplePlanView.rootView;
    }

    /**
     * Reads data.quote.item.disable from the raw JSON. A missing key throws and is caught, so no
     * formula section is added; an empty array adds nothing either.
     */
    private void addSampleFormula(ViewGroup progress_ll, boolean isLists) {
        try {
            JSONArray disableArray = new JSONObject(objString).getJSONObject("data")
                    .getJSONObject("quote").getJSONObject("item").getJSONArray("disable");
            if (disableArray != null && disableArray.length() != 0) {
                SampleByoDataListModel model = null;
                Gson gson = new Gson();
                // Wraps the bare array in an object under the key from JsonStringUtil so that Gson
                // can map it onto the model's disable list.
                String jsonString01 = "{" + QuotationSetUpBaseController.JsonStringUtil.getJsonKey("disable") + ":" + disableArray.toString() + "}";
                model = gson.fromJson(jsonString01, SampleByoDataListModel.class);
                View v = addSampleFormulaView(isLists, model.disable);
                progress_ll.addView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * defaultvisible is passed to setGroupVisible as the initial state of the item group.
     * Afterwards, a checked toggle hides the group and an unchecked toggle shows it.
     */
    private View addSampleFormulaView(Boolean defaultvisible, ArrayList<SampleByoDataListModel.DataBean> items) {
        FormulaDetailView formulaDetailView = new FormulaDetailView(context);
        formulaDetailView.setItems(items);
        formulaDetailView.setGroupVisible(defaultvisible);
        formulaDetailView.setOnCheckedListener((buttonView, isChecked) -> {
            if (isChecked) {
                formulaDetailView.groupView.setVisibility(View.GONE);
            } else {
                formulaDetailView.groupView.setVisibility(View.VISIBLE);
            }
        });
        return formulaDetailView.rootView;
    }

    /**
     * Every status from 3 to 11 adds the sample plan and the formula. Statuses 7 and above add the
     * property images, 8 and above add delivery, and 9 and above add the signature sheet. Status 9
     * also adds the usage result, and 10 and 11 add exception events. For example, status 8 adds
     * the plan, formula, properties(false) and distribution(true).
     */
    private void addProcessDetailView() {
        ViewGroup progress_ll = (ViewGroup) contentView.findViewById(R.id.content_progress_layout);
        // Clears the previous sections so a repeated setModelData does not stack duplicates.
        progress_ll.removeAllViews();
        try {
            // A status outside 3 to 11 matches no case, adds nothing and leaves contentView
            // invisible, because only the sample plan path reveals it.
            int status = object.data.detail.status;
            switch (status) {
                case 3: {
                    hintTextView.setText(context.getString(R.string.waiting_material));
                    View v = addSampleQuotationDetailView();
                    progress_ll.addView(v);
                    addSampleFormula(progress_ll, true);
                    break;
                }
                case 4: {
                    hintTextView.setText(context.getString(R.string.waiting_pay));
                    View v = addSampleQuotationDetailView();
                    progress_ll.addView(v);
                    addSampleFormula(progress_ll, true);
                    break;
                }
                case 5: {
                    // Statuses 4 and 5 show the same hint and the same sections.
                    hintTextView.setText(context.getString(R.string.waiting_pay));
                    View v = addSampleQuotationDetailView();
                    progress_ll.addView(v);
                    addSampleFormula(progress_ll, true);
                    break;
                }
                //生成中
                case 6: {
                    hintTextView.setText(context.getString(R.string.product_ing));
                    progress_ll.addView(addSampleQuotationDetailView());
                    addSampleFormula(progress_ll, true);
                    break;
                }
                //待寄送
                case 7: {
                    hintTextView.setText(context.getString(R.string.wait_distribution));
                    progress_ll.addView(addSampleQuotationDetailView());
                    addSampleFormula(progress_ll, true);
                    // Only status 7 passes true to the property view; the later statuses pass
                    // false.
                    progress_ll.addView(addPhysicalPropertiesView(true));
                    break;
                }
                //已寄送
                case 8: {

                    hintTextView.setText(context.getString(R.string.distribute));
                    progress_ll.addView(addSampleQuotationDetailView());
                    addSampleFormula(progress_ll, true);
                    progress_ll.addView(addPhysicalPropertiesView(false));
                    progress_ll.addView(addDistributionDetailView(true));
                    break;
                }
                //已到达
                case 9: {
                    hintTextView.setText(context.getString(R.string.distribute_arrival));
                    progress_ll.addView(addSampleQuotationDetailView());
                    addSampleFormula(progress_ll, true);
                    progress_ll.addView(addPhysicalPropertiesView(false));
                    progress_ll.addView(addDistributionDetailView(false));
                    // Status 10 is the only case that passes true to the signature view; 9 and 11
                    // pass false.
                    progress_ll.addView(addSignatureSheetView(false));
                    progress_ll.addView(addOrderResultView());
                    break;
                }
                //顺利结束
                case 10: {
                    // No hint is set for status 10 or 11, so the text that showHintTextView wrote
                    // in addTopProgressView remains.
                    progress_ll.addView(addSampleQuotationDetailView());
                    addSampleFormula(progress_ll, true);
                    progress_ll.addView(addPhysicalPropertiesView(false));
                    progress_ll.addView(addDistributionDetailView(false));
                    progress_ll.addView(addSignatureSheetView(true));
                    try {
                        // getJSONObject throws when "events" is absent. The inner catch then skips
                        // only the exception section, and the null check is never the path taken.
                        JSONObject eventsObject = new JSONObject(objString).getJSONObject("data").getJSONObject("events");
                        if (eventsObject != null) {
                            progress_ll.addView(addExceptionProcessView(new Gson()
                                    .fromJson(eventsObject.toString(), EventDetailListModel.class)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                //异常结束
                case 11:
                    progress_ll.addView(addSampleQuotationDetailView());
                    addSampleFormula(progress_ll, true);
                    progress_ll.addView(addPhysicalPropertiesView(false));
                    progress_ll.addView(addDistributionDetailView(false));
                    progress_ll.addView(addSignatureSheetView(false));
                    try {
                        JSONObject eventsObject = new JSONObject(objString).getJSONObject("data").getJSONObject("events");
                        if (eventsObject != null) {
                            progress_ll.addView(addExceptionProcessView(new Gson()
                                    .fromJson(eventsObject.toString(), EventDetailListModel.class)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            // A failure in any builder stops the later sections, but views already added stay in
            // place.
            e.printStackTrace();
        }
    }

    //订单使用情况
    private View addOrderResultView() {
        // Shown only for status 9, and it receives the whole order model.
        OrderUseResultView view = new OrderUseResultView(context);
        view.setOrderDetail(object);
        return view.rootView;
    }

    //异常事件处理
    private View addExceptionProcessView(EventDetailListModel listModel) {
        ExceptionProcessView exceptionProcessView = new ExceptionProcessView(context, listModel);
        exceptionProcessView.setOnCheckedListener((buttonView, isChecked) -> {
            if (isChecked) {
                exceptionProcessView.groupView.setVisibility(View.GONE);
            } else {
                exceptionProcessView.groupView.setVisibility(View.VISIBLE);
            }
        });
        return exceptionProcessView.rootView;
    }

    //签收单
    private View addSignatureSheetView(boolean isSignature) {
        // isSignature is passed to setSigned; the arrow toggle hides the signature image when
        // checked and shows it when unchecked.
        SignatureView signatureView = new SignatureView(context);
        signatureView.setSigned(isSignature);
        signatureView.setArrowCheckedListener((buttonView, isChecked) -> {
            if (isChecked) {
                signatureView.signatureView.setVisibility(View.GONE);
            } else {
                signatureView.signatureView.setVisibility(View.VISIBLE);
            }
        });

        String url = "";
        try {
            // If data.received.qsd is missing, the exception skips both the click handler and the
            // image load, and the card is returned with no picture.
            url = new JSONObject(objString).getJSONObject("data").getJSONObject("received").getString("qsd");
            final String finalUrl = url;
            signatureView.rootView.setOnClickListener(v -> {
                // A tap with an empty URL does nothing instead of opening the preview.
                if (!TextUtils.isEmpty(finalUrl)) {
                    PhotoPreViewActivity.launch(context, signatureView.signatureView, finalUrl);
                }
            });
            Glide.with(context)
                    .load(url)
                    .into(signatureView.signatureView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureView.rootView;
    }

    //安排实验室试样
    private View addSetUpTestSampleView() {
        SampleAppointView sampleAppointView = new SampleAppointView(context);
        return sampleAppointView.rootView;
    }

    //配送详情
    private View addDistributionDetailView(Boolean isSignature) {
        // isSignature is passed both to the constructor and to setGroupVisible as the initial
        // state of the group.
        DistributionDetailView distributionDetailView = new DistributionDetailView(context, isSignature);
        String json = objString;
        distributionDetailView.setGroupVisible(isSignature);
        String receiver;
        String trackingNumber;
        String phone;
        String address;
        String type;
        try {
            // All seven strings are read before the type check, so if any one key is missing the
            // whole fill is skipped and the view keeps its layout defaults.
            JSONObject addressJa = new JSONObject(json).getJSONObject("data").getJSONObject("delivery");
            receiver = addressJa.getString("receiver");
            trackingNumber = addressJa.getString("tracking_number");
            phone = addressJa.getString("third_party");
            address = addressJa.getString("address");
            String ph = addressJa.getString("phone");
            String mb = addressJa.getString("staff_phone");
            type = addressJa.getString("type");
            // The "type" value selects one of three layouts; any other value leaves the card
            // unfilled apart from the toggle listener.
            if ("p".equals(type)) {
                distributionDetailView.addressName.setText(context.getText(R.string.distribute_address));
                distributionDetailView.companyValue.setText(context.getString(R.string.pl));
                distributionDetailView.companyTelValue.setText(context.getText(R.string.defual_tel));
                distributionDetailView.addressView.setText(address);
                distributionDetailView.companyTelValue.setText(ph);
                distributionDetailView.noValue.setText(trackingNumber);
                distributionDetailView.selfGetLayout.setVisibility(View.GONE);
            } else if ("z".equals(type)) {
                // "photo" is read only in this branch, so its absence affects only this type.
                String photo = addressJa.getString("photo");
                distributionDetailView.addressName.setText(context.getText(R.string.pl_self_address));
                distributionDetailView.addressView.setText(context.getString(R.string.defual_address));
                distributionDetailView.companyName.setVisibility(View.GONE);
                distributionDetailView.companyValue.setVisibility(View.GONE);
                distributionDetailView.noName.setText(context.getString(R.string.track_no));
                distributionDetailView.checkBoxContainer.setVisibility(View.GONE);
                distributionDetailView.noValue.setText(trackingNumber);
                distributionDetailView.selfGetLayout.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(photo)
                        .into(distributionDetailView.selfGetPic);
                // Tapping the picture opens the full-screen preview with the same photo URL.
                distributionDetailView.selfGetPic.setOnClickListener(v -> {
                    PhotoPreViewActivity.launch(context, distributionDetailView.selfGetPic, photo);
                });
                distributionDetailView.companyTelName.setVisibility(View.VISIBLE);
                distributionDetailView.companyTelName.setText(context.getString(R.string.self_get_person_tel));
                distributionDetailView.companyTelValue.setText(mb);
            } else if ("s".equals(type)) {
                distributionDetailView.addressName.setText(context.getText(R.string.distribute_address));
                distributionDetailView.companyValue.setText(context.getString(R.string.thrid_party));
                distributionDetailView.companyTelValue.setText(mb);
                distributionDetailView.addressView.setText(address);
                distributionDetailView.companyTelValue.setText(ph);
                distributionDetailView.noValue.setText(trackingNumber);
                distributionDetailView.selfGetLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        distributionDetailView.setOnCheckedListener((buttonView, isChecked) -> {
            if (isChecked) {
                distributionDetailView.groupView.setVisibility(View.GONE);
            } else {
                distributionDetailView.groupView.setVisibility(View.VISIBLE);
            }
        });
        return distributionDetailView.rootView;
    }

    private View addPhysicalPropertiesView(boolean defaultvisible) {
        SepDetailView sepDetailView = new SepDetailView(context);
        String json = objString;
        String wxUrl;
        try {
            // Reads data.wuxing.detail.wx. Any failure is swallowed silently, leaving the picture
            // empty and the card without a click handler.
            wxUrl = new JSONObject(json).getJSONObject("data").getJSONObject("wuxing").getJSONObject("detail").getString("wx");
            final String finalWxUrl = wxUrl;
            sepDetailView.rootView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(finalWxUrl)) {
                    PhotoPreViewActivity.launch(context, sepDetailView.picView, finalWxUrl);
                }

            });
            Glide.with(context)
                    .load(wxUrl)
                    .into(sepDetailView.picView);
        } catch (Exception e) {
        }

        // defaultvisible sets the group's initial state; the toggle then hides the group when
        // checked and shows it when unchecked.
        sepDetailView.setGroupVisible(defaultvisible);
        sepDetailView.setOnCheckedListener((buttonView, isChecked) -> {
            if (isChecked) {
                sepDetailView.groupView.setVisibility(View.GONE);
            } else {
                sepDetailView.groupView.setVisibility(View.VISIBLE);
            }
        });
        return sepDetailView.rootView;
    }

    private void addTopProgressView() {
        TextView orderNumber = (TextView) contentView.findViewById(R.id.quotation_id);
        ViewGroup progress_ll = (ViewGroup) contentView.findViewById(R.id.status_progress_layout);
        // This is the same hint_text view that addHintText later stores in hintTextView.
        TextView serial_number = (TextView) contentView.findViewById(R.id.hint_text);
        TextView quotationCustomerNameTV = (TextView) contentView.findViewById(R.id.quotation_customer_name);

        showHintTextView(serial_number, object.data.detail.status);

        progress_ll.removeAllViews();
        OrderStatusProgressView statusView = new OrderStatusProgressView(context);
        progress_ll.addView(statusView.rootView);
        String orderNumberStr = object.data.detail.sn;
        orderNumber.setText(context.getString(R.string.quotation_id_text, orderNumberStr));

        // The short customer name is preferred and the full name is the fallback; when both are
        // empty the line is hidden.
        if (!TextUtils.isEmpty(object.data.detail.customerShortName)
                || !TextUtils.isEmpty(object.data.detail.customerFullName)) {
            quotationCustomerNameTV.setText(context.getString(R.string.quotation_customer_name_str)
                    + (TextUtils.isEmpty(object.data.detail.customerShortName)
                    ? object.data.detail.customerFullName
                    : object.data.detail.customerShortName));
        } else if (TextUtils.isEmpty(object.data.detail.customerShortName)
                && TextUtils.isEmpty(object.data.detail.customerFullName)) {
            quotationCustomerNameTV.setVisibility(View.GONE);
        }
        // Offsets the status so the progress view counts from zero: 3 becomes 0, 10 becomes 7 (the
        // no-exception text) and 11 becomes 8 (the exception text).
        int status = object.data.detail.status - 3;
        if (status == 7) {
            statusView.hintText.setText(context.getString(R.string.order_no_exception));
        }
        if (status == 8) {
            statusView.hintText.setText(context.getString(R.string.order_exception));
        }
        statusView.setStatus(status);
    }

    private void showHintTextView(TextView serial_number, int status) {
        // A null view or a status below 3 returns early, so the existing text is kept.
        if (serial_number == null || status < 3)
            return;

        String hintString = "";
        switch (status) {
            case 3:
                hintString = context.getString(R.string.order_hint_3);
                break;
            case 4:
                hintString = context.getString(R.string.order_hint_4);
                break;
            case 5:
                hintString = context.getString(R.string.order_hint_5);
                break;
            case 6:
                hintString = context.getString(R.string.order_hint_6);
                break;
            case 7:
                hintString = context.getString(R.string.order_hint_7);
                break;
            case 8:
                hintString = context.getString(R.string.order_hint_8);
                break;
            case 9:
                hintString = context.getString(R.string.order_hint_9);
                break;
            // Status 10 reuses the order_hint_9 string.
            case 10:
                hintString = context.getString(R.string.order_hint_9);
                break;
            case 11:
                hintString = context.getString(R.string.order_hint_11);
                break;
        }
        // A status above 11 matches no case and sets the empty string.
        serial_number.setText(hintString);
    }
}
