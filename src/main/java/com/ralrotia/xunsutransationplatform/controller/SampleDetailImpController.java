/*
 * Builds the sample-trial detail screen for one quotation and puts it into a host container.
 * setModelData takes a SampleDetailModel, builds the top progress bar and hint, then fills a
 * content area with sections chosen by the detail status. Ids and names come from the typed model,
 * while most section data comes from the raw JSON string passed to the constructor as headerName,
 * which each helper parses again with org.json. The inflated layout starts invisible and becomes
 * visible once the quotation plan section is built: at once for assistants, otherwise only after
 * the activity's formula load succeeds. setContainerView must be called before setModelData,
 * because setModelData uses containerView without a null check.
 */
package com.ralrotia.xunsutransationplatform.controller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.business.OrderQuotationDetailActivity;
import com.ralrotia.xunsutransationplatform.business.PhotoPreViewActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationFormulaActivity;
import com.ralrotia.xunsutransationplatform.modle.EventDetailListModel;
import com.ralrotia.xunsutransationplatform.modle.SampleByoDataListModel;
import com.ralrotia.xunsutransationplatform.modle.SampleDetailModel;
import com.ralrotia.xunsutransationplatform.view.DistributionDetailView;
import com.ralrotia.xunsutransationplatform.view.ExceptionProcessView;
import com.ralrotia.xunsutransationplatform.view.FormulaDetailView;
import com.ralrotia.xunsutransationplatform.view.OrderApplyView;
import com.ralrotia.xunsutransationplatform.view.SepDetailView;
import com.ralrotia.xunsutransationplatform.view.SampleProgressView;
import com.ralrotia.xunsutransationplatform.view.SamplePlanView;
import com.ralrotia.xunsutransationplatform.view.SignatureView;
import com.ralrotia.xunsutransationplatform.view.SampleTestSubmitView;
import com.ralrotia.xunsutransationplatform.view.SampleAppointView;
import com.ralrotia.xunsutransationplatform.view.SampleAppointView2;

