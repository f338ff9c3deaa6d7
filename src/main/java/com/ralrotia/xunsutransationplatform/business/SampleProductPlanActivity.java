/*
 * Shows a sample's production plan and lets the customer confirm production. onCreate runs
 * checkAccount, whose reply sets isAssistant and starts querySampleDetail; a reply with a
 * non-negative code is parsed to a SampleDetailModel and drawn by setUpView. setUpView fills the
 * header and a SamplePlanView, then shows the content at once for an assistant or waits for
 * getQuotationDetailContent, inherited from QuotationFormulaActivity, to load the formula. The
 * confirm button, shown for status 1 and 13, runs confirmProduction, which on success posts
 * SampleListMessage and closes the page.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.message.SampleListMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.SampleDetailModel;
import com.ralrotia.xunsutransationplatform.update.SampleRequests;
import com.ralrotia.xunsutransationplatform.view.SamplePlanView;
import com.zhy.http.okhttp.callback.StringCallback;

import util.DateFormatter;
import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 生产计划 of a sample under review (status 0, 1, 2) or to be produced again (13): assistant
 * check, the sample detail as a plan, and the production confirm while the plan awaits it (1, 13).
 */
public class SampleProductPlanActivity extends QuotationFormulaActivity {

    private static final String TAG = "SampleDetailRequestBuilder";
    /**
     * Read by setUpView: true hides the formula section and skips the formula request.
     */
    private boolean isAssistant = false;

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    /**
     * A null context does nothing; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. sample_no
     * and customer_id feed both the detail and the confirm requests.
     */
    public static void launch(Context context, String sampleNo, String sampleStatus, String customerId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SampleProductPlanActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        intent.putExtra("sample_no", sampleNo);
        intent.putExtra("sample_status", sampleStatus);
        intent.putExtra("customer_id", customerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_product_plan_layout);
        RalroTiaApplication.activitiesList.add(this);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getString(R.string.product_plan));
        Button prePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        prePageBtn.setText(getString(R.string.back));
        prePageBtn.setOnClickListener(v -> finish());
        // The toolbar back button and the back-to-list button both just close the page.
        findViewById(R.id.sample_detail_back_2_list_btn).setOnClickListener(v -> finish());
        findViewById(R.id.sample_detail_sure_btn).setOnClickListener(v -> confirmProduction());
        checkAccount();
    }

    /**
     * Throws if the login info or its data is null. The assistant check, the detail request and
     * the confirm request all take the id from here.
     */
    private String accountId() {
        return String.valueOf(LoginStatus.acountInfo.data.id);
    }

    private void checkAccount() {
        showLoadingDialog();
        mAcountManagercount.queryAssistantStatus(accountId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // A non-zero code only shows the message; the data flag is still read and the
                    // detail requested. Parse errors are only logged, with no toast and no detail
                    // request.
                    if (object.getInt("code") != 0) {
                        ToastUtils.showToast(getApplicationContext(), object.getString("message"));
                    }
                    isAssistant = object.getBoolean("data");
                    querySampleDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "");
    }

    private void querySampleDetail() {
        // Without a network the page stops here with a toast, and the detail is never requested.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            return;
        }
        showLoadingDialog();
        SampleRequests.requestSampleDetail(this, accountId(), getIntent().getStringExtra("sample_no"),
                getIntent().getStringExtra("customer_id"), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only a negative code is a failure here; zero and positive codes are
                            // parsed and shown.
                            if (object.getInt("code") < 0) {
                                ToastUtils.showToast(getApplicationContext(), object.getString("message"));
                                return;
                            }
                            // Exceptions thrown while filling the views, such as a missing detail
                            // or quote part, also land in the catch below with the generic toast.
                            setUpView(new Gson().fromJson(response, SampleDetailModel.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                        }
                    }
                }, TAG);
    }

    /**
     * The plan stays INVISIBLE until the formula has loaded, or at once for an assistant, who
     * does not see the formula.
     */
    private void setUpView(SampleDetailModel model) {
        SampleDetailModel.DataBean.DetailBean detail = model.data.detail;
        SampleDetailModel.DataBean.QuoteBean quote = model.data.quote;
        View content = findViewById(R.id.plan_content_layout);
        // INVISIBLE rather than GONE keeps the content's space in the layout while the formula
        // loads.
        content.setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.quotation_id)).setText(getString(R.string.quotation_id_text, detail.sn));
        TextView customerText = (TextView) findViewById(R.id.quotation_customer_name);
        // The short name is preferred and the full name is the fallback; the line is hidden when
        // both are empty.
        String customer = TextUtils.isEmpty(detail.customerShortName) ? detail.customerFullName : detail.customerShortName;
        if (TextUtils.isEmpty(customer)) {
            customerText.setVisibility(View.GONE);
        } else {
            customerText.setText(getString(R.string.quotation_customer_name_str) + customer);
        }
        TextView statusText = (TextView) findViewById(R.id.sample_status);
        View buttonView = findViewById(R.id.button_layout);
        // The confirm buttons are hidden first and shown only for status 1 and 13. Any other
        // status leaves the status text as the layout set it.
        buttonView.setVisibility(View.GONE);
        switch (detail.status) {
            case 0:
                statusText.setText(getString(R.string.checking_in));
                break;
            case 1:
                statusText.setText(getString(R.string.check_success));
                buttonView.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusText.setText(getString(R.string.check_fail_2));
                break;
            case 13:
                statusText.setText(getString(R.string.sample_restart_production));
                buttonView.setVisibility(View.VISIBLE);
                break;
        }
        ((TextView) findViewById(R.id.pay_fun_value)).setText(getString(detail.free == 1 ? R.string.sample_free : R.string.pay_type_1));
        ((TextView) findViewById(R.id.tran_fun_value)).setText(getString("1".equals(detail.deliveryType) ? R.string.trans_pl : R.string.tran_self));
        ((TextView) findViewById(R.id.product_address_value)).setText(detail.receiver + " " + detail.tel + " " + detail.address);

        SamplePlanView planView = new SamplePlanView(this);
        ViewGroup planContainer = (ViewGroup) findViewById(R.id.container_view);
        // Clearing first leaves a single plan view in the container if the page is drawn again.
        planContainer.removeAllViews();
        planContainer.addView(planView.rootView);
        planView.lastStepDetailText.setText(getString(R.string.quotation_detail));
        planView.quotationContentText.setText(quote.query);
        planView.quotationNoText.setText(getString(R.string.quotation_sample_no) + quote.sn);
        planView.quotationSampleNamesText.setText(quote.formula);
        planView.sampleContentText.setVisibility(View.GONE);
        planView.quotationSampleNoText.setText(getString(R.string.sample_sn) + detail.sn);
        planView.quotationSampleTimeText.setText(getString(R.string.need_time) + DateFormatter.formatDate("" + detail.needTime));
        // Integer division by 100: a number of 250 shows as 2, followed by unit_quality_kg.
        int quantity = detail.number / 100;
        planView.quotationSampleWeightText.setText(getString(R.string.sample_weght) + quantity + getString(R.string.unit_quality_kg));
        // The price divided by 100 is printed with exactly two decimals, so a quotient of 12
        // prints as 12.00 and 12.5 as 12.50.
        planView.quotationSampleSumPriceText.setText(getString(R.string.samle_sum_price)
                + new DecimalFormat("0.00").format(quote.price / 100) + getString(R.string.unit_yun));
        planView.formularNameText.setText(getString(R.string.sample_formuler));
        // An assistant sees no formula: its section is removed and the content shown at once.
        if (isAssistant) {
            planView.formularContainerLayout.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            // The content appears only after the formula loads; on failure it stays invisible and
            // the error is shown in a toast.
            getQuotationDetailContent(quote.sn, planView.formularContainer, new QuotationFormulaCallBack() {
                @Override
                public void loadSuccess() {
                    content.setVisibility(View.VISIBLE);
                }

                @Override
                public void loadFail(String error) {
                    ToastUtils.showToast(getApplicationContext(), error);
                }
            });
        }
    }

    private void confirmProduction() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            return;
        }
        showLoadingDialog();
        SampleRequests.confirmSampleProduction(this, accountId(), getIntent().getStringExtra("sample_no"),
                getIntent().getStringExtra("customer_id"), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            // A negative code shows the server message and keeps the page open, so
                            // the user can confirm again.
                            if (object.getInt("code") < 0) {
                                ToastUtils.showToast(getApplicationContext(), object.getString("message"));
                                return;
                            }
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.has_sure));
                            // SampleListActivity reloads its visible tab on this message; this
                            // page then closes.
                            EventBus.getDefault().post(new SampleListMessage());
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                        }
                    }
                }, TAG);
    }
}
