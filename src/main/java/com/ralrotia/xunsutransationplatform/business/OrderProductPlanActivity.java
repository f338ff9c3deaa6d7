/*
 * Shows one order's production plan and lets the user confirm it. Start-up runs a chain of
 * requests. checkAccount asks whether the logged-in user is an assistant, and its result triggers
 * queryOrderDetail. The order detail JSON is then parsed into an OrderDetailModel and drawn into
 * container_view by setUpView. The isAssistant flag set by the first request decides whether the
 * quotation formula section is hidden or loaded through getQuotationDetailContent, and the detail
 * content stays invisible until that choice resolves. The confirm button calls confirmProductPlan,
 * whose success posts an OrderListMessage on the default EventBus and closes the screen, while
 * parse failures swap the container for the error page from addSampleWaitPage.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.message.OrderListMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.OrderDetailModel;
import com.ralrotia.xunsutransationplatform.update.OrderRequests;
import com.ralrotia.xunsutransationplatform.view.SampleErrorPageView;
import com.zhy.http.okhttp.callback.StringCallback;

import util.DateFormatter;
import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderProductPlanActivity extends QuotationFormulaActivity {

    /**
     * Passed as the last argument of both OrderRequests calls; the assistant-status query passes
     * an empty string in that place instead.
     */
    private String TAG = "SampleDetailRequestBuilder";
    private TextView mTexView;
    private Toolbar mToolBar;
    private Button mPrePageBtn;
    private Button mRightBtn;

    /**
     * Holds whichever page is currently shown: the inflated detail layout or an error page. Each
     * setter looks it up again before clearing it.
     */
    private ViewGroup containerView;

    /**
     * Filled by handleDataResult before queryOrderDetail runs, so setUpView always sees the
     * server's answer. When true, the formula section is hidden and no formula request is made.
     */
    private boolean isAssistant = false;

    /**
     * Returns this activity typed as OrderProductPlanActivity, so the overridden base method
     * yields the concrete subclass.
     */
    @Override
    public OrderProductPlanActivity getActivityInstance() {
        return OrderProductPlanActivity.this;
    }

    /**
     * Hides the soft keyboard for this activity through KeyboardUtils.
     */
    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(OrderProductPlanActivity.this);
    }

    /**
     * Starts the screen for one order; the three strings travel as extras named order_no,
     * order_status and customer_id and are read back with getIntent. A null context does nothing.
     */
    public static void launch(Context context, String orderNo, String orderStatus,String customerId) {
        if (context != null) {
            Intent intent = new Intent(context, OrderProductPlanActivity.class);
            // Android refuses to start an activity from a non-Activity context unless
            // FLAG_ACTIVITY_NEW_TASK is set, so the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // An empty Bundle is attached under the key bundle alongside the three extras.
            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            intent.putExtra("order_no", orderNo);
            intent.putExtra("order_status", orderStatus);
            intent.putExtra("customer_id",customerId);
            context.startActivity(intent);
        }
    }

    /**
     * Binds the custom toolbar views; the Toolbar's own title is blanked so only title_textView
     * shows the product plan title.
     */
    private void setUpToolBar(){
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mTexView = (TextView) findViewById(R.id.title_textView);
        mPrePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        mRightBtn = (Button) findViewById(R.id.right_icon_btn);
        mToolBar.setTitle("");
        mPrePageBtn.setText(getString(R.string.back));
        mTexView.setText(getString(R.string.product_plan));
        AddNavOnClickListener();
    }

    /**
     * The back button closes the screen without any request or result.
     */
    private void AddNavOnClickListener(){
        mPrePageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and toolbar must exist before checkAccount, because the request chain it starts
        // ends by filling container_view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_product_plan_layout);
        setUpToolBar();
        // Registers this activity in the application-wide activitiesList.
        RalroTiaApplication.activitiesList.add(this);
        checkAccount();
    }


    /**
     * Sends the confirmation for the order number taken from the launching intent. It is only
     * reachable through the confirm button wired in setOnClickListener. Without network it shows a
     * toast and sends nothing.
     */
    private void confirmProductPlan() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            return;
        }

        try {
            // The dialog is dismissed in both callbacks, and also in the catch below if building
            // the request throws, for example when LoginStatus.acountInfo is not yet filled.
            showLoadingDialog();
            OrderRequests.confirmOrderProduction(this, String.valueOf(LoginStatus.acountInfo.data.id),
                    getIntent().getStringExtra("order_no"), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissLoadingDialog();
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dissmissLoadingDialog();
                            if(TextUtils.isEmpty(response)){
                                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                            }else{
                                handleResult(response);
                            }
                        }
                    }, TAG);
        } catch (Exception e) {
            e.printStackTrace();
            dissmissLoadingDialog();
        }
    }

    /**
     * First step of the load chain. If reading the user id throws, the method returns quietly: no
     * dialog is shown and the order detail is never requested, so the screen stays empty.
     */
    public void checkAccount(){
        String userId;
        try {
            userId = String.valueOf(LoginStatus.acountInfo.data.id);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        showLoadingDialog();
        // Unlike the two OrderRequests calls, this one has no network check before it.
        mAcountManagercount.queryAssistantStatus(userId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                if(TextUtils.isEmpty(response)){
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                }else{
                    // Only a non-empty body moves on to handleDataResult, which is the sole caller
                    // of queryOrderDetail.
                    handleDataResult(response);
                }
            }
        },"");
    }

    /**
     * Expects a body like {"code":0,"data":true}. A nonzero code only adds a toast with the server
     * message; the data flag is still read and the detail query still runs.
     */
    private void handleDataResult(String result){
        try {
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            if(code != 0){
                ToastUtils.showToast(getApplicationContext(), object.getString("message"));
            }

            // getBoolean throws when data is missing or not a boolean. The catch below then shows
            // a failure toast, and the order detail is not requested.
            isAssistant = object.getBoolean("data");
            queryOrderDetail();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
        }
    }

    /**
     * Handles the confirmation reply. Any code below zero, such as -1, shows the server message
     * and keeps the screen open. Zero or above shows the confirmed toast, posts OrderListMessage
     * so list subscribers can refresh, and finishes.
     */
    private void handleResult(String result) {
        Gson gson = new Gson();
        try {
            JSONObject object = new JSONObject(result);
            if (object != null) {
                int code = object.getInt("code");
                if (code < 0) {
                    ToastUtils.showToast(getApplicationContext(), object.getString("message"));
                } else {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.has_sure));
                    EventBus.getDefault().post(new OrderListMessage());
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            addSampleWaitPage();
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
        }
    }

    /**
     * Second step of the chain, keyed by the order number and customer id from the launching
     * intent. It uses the same network check and dialog handling as confirmProductPlan.
     */
    private void queryOrderDetail() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            return;
        }

        try {
            showLoadingDialog();
            OrderRequests.requestOrderDetail(this, String.valueOf(LoginStatus.acountInfo.data.id),
                    getIntent().getStringExtra("order_no"),getIntent().getStringExtra("customer_id"), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissLoadingDialog();
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dissmissLoadingDialog();
                            if(TextUtils.isEmpty(response)){
                                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                            }else{
                                handleResponse(response);
                            }
                        }
                    }, TAG);
        } catch (Exception e) {
            e.printStackTrace();
            dissmissLoadingDialog();
        }
    }

    /**
     * A negative code shows the server message and returns without touching the container.
     * Otherwise the full body is mapped by Gson onto OrderDetailModel.
     */
    private void handleResponse(String result) {
        Gson gson = new Gson();
        try {
            JSONObject object= new JSONObject(result);
            if(object != null) {
                int code = object.getInt("code");
                if (code < 0) {
                    ToastUtils.showToast(getApplicationContext(), object.getString("message"));
                    return;
                }

                OrderDetailModel model = gson.fromJson(result, OrderDetailModel.class);
                // setUpView runs inside this try, so an exception thrown from its unguarded lines,
                // such as a missing detail object, lands in the catches below and shows the error
                // page.
                setUpView(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            addSampleWaitPage();
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
        } catch (Exception e) {
            e.printStackTrace();
            addSampleWaitPage();
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
        }
    }

    /**
     * Rebuilds the detail page from scratch each time: the container is cleared, the new layout
     * added, then every field filled. The content is added as INVISIBLE and revealed only when the
     * formula decision is made.
     */
    private void setUpView(OrderDetailModel model) {
        if (model != null) {
            // The inflated view must be in the activity hierarchy before the activity-level
            // findViewById calls below, or they would return null.
            final View contentView = View.inflate(this, R.layout.order_product_plan_detail_layout, null);
            containerView = (ViewGroup) findViewById(R.id.container_view);
            containerView.removeAllViews();
            containerView.addView(contentView);
            contentView.setVisibility(View.INVISIBLE);

            TextView packageValiTv = (TextView) findViewById(R.id.package_value);
            TextView sampleSn = (TextView) findViewById(R.id.quotation_sample_no);
            TextView sampleNewTime = (TextView) findViewById(R.id.order_time_delay);

            RelativeLayout packageLayout=(RelativeLayout) findViewById(R.id.package_layout);

            TextView caption = (TextView) findViewById(R.id.quotation_content);
            TextView sn = (TextView) findViewById(R.id.quotation_no);
            TextView needTime = (TextView) findViewById(R.id.quotation_sample_time);
            TextView number = (TextView) findViewById(R.id.quotation_sample_weight);
            TextView price = (TextView) findViewById(R.id.quotation_sample_sum_price);
            TextView totalNumberTv=(TextView) findViewById(R.id.sum_aount_value);

            TextView quotationNo=(TextView) findViewById(R.id.quotation_id);
            TextView sampleStatus=(TextView) findViewById(R.id.sample_status);

            TextView formula = (TextView) findViewById(R.id.quotation_sample_names);
            TextView sampleName=(TextView) findViewById(R.id.sample_content);
            TextView productPrice = (TextView) findViewById(R.id.sum_price_value);
            TextView productNeedTime = (TextView) findViewById(R.id.product_time_value);

            TextView payType = (TextView) findViewById(R.id.pay_fun_value);
            TextView deliveryType = (TextView) findViewById(R.id.tran_fun_value);
            TextView address = (TextView) findViewById(R.id.product_address_value);


            TextView customerTV = (TextView) contentView.findViewById(R.id.quotation_customer_name);
            View buttonView = (View) findViewById(R.id.button_layout);

            LinearLayout mLinearlayout = (LinearLayout) findViewById(R.id.sample_content_layout);

            // Groups thousands and always keeps two decimals, so 1234.5 shows as 1,234.50 and 0.5
            // as 0.50.
            DecimalFormat df = new DecimalFormat("###,##0.00");

            // Any exception while reading isPackage hides the whole package row rather than
            // leaving it blank.
            try {
                if(model.data.detail.isPackage == 1){
                    packageValiTv.setText(getString(R.string.yes));
                }else{
                    packageValiTv.setText(getString(R.string.no));
                }
            } catch (Exception e) {
                packageLayout.setVisibility(View.GONE);
            }

            // The quantity is divided by 100 before formatting and shown in kilograms.
            totalNumberTv.setText(df.format((float)(model.data.detail.number / 100)) + getString(R.string.unit_quality_kg));

            sampleNewTime.setText(getString(R.string.sample_delay_to , model.data.detail.delayDate));

            // Prefers the short customer name and falls back to the full name. If both are empty
            // the row is hidden. For example, short "" and full "Acme Ltd" shows the label
            // followed by "Acme Ltd".
            if (!(TextUtils.isEmpty(model.data.detail.customerShortName) && TextUtils.isEmpty(model.data.detail.customerFullName))) {
                customerTV.setText(getString(R.string.quotation_customer_name_str)
                        + (TextUtils.isEmpty(model.data.detail.customerShortName) ? model.data.detail.customerFullName : model.data.detail.customerShortName));
            } else {
                if (TextUtils.isEmpty(model.data.detail.customerShortName) && TextUtils.isEmpty(model.data.detail.customerFullName)) {
                    customerTV.setVisibility(View.GONE);
                }
            }

            // Receiver, phone and address are joined with single spaces into one line for the
            // address field.
            final StringBuffer addressBuffer = new StringBuffer();

            // Failures from here on are only logged, so fields not reached keep their layout
            // defaults, while the buttons are still wired below.
            try {
                String orderStatus = getIntent().getStringExtra("order_status");
                String
                        nunSn = model.data.detail.sn,
                        quotaionMessage = model.data.quote.query,
                        formulaId = model.data.quote.formula,
                        productId = model.data.quote.price;
                int needTimeValue = model.data.detail.needTime;

                int payTypeValue = model.data.detail.payType;


                String typeTv = model.data.detail.deliveryType;

                addressBuffer
                        .append(model.data.detail.receiver)
                        .append(" ")
                        .append(model.data.detail.tel)
                        .append(" ")
                        .append(model.data.detail.address);

                final String id = model.data.detail.samplesSn;

                sampleSn.setText(getString(R.string.sample_sn) + id);
                caption.setText(quotaionMessage);
                sn.setText(getString(R.string.quotation_sample_no) + model.data.quote.sn);
                needTime.setText(getString(R.string.need_time) + DateFormatter.formatTime("" + model.data.samples.detail.needTime));
                // The sample quantity is divided by 100 as a double, so 1250 shows as 12.5.
                Double pric = new Double(model.data.samples.detail.number) / 100;
                number.setText(getString(R.string.sample_weght) + pric + getString(R.string.unit_quality_kg));
                String pi = model.data.samples.quote.price + "";
                DecimalFormat df2 = new DecimalFormat("0.00");

                // The price is stored in hundredths and shown with two decimals: 12345 becomes
                // 123.45.
                Double m = Double.parseDouble(pi) / 100;
                price.setText(getString(R.string.samle_sum_price) + df2.format(m) + getString(R.string.unit_yun));

                LinearLayout formularContainerLayout = (LinearLayout)findViewById(R.id.formular_container_layout);
                // Assistants skip the formula request and see the content at once. Other users see
                // it only after loadSuccess; on loadFail the content stays invisible and the error
                // text is toasted.
                if(isAssistant){
                    formularContainerLayout.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                }else{
                    this.showLoadingDialog();
                    getQuotationDetailContent(model.data.quote.sn, mLinearlayout,
                            new QuotationFormulaCallBack() {
                                @Override
                                public void loadSuccess() {
                                    dissmissLoadingDialog();
                                    contentView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void loadFail(String error) {
                                    dissmissLoadingDialog();
                                    ToastUtils.showToast(getApplicationContext(), error);
                                }
                            });
                }

                // The model's status replaces the intent's order_status extra; the extra is used
                // only if reading the status throws.
                try {
                    orderStatus = model.data.detail.status + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only status 1 shows the confirm buttons. Statuses 0 and 2 hide them, and any
                // other value leaves the status text and button visibility as the layout defines.
                if ("0".equals(orderStatus)) {
                    sampleStatus.setText(getString(R.string.checking_in));
                    buttonView.setVisibility(View.GONE);
                }

                if ("1".equals(orderStatus)) {
                    sampleStatus.setText(getString(R.string.check_success));
                    buttonView.setVisibility(View.VISIBLE);
                }

                if ("2".equals(orderStatus)) {
                    sampleStatus.setText(getString(R.string.check_fail_2));
                    buttonView.setVisibility(View.GONE);
                }

                // Pay types 1 and 2 have their own text; every other value, including 0, falls to
                // the third.
                if (payTypeValue == 1) {
                    payType.setText(getString(R.string.pay_type_1));
                } else if (payTypeValue == 2) {
                    payType.setText(getString(R.string.pay_type_2));
                } else {
                    payType.setText(getString(R.string.pay_type_3));
                }

                // The delivery type is compared as a string: only "1" means the platform transport
                // text, and anything else, null included, shows self pickup.
                if ("1".equals(typeTv)) {
                    deliveryType.setText(getString(R.string.trans_pl));
                } else {
                    deliveryType.setText(getString(R.string.tran_self));
                }

                if (!TextUtils.isEmpty(nunSn)) {
                    quotationNo.setText(getString(R.string.quotation_id_text, nunSn));
                }

                if (!TextUtils.isEmpty(formulaId)) {
                    formula.setText(formulaId);
                }

                // The product price string is parsed as a number of hundredths, e.g. "9900" shows
                // 99.00. A non-numeric value throws into the catch below.
                if (!TextUtils.isEmpty(productId)) {
                    DecimalFormat dfproduct = new DecimalFormat("0.00");
                    Double mproduct = Double.parseDouble(productId) / 100;
                    String caa = dfproduct.format(mproduct);
                    productPrice.setText(dfproduct.format(mproduct) + getString(R.string.unit_yun));
                }

                if (!TextUtils.isEmpty(String.valueOf(needTimeValue))) {
                    productNeedTime.setText(DateFormatter.formatDate(String.valueOf(needTimeValue)));
                }

                if (!TextUtils.isEmpty(addressBuffer.toString())) {
                    address.setText(addressBuffer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Called even when the field filling above failed, so back and confirm always get
            // listeners.
            setOnClickListener(buttonView);
        }
    }

    /**
     * Both buttons are looked up inside the button layout. Back closes the screen, and confirm
     * relabels the sure button and calls confirmProductPlan.
     */
    private void setOnClickListener(View buttonView) {
        if (buttonView != null) {
            Button back = (Button) buttonView.findViewById(R.id.sample_detail_back_2_list_btn);
            Button sure = (Button) buttonView.findViewById(R.id.sample_detail_sure_btn);
            sure.setText(getString(R.string.ensure_order_apply));
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmProductPlan();
                }
            });
        }
    }

    /**
     * Replaces the container's content with an error page carrying the check message. Its setters
     * chain, each returning the page view.
     */
    private void addSampleWaitPage() {
        containerView = (ViewGroup) findViewById(R.id.container_view);
        containerView.removeAllViews();
        final SampleErrorPageView sampleErrorPageView = new SampleErrorPageView(this);
        sampleErrorPageView.setMessageText(getString(R.string.check_str)).setBackText(getString(R.string.back_2_list))
                .setApplyText(getString(R.string.new_sample_apply)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })
                .setApplyClickListener(new View.OnClickListener() {
                    // finish only schedules closing, so the launch on the next line still runs and
                    // the new sample form opens while this screen goes away.
                    @Override
                    public void onClick(View v) {
                        finish();
                        SampleApplyActivity.launch(OrderProductPlanActivity.this, "sn",0);
                    }
                });
        containerView.addView(sampleErrorPageView.rootView);
    }

    /**
     * Builds the same error page as addSampleWaitPage but with the check-fail message, and puts it
     * in place of the container's content.
     */
    private void addSampleCheckFailPage() {
        containerView = (ViewGroup) findViewById(R.id.container_view);
        containerView.removeAllViews();
        final SampleErrorPageView sampleErrorPageView = new SampleErrorPageView(this);
        sampleErrorPageView.setMessageText(getString(R.string.check_fail)).setBackText(getString(R.string.back_2_list))
                .setApplyText(getString(R.string.new_sample_apply)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        })
                .setApplyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        containerView.addView(sampleErrorPageView.rootView);
    }
}