import util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SampleDetailImpController extends SampleDetailBaseController {

    /**
     * Base activity used to inflate views, resolve strings, drive Glide loads and finish the
     * screen from the order buttons.
     */
    private RalroTiaBaseActivity context;
    /**
     * The same activity object as context, cast so it can load the quotation formula and show
     * toasts.
     */
    private QuotationFormulaActivity mActivity;
    private ViewGroup contentView;
    /**
     * Raw JSON response taken from the constructor's headerName argument; every section helper
     * parses it again, so a malformed string silently leaves those sections empty.
     */
    private String objString;
    private SampleDetailModel object;
    /**
     * Host view set by setContainerView; setModelData clears it and adds contentView on each call.
     */
    private ViewGroup containerView;
    private SampleProgressView processView;
    private TextView showCustomerName;
    /**
     * When true, the formula parts of the quotation plan section are hidden and no formula request
     * is sent.
     */
    private boolean isAssistant=Boolean.FALSE;

    /**
     * Button control is a no-op for this controller.
     */
    @Override
    public void control(Button button) {
    }

    /**
     * headerName is stored as the raw JSON document, not as a title.
     */
    public SampleDetailImpController(RalroTiaBaseActivity context,String headerName,boolean isAssistant) {
        super(context,headerName);
        this.context = context;
        this.objString = headerName;
        // The context must be a QuotationFormulaActivity, or this cast throws during
        // construction.
        this.mActivity=(QuotationFormulaActivity)context;
        this.isAssistant=isAssistant;
        // Inflated without a parent and kept invisible so a partly built screen is not shown;
        // addSampleQuotationDetailView makes it visible.
        contentView = (ViewGroup) View.inflate(context, R.layout.sample_detail_controller_layout, null);
        contentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the top area and creates processView, which addProcessDetailView later relabels for
     * statuses 11 and 12, so this must run first. The hint is set from the original status before
     * status 12 is rewritten to 11.
     */
    private void addTopProgressView() {
        TextView quotationIdTextView = (TextView) contentView.findViewById(R.id.quotation_id);
        ViewGroup progressContianer = (ViewGroup) contentView.findViewById(R.id.status_progress_layout);
        TextView hintText = (TextView) contentView.findViewById(R.id.hint_text_top);
        showCustomerName = (TextView) contentView.findViewById(R.id.quotation_customer_name);
        showHintText(object.data.detail.status, hintText);
        progressContianer.removeAllViews();
        processView = new SampleProgressView(context);
        progressContianer.addView(processView.rootView);

        String quotationId = object.data.detail.sn;
        // The short customer name is preferred: with short name empty and full name present, the
        // label is the prefix plus the full name. When both are empty the row is hidden.
        if(!TextUtils.isEmpty(object.data.detail.customerShortName)||!TextUtils.isEmpty(object.data.detail.customerFullName)) {
            showCustomerName.setText(context.getString(R.string.quotation_customer_name_str)+(TextUtils.isEmpty(object.data.detail.customerShortName) ? object.data.detail.customerFullName : object.data.detail.customerShortName));
        }else if(TextUtils.isEmpty(object.data.detail.customerShortName)&&TextUtils.isEmpty(object.data.detail.customerFullName)) {
            showCustomerName.setVisibility(View.GONE);
        }
        quotationIdTextView.setText(context.getString(R.string.quotation_id_text, quotationId));

        // Rewrites the model itself, so every later reader, including addProcessDetailView, sees
        // 11 for a status that arrived as 12.
        if (object.data.detail.status == 12) {
            object.data.detail.status = 11;
        }
            // The eighth progress button's label follows data.success for every status; a missing
            // key or bad JSON is only logged and leaves the default label.
            try {
                JSONObject sampleResultObject  = new JSONObject(objString);
                JSONObject data = sampleResultObject.getJSONObject("data");
                if (data.getBoolean("success")) {
                    processView.progressButton8.setText(context.getString(R.string.test_pass));
                } else {
                    processView.progressButton8.setText(context.getString(R.string.test_no_pass));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Progress steps are offset by 3: status 3 gives step 0, and status 12 (rewritten to 11)
        // gives step 8.
        processView.setProgress(object.data.detail.status - 3);
    }

    /**
     * 顶部状态显示
     *
     * @param status
     * @param hintText
     */
    private void showHintText(int status, TextView hintText) {
        if (hintText == null) {
            return;
        }
        if (status >= 3) {
            String hint = "";
            switch (status) {
                case 3:
                    hint = context.getString(R.string.sample_hint_status_3);
                    break;
                case 4:
                    hint = context.getString(R.string.sample_hint_status_4);
                    break;
                case 5:
                    hint = context.getString(R.string.sample_hint_status_4);
                    break;
                case 6:
                    hint = context.getString(R.string.sample_hint_status_5);
                    break;
                case 7:
                    hint = context.getString(R.string.sample_hint_status_6);
                    break;
                case 8:
                    hint = context.getString(R.string.sample_hint_status_7);
                    break;
                case 9:
                    hint = context.getString(R.string.sample_hint_status_8);
                    break;
                case 10:
                    hint = context.getString(R.string.sample_hint_status_8);
                    break;
                case 11:
                    hint = "您已试样通过";
                    break;
                case 12:
                    hint = context.getString(R.string.sample_hint_status_11);
                    break;
                default:
                    break;
            }
            hintText.setText(hint);
        }
    }


    /**
     * 添加样品配方 公共
     *
     * @param contentView
     */
    private void addSampleFormula(ViewGroup contentView, boolean groupVisible) {
        try {
            JSONObject orderObject = new JSONObject(objString);
            JSONObject data = orderObject.getJSONObject("data");
            JSONObject quote = data.getJSONObject("quote");
            JSONObject item = quote.getJSONObject("item");
            JSONArray principalArray = item.getJSONArray("disable");
            if (principalArray != null && principalArray.length() != 0) {
                String jsonString = "{" + QuotationSetUpBaseController.JsonStringUtil.getJsonKey("disable") + ":" + principalArray.toString()+ "}";
                SampleByoDataListModel jsonObject = new Gson().fromJson(jsonString, SampleByoDataListModel.class);
                View v = addSampleFormulaView(groupVisible, jsonObject.disable);
                contentView.addView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据状态显示交易流程详情
     */
    private void addProcessDetailView() {
        ViewGroup contentView = (ViewGroup) this.contentView.findViewById(R.id.content_progress_layout);
        contentView.removeAllViews();
        try {
            switch (object.data.detail.status) {
                case 3:
                case 4:
                case 5:
                case 6:
                    View v = addSampleQuotationDetailView();
                    contentView.addView(v);
                    addSampleFormula(contentView, true);
                    break;
                case 7:
                    View v1 = addSampleQuotationDetailView();
                    contentView.addView(v1);
                    addSampleFormula(contentView, true);
                    contentView.addView(addPhysicalPropertiesView(true));
                    break;
                case 8:
                    View v2 = addSampleQuotationDetailView();
                    contentView.addView(v2);
                    addSampleFormula(contentView, true);
                    contentView.addView(addPhysicalPropertiesView(false));
                    contentView.addView(addDistributionDetailView(true));
                    break;
                case 9:
                    View v3 = addSampleQuotationDetailView();
                    contentView.addView(v3);
                    addSampleFormula(contentView, true);
                    contentView.addView(addPhysicalPropertiesView(false));
                    contentView.addView(addDistributionDetailView(true));
                    contentView.addView(addSignatureSheetView(false));
                    // For status 9, optJSONObject gives null when data has no "test", and then the
                    // trial-use booking view is added. When a test exists, the appointment view is
                    // added whether or not booking.test_time is set.
                    try {
                        // optJSONObject returns null when "test" is missing, so the test-use
                        // section is added in that case.
                        JSONObject data = new JSONObject(objString).getJSONObject("data");
                        JSONObject test = data.optJSONObject("test");
                        if(test==null) {
                            contentView.addView(addSampleTestUseView(true));
                        } else {
                            JSONObject booking = null;
                            String testTime = null;
                            try {
                                booking = data.getJSONObject("booking");
                                testTime = booking.getString("test_time");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(booking!=null&&!TextUtils.isEmpty(testTime)) {
                                contentView.addView(addSetUpTestSampleView());
                            } else {
                                contentView.addView(addSetUpTestSampleView());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 10:
                    View v4 = addSampleQuotationDetailView();
                    contentView.addView(v4);
                    addSampleFormula(contentView, true);
                    contentView.addView(addPhysicalPropertiesView(true));
                    contentView.addView(addSampleUseResult());
                    break;
                case 11:
                case 12:
                    View v5 = addSampleQuotationDetailView();
                    contentView.addView(v5);
                    addSampleFormula(contentView, true);
                    contentView.addView(addPhysicalPropertiesView(false));
                    contentView.addView(addDistributionDetailView(false));
                    contentView.addView(addSignatureSheetView(false));
                    // A true data.success adds the order application section. False adds the
                    // exception event list. A missing key or parse error is treated as a failure
                    // and returns early, which only skips the break.
                    try {
                        JSONObject sampleResultObject  = new JSONObject(objString);
                        JSONObject data = sampleResultObject.getJSONObject("data");
                        if (data.getBoolean("success")) {
                            //添加订单详情页面
                            contentView.addView(addOrderApplyView());
                            processView.progressButton8.setText(context.getString(R.string.test_pass));
                        } else {
                            processView.progressButton8.setText(context.getString(R.string.test_no_pass));
                            addEcceptionProcess(contentView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        processView.progressButton8.setText(context.getString(R.string.test_no_pass));
                        addEcceptionProcess(contentView);
                        return;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads data.events.detail, rewraps it under its key for Gson into EventDetailListModel, and
     * adds a collapsible event view. Any missing key is logged and nothing is added.
     */
    private void addEcceptionProcess(ViewGroup contentView) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject events = data.getJSONObject("events");
            JSONArray array = events.getJSONArray("detail");

            String jsonString1 = "{" + QuotationSetUpBaseController.JsonStringUtil.getJsonKey("detail") + ":" + array.toString() + "}";
            EventDetailListModel eventDetailListModel=new Gson().fromJson(jsonString1,EventDetailListModel.class);
            ExceptionProcessView sampleQuotationDetailView = new ExceptionProcessView(context,eventDetailListModel);
            // Checked collapses the event group and unchecked expands it, the same toggle rule
            // used by the other sections.
            sampleQuotationDetailView.setOnCheckedListener((compoundButton, b) -> {
                if (b) {
                    sampleQuotationDetailView.groupView.setVisibility(View.GONE);
                } else {
                    sampleQuotationDetailView.groupView.setVisibility(View.VISIBLE);
                }
            });
            contentView.addView(sampleQuotationDetailView.rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单申请View
     *
     * @return
     */
    private View addOrderApplyView() {
        OrderApplyView orderApplyView = new OrderApplyView(context);
        String shieldCompanyId = object.data.detail.sn;
        String sellerId = String.valueOf(object.data.quote.quoteId);
        String demandId = String.valueOf(object.data.detail.samplesId);
        String quote_sn = object.data.quote.sn;
        orderApplyView.afterApplyButton.setOnClickListener(view -> {
             context.finish();
        });
        orderApplyView.applyNowButton.setOnClickListener(view -> {
            OrderQuotationDetailActivity.launch(context, ""+object.data.detail.customerId,shieldCompanyId,sellerId,demandId,quote_sn);
            context.finish();
        });
        return orderApplyView.rootView;
    }

    /**
     * 添加样品配方
     *
     * @return
     */
    private View addSampleFormulaView(Boolean groupVisible, ArrayList<SampleByoDataListModel.DataBean> items) {
        FormulaDetailView sampleFormulaView = new FormulaDetailView(context);
        sampleFormulaView.setItems(items);
        sampleFormulaView.setGroupVisible(groupVisible);
        sampleFormulaView.setOnCheckedListener((compoundButton, isChecked) -> {
            if (isChecked) {
                sampleFormulaView.groupView.setVisibility(View.GONE);
            } else {
                sampleFormulaView.groupView.setVisibility(View.VISIBLE);
            }
        });
        return sampleFormulaView.rootView;
    }

    /**
     * 设置测试时间
     *
     * @return
     */
    private View addSetUpTestSampleView() {
        SampleAppointView sampleAppointView = new SampleAppointView(context);
        sampleAppointView.setBookingJson(objString);
        try {
            JSONObject data = new JSONObject(objString).getJSONObject("data");
            JSONObject test = data.getJSONObject("test");
            if(test!=null) {
                try {
                    JSONObject booking = data.getJSONObject("booking");
                    if(booking!=null) {
                        String testTime = booking.getString("test_time");
                        if(!TextUtils.isEmpty(testTime)) {
                            sampleAppointView.timerText.setText(testTime);
                            sampleAppointView.submitButton.setVisibility(View.GONE);
                        }else {
                            sampleAppointView.submitButton.setVisibility(View.VISIBLE);
                            sampleAppointView.selectTimerLayout.setClickable(Boolean.TRUE);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e) {
        }
        sampleAppointView.setSampleDetail(object);
        return sampleAppointView.rootView;
    }

    /**
     * 设置试样时间
     *
     * @return
     */
    private View addSampleTestUseView(boolean groupVisible) {
        SampleAppointView2 sampleAppointView2 = new SampleAppointView2(context);
        sampleAppointView2.setSampleDetail(object);
        try {
            JSONObject data = new JSONObject(objString).getJSONObject("data");
            JSONObject test = data.getJSONObject("test");
            if(test!=null) {
                try {
                    JSONObject booking = data.getJSONObject("booking");
                    if(booking!=null) {
                        String testTime = booking.getString("test_time");
                        sampleAppointView2.timerText.setText(testTime);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e) {
        }
        sampleAppointView2.setGroupVisible(groupVisible);
        return sampleAppointView2.rootView;
    }

    /**
     * Result submission view for status 10, fed the whole model.
     */
    private View addSampleUseResult() {
        SampleTestSubmitView sampleTestSubmitView2 = new SampleTestSubmitView(context);
        sampleTestSubmitView2.setSampleDetail(object);
        return sampleTestSubmitView2.rootView;
    }

    /**
     * Loads the image URL at data.wuxing.detail.wxb with Glide and opens a full preview on tap
     * when the URL is non-empty. If any key is missing, there is no image and no click listener,
     * but the visibility flag and toggle still apply.
     */
    private View addPhysicalPropertiesView(boolean groupVisible) {
        SepDetailView sepDetailView = new SepDetailView(context);
        String jsonArray = objString;
        try {
            JSONObject orderObject = new JSONObject(jsonArray);
            JSONObject data = orderObject.getJSONObject("data");
            JSONObject results = data.getJSONObject("wuxing");
            JSONObject detail = results.getJSONObject("detail");
            String wxb = detail.getString("wxb");

            sepDetailView.rootView.setOnClickListener(view -> {
                if(!TextUtils.isEmpty(wxb)) {
                    PhotoPreViewActivity.launch(context,sepDetailView.picView,wxb);
                }
            });
            Glide.with(context)
                    .load(wxb)
                    .into(sepDetailView.picView);
        } catch (Exception e) {

        }
        sepDetailView.setGroupVisible(groupVisible);
        sepDetailView.setOnCheckedListener((compoundButton, isChecked) -> {
            if (isChecked) {
                sepDetailView.groupView.setVisibility(View.GONE);
            } else {
                sepDetailView.groupView.setVisibility(View.VISIBLE);
            }
        });
        return sepDetailView.rootView;
    }

    /**
     * Fills the delivery section from data.delivery. All seven fields are read before type is
     * checked, so one missing key throws and leaves the whole view unfilled. Type "p" and "s" show
     * the address and tracking number, type "z" shows a self-pickup photo and the staff phone, and
     * any other type keeps the defaults.
     */
    private View addDistributionDetailView(Boolean groupVisible) {
        DistributionDetailView distributionDetailView = new DistributionDetailView(context,groupVisible);
        String jsonArray = objString;

        distributionDetailView.setGroupVisible(groupVisible);
        try {
            JSONObject orderObject = new JSONObject(jsonArray);
            JSONObject data = orderObject.getJSONObject("data");
            JSONObject distribution = data.getJSONObject("delivery");
            String receive = distribution.getString("receiver");
            String track_number = distribution.getString("tracking_number");
            String third_party_name = distribution.getString("third_party");
            String addressDetail = distribution.getString("address");
            String companyTel = distribution.getString("phone");
            String workerTel = distribution.getString("staff_phone");
            String type = distribution.getString("type");
            // companyTelValue is written twice here, so the final text is data.delivery.phone, not
            // the default number.
            if ("p".equals(type)) {
                distributionDetailView.addressName.setText(context.getText(R.string.distribute_address));
                distributionDetailView.companyValue.setText(context.getString(R.string.pl));
                distributionDetailView.companyTelValue.setText(context.getText(R.string.defual_tel));
                distributionDetailView.addressView.setText(addressDetail);
                distributionDetailView.companyTelValue.setText(companyTel);
                distributionDetailView.noValue.setText(track_number);
                distributionDetailView.selfGetLayout.setVisibility(View.GONE);
            } else if ("z".equals(type)) {
                // The pickup photo key is read only for type "z"; if it is missing, the
                // self-pickup fields below are skipped.
                String picUrl = distribution.getString("photo");
                distributionDetailView.addressName.setText(context.getText(R.string.pl_self_address));
                distributionDetailView.addressView.setText(context.getString(R.string.defual_address));
                distributionDetailView.companyName.setVisibility(View.GONE);
                distributionDetailView.companyValue.setVisibility(View.GONE);
                distributionDetailView.noName.setText(context.getString(R.string.track_no));
                distributionDetailView.checkBoxContainer.setVisibility(View.GONE);
                distributionDetailView.noValue.setText(track_number);
                distributionDetailView.selfGetLayout.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(picUrl)
                        .into(distributionDetailView.selfGetPic);
                distributionDetailView.selfGetPic.setOnClickListener(view -> {
                    PhotoPreViewActivity.launch(context, distributionDetailView.selfGetPic, picUrl);
                });
                distributionDetailView.companyTelName.setVisibility(View.VISIBLE);
                distributionDetailView.companyTelName.setText(context.getString(R.string.self_get_person_tel));
                distributionDetailView.companyTelValue.setText(workerTel);
            } else if ("s".equals(type)) {
                distributionDetailView.addressName.setText(context.getText(R.string.distribute_address));
                distributionDetailView.companyValue.setText(context.getString(R.string.thrid_party));
                distributionDetailView.companyTelValue.setText(workerTel);
                distributionDetailView.addressView.setText(addressDetail);
                distributionDetailView.companyTelValue.setText(companyTel);
                distributionDetailView.noValue.setText(track_number);
                distributionDetailView.selfGetLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        distributionDetailView.setOnCheckedListener((compoundButton, isChecked) -> {
            if (isChecked) {
                distributionDetailView.groupView.setVisibility(View.GONE);
            } else {
                distributionDetailView.groupView.setVisibility(View.VISIBLE);
            }
        });
        return distributionDetailView.rootView;
    }

    /**
     * Shows the signed receipt sheet, with groupVisible passed as its signed state, and a toggle
     * that hides the image when checked. The image URL comes from data.received.qsd, and a tap
     * opens a preview when that URL is non-empty.
     */
    private View addSignatureSheetView(boolean groupVisible) {
        SignatureView signatureView = new SignatureView(context);
        String jsonArray = objString;
        signatureView.setSigned(groupVisible);
        signatureView.setArrowCheckedListener((compoundButton, isChecked) -> {
            if (isChecked) {
                signatureView.signatureView.setVisibility(View.GONE);
            } else {
                signatureView.signatureView.setVisibility(View.VISIBLE);
            }
        });

        try {
            JSONObject orderObject = new JSONObject(jsonArray);
            JSONObject data = orderObject.getJSONObject("data");
            JSONObject destory = data.getJSONObject("received");
            String photourl = destory.getString("qsd");

            signatureView.rootView.setOnClickListener(view -> {
                if(!TextUtils.isEmpty(photourl)) {
                    PhotoPreViewActivity.launch(context,signatureView.signatureView,photourl);
                }
            });

            Glide.with(context)
                    .load(photourl)
                    .into(signatureView.signatureView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureView.rootView;
    }

    @Override
    public SampleDetailImpController setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
        return this;
    }

    @Override
    public SampleDetailImpController setModelData(Object object,String headerValue) {
        this.object = (SampleDetailModel) object;
        addTopProgressView();
        addProcessDetailView();
        containerView.removeAllViews();
        containerView.addView(contentView);
        return this;
    }

    /**
     * Builds the quotation plan section shown first for every handled status, with the quote sn
     * and query. Assistants get the formula parts hidden and the screen shown at once. Otherwise
     * the activity loads the formula into formularContainer: success makes the screen visible,
     * while failure only shows a toast, so the screen stays invisible.
     */
    private View addSampleQuotationDetailView() {
        SamplePlanView samplePlanView = new SamplePlanView(context);
        String quotationQuery = object.data.quote.query;
        String formural = object.data.quote.formula;

        samplePlanView.lastStepDetailText.setText(context.getString(R.string.quotation_detail));
        samplePlanView.quotationSampleNoText.setText(context.getString(R.string.quotation_sample_no) + object.data.quote.sn);
        samplePlanView.quotationDetailLayout.setVisibility(View.GONE);
        samplePlanView.quotationSampleTimeText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(quotationQuery)) {
            samplePlanView.quotationSampleNamesText.setText(quotationQuery);
        }
        samplePlanView.sampleContentText.setVisibility(View.GONE);

        // The quote's sn keys the formula request.
        String quotationId = object.data.quote.sn;
        samplePlanView.formularNameText.setText(context.getString(R.string.sample_formuler));

        if(isAssistant) {//助手屏蔽报价详情和配方信息
            samplePlanView.formularContainerLayout.setVisibility(View.GONE);
            samplePlanView.formularContainer.setVisibility(View.GONE);
            samplePlanView.formularNameText.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }else{
            samplePlanView.formularContainerLayout.setVisibility(View.VISIBLE);
            samplePlanView.formularContainer.setVisibility(View.VISIBLE);
            samplePlanView.formularNameText.setVisibility(View.VISIBLE);
            mActivity.getQuotationDetailContent(quotationId, samplePlanView.formularContainer, new QuotationFormulaActivity.QuotationFormulaCallBack() {
                @Override
                public void loadSuccess() {
                    contentView.setVisibility(View.VISIBLE);
                }

                @Override
                public void loadFail(String errMsg) {
                    ToastUtils.show(mActivity,errMsg);
                }
            });
        }

        return samplePlanView.rootView;
    }
}
