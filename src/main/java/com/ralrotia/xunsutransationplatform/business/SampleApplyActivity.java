/*
 * Loads the quotation's info for the logged-in account, then builds a sample application form and
 * submits it. setUpForm picks SampleApplyComController when the info lists byo items and
 * SampleApplySimController otherwise. It gives the chosen controller the container, the sample
 * price from the intent and the submit button, then fills in the default address. Dates and
 * addresses picked on other screens arrive as EventBus events and are forwarded to the controller
 * once it exists. A successful submit posts SampleApplySuccess, opens the sample list and closes
 * this screen.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.controller.SampleApplyComController;
import com.ralrotia.xunsutransationplatform.controller.SampleApplySimController;
import com.ralrotia.xunsutransationplatform.controller.SampleBaseController;
import com.ralrotia.xunsutransationplatform.message.AddressMessage;
import com.ralrotia.xunsutransationplatform.message.SampleApplySuccess;
import com.ralrotia.xunsutransationplatform.message.TimeSelectModel;
import com.ralrotia.xunsutransationplatform.modle.AddressDefaultModel;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.QuotationInfoModel;
import com.ralrotia.xunsutransationplatform.params.SamplePrams;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.ralrotia.xunsutransationplatform.update.SampleRequests;
import com.ralrotia.xunsutransationplatform.update.TradeRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 样料申请: loads the quote info, shows the simple form, or the compound one when the quote has
 * customer-supplied (byo) items, and sends the filled SamplePrams. Picked dates and addresses
 * arrive on the EventBus while this screen is behind the calendar or the address list.
 */
public class SampleApplyActivity extends RalroTiaBaseActivity {

    private static final String TAG = "SampleApplyRequestBuilder";
    /**
     * Null until the quotation info arrives and setUpForm runs; the event handlers check this, so
     * an event that comes before the form is built is dropped.
     */
    private SampleBaseController controller;

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    /**
     * price is passed on to whichever controller builds the form.
     */
    public static void launch(Context context, String quoteSn, float price) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SampleApplyActivity.class);
        if (!(context instanceof Activity)) {
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        intent.putExtra("quotation_no", quoteSn);
        intent.putExtra("sample_price", price);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_apply_act_layout);
        RalroTiaApplication.activitiesList.add(this);
        // Unregistered in onDestroy, so the bus does not keep a finished activity.
        EventBus.getDefault().register(this);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        toolBar.setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getString(R.string.sample_apply_title));
        Button prePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        prePageBtn.setText(getString(R.string.back));
        prePageBtn.setOnClickListener(v -> finish());
        queryQuotationInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeSelectModel model) {
        // A date picked before the form exists is ignored.
        if (controller != null) {
            controller.time(model.date, model.code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressMessage message) {
        if (controller != null) {
            controller.address(message);
        }
    }

    private String accountId() {
        // Reads the logged-in account's id again for each request made here.
        return String.valueOf(LoginStatus.acountInfo.data.id);
    }

    private void queryQuotationInfo() {
        // With no network the request is never sent and no form or controller is created; only the
        // toast appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            return;
        }
        showLoadingDialog();
        ProductRequests.requestQuotationInfo(this, accountId(), getIntent().getStringExtra("quotation_no"), new StringCallback() {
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
                    // A negative code shows the server's message and builds no form.
                    if (object.getInt("code") < 0) {
                        ToastUtils.showToast(getApplicationContext(), object.getString("message"));
                        return;
                    }
                    // Any exception while parsing or while building the form in setUpForm ends in
                    // the get-info failure toast.
                    setUpForm(new Gson().fromJson(response, QuotationInfoModel.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                }
            }
        }, TAG);
    }

    /**
     * The default address is fetched only after control(), because the controllers write it into
     * views that control() creates.
     */
    private void setUpForm(QuotationInfoModel model) {
        // A missing sample_price extra reads as 0.
        float price = getIntent().getFloatExtra("sample_price", 0);
        // A null byo list and an empty one both mean no customer-supplied items, so the simple
        // form is used.
        boolean byo = model.data.byo != null && !model.data.byo.isEmpty();
        controller = byo ? new SampleApplyComController(this, price) : new SampleApplySimController(this, price);
        // setContainerView returns the controller, so the model is set in the same chain.
        controller.setContainerView((ViewGroup) findViewById(R.id.content_view)).setModelData(model, "");
        controller.setSubmitListener(this::submitSample);
        controller.control((Button) findViewById(R.id.submit_btn));
        queryDefaultAddress();
    }

    private void queryDefaultAddress() {
        // Errors are ignored, so the address stays unfilled and no message is shown.
        TradeRequests.requestDefaultAddress(this, accountId(), "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Only a non-negative code fills in the address; a parse error is printed and
                    // dropped.
                    if (new JSONObject(response).getInt("code") >= 0) {
                        controller.address(new Gson().fromJson(response, AddressDefaultModel.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, TAG);
    }

    private void submitSample(SamplePrams params, int type) {
        showLoadingDialog();
        SampleRequests.createSample(this, accountId(), params, new StringCallback() {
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
                    // A negative code keeps the form open with the server's message.
                    if (object.getInt("code") < 0) {
                        ToastUtils.showToast(getApplicationContext(), object.getString("message"));
                        return;
                    }
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.sample_apply_success));
                    // The success event goes out before the list opens, so subscribers can react;
                    // then this form closes.
                    EventBus.getDefault().post(new SampleApplySuccess());
                    SampleListActivity.launch(SampleApplyActivity.this);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that cannot be parsed shows the failure toast and leaves the form
                    // open.
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.apply_fail));
                }
            }
        }, TAG);
    }
}
