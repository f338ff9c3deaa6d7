/*
 * Builds a new-quotation form from the preloaded standard data and submits it. onCreate gives a
 * QuotationSetUpController the data, the question container, the label flow layout and the submit
 * button. The controller reports the answers, customer and remark to submit, which joins the
 * answers into one JSON object string and posts it under the logged-in account's id. Between those
 * steps, each CustomerMessage on the EventBus is passed to the controller; the activity stays
 * registered with the bus from onCreate to onDestroy.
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

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.controller.QuotationSetUpController;
import com.ralrotia.xunsutransationplatform.message.CustomerMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.ProLoadDataBean;
import com.ralrotia.xunsutransationplatform.update.PreloadDataManager;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.TagFlowLayout;

import util.KeyboardUtils;
import util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * New inquiry: the questions of the preloaded standard data (QuotationSetUpController), an optional
 * customer picked from the customer list, a remark; submitted for the platform to price.
 */
public class QuotationProductActivity extends RalroTiaBaseActivity {

    private static final String TAG = "QuotationCreateRequestBuilder";

    /**
     * Set in onCreate; both the customer events and the submit button reach the form through it.
     */
    private QuotationSetUpController controller;

    public static void launch(Context from) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, QuotationProductActivity.class);
        if (!(from instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_product_activity_layout);
        // Registered here and unregistered in onDestroy, so the bus does not hold on to a finished
        // activity.
        EventBus.getDefault().register(this);
        RalroTiaApplication.activitiesList.add(this);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getString(R.string.quotation_apply));
        Button back = (Button) findViewById(R.id.title_prepage_btn);
        back.setText(getString(R.string.back));
        back.setOnClickListener(v -> finish());

        ProLoadDataBean data = null;
        try {
            // Any exception along this chain of fields leaves data null, and the controller is
            // still built with it.
            data = PreloadDataManager.loadProloadData(this).data.data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        controller = new QuotationSetUpController(this);
        controller.setContainerView((ViewGroup) findViewById(R.id.quotation_container));
        // The model and label container are set before control() runs; the submit button is bound
        // after it, with submit as its action.
        controller.setModelData(data, "");
        controller.setLabelContainer((TagFlowLayout) findViewById(R.id.label_container));
        controller.control();
        controller.setAnchorView((Button) findViewById(R.id.submit_btn), this::submit);
    }

    /**
     * A customer picked in the customer list (opened in pick mode from the customer row).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomerMessage message) {
        controller.onCustomer(message);
    }

    /**
     * The answers are JSON fragments keyed by the quoted question id, so they join into one object.
     */
    private void submit(HashMap<String, String> answers, String customer, String remark) {
        // Example: answers {"\"7\"": "\"red\"", "\"9\"": "2"} become {"7":"red","9":2}. The pair
        // order follows the HashMap's iteration order, and an empty map gives {}.
        StringBuilder query = new StringBuilder("{");
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            // A length above 1 means a pair already follows the opening brace, so a comma must
            // come first.
            if (query.length() > 1) {
                query.append(",");
            }
            query.append(answer.getKey()).append(":").append(answer.getValue());
        }
        query.append("}");
        String accountId;
        try {
            // Without login info the submit stops here, before the dialog opens, and nothing is
            // shown to the user.
            accountId = String.valueOf(LoginStatus.acountInfo.data.id);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        showLoadingDialog();
        ProductRequests.createQuotation(this, accountId, query.toString(), customer, remark, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                ToastUtils.show(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // A negative code keeps the form open with the server's message; any other
                    // code shows the waiting hint and closes the form.
                    if (json.getInt("code") < 0) {
                        ToastUtils.show(getApplicationContext(), json.getString("message"));
                    } else {
                        ToastUtils.show(getApplicationContext(), getString(R.string.quotation_waiting_hint));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }
}
