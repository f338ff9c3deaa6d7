/*
 * Fetches one quotation's detail by its number for the logged-in account. It then hands both the
 * parsed QuotationDetailModel and the raw response to a QuotationOfOthersDetailController, which
 * builds the view inside root_view. The controller calls back into createPremium with the entered
 * price, and createPremium posts it with the creator id, the master id and the quotation number.
 * Both requests treat a negative code as a refusal and show the server's message; a successful
 * premium closes the screen.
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
import com.ralrotia.xunsutransationplatform.controller.QuotationOfOthersDetailController;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.QuotationDetailModel;
import com.ralrotia.xunsutransationplatform.update.ProductRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * A sub-account's quotation seen by its master account: the request, the formula and the total;
 * once priced, the master sets the premium (per ten thousand, in yuan) the sub-account pays.
 */
public class QuotationOthersDetailActivity extends RalroTiaBaseActivity {

    private static final String TAG = "QuotationOthersDetailRequestBuilder";

    /**
     * createId is sent as the creator when a premium is set. sn is the quotation number, used by
     * both the detail query and the premium request.
     */
    public static void launch(Context context, String createId, String content, String sn, String status) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QuotationOthersDetailActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("create_id", createId);
        intent.putExtra("quotation_detail_content", content);
        intent.putExtra("quotation_no", sn);
        intent.putExtra("quotation_detail", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_others_detail_activity_layout);
        RalroTiaApplication.activitiesList.add(this);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getString(R.string.menu_detail));
        Button back = (Button) findViewById(R.id.title_prepage_btn);
        back.setText(getString(R.string.back));
        back.setOnClickListener(v -> finish());
        queryDetail();
    }

    /**
     * Dereferences the stored login info; inside queryDetail any exception from it ends in the
     * catch block, which closes the loading dialog.
     */
    private String masterId() {
        return String.valueOf(LoginStatus.acountInfo.data.id);
    }

    private void queryDetail() {
        try {
            // The dialog opens before the request and is closed in each callback, or in the catch
            // block if building the request throws.
            showLoadingDialog();
            ProductRequests.requestQuotationDetail(this, masterId(), getIntent().getStringExtra("quotation_no"), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissLoadingDialog();
                    ToastUtils.show(getApplicationContext(), R.string.error_host_can_not_access);
                }

                @Override
                public void onResponse(String response, int id) {
                    dissmissLoadingDialog();
                    showDetail(response);
                }
            }, TAG);
        } catch (Exception e) {
            e.printStackTrace();
            dissmissLoadingDialog();
        }
    }

    private void showDetail(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A negative code leaves the screen open with only the toast; no detail view is built.
            if (json.getInt("code") < 0) {
                ToastUtils.show(getApplicationContext(), json.getString("message"));
                return;
            }
            // The same response is read twice: once as plain JSON for the code, and once by Gson
            // into the model. The controller receives both the model and the raw string.
            QuotationDetailModel model = new Gson().fromJson(response, QuotationDetailModel.class);
            QuotationOfOthersDetailController controller = new QuotationOfOthersDetailController(this);
            controller.setContainerView((ViewGroup) findViewById(R.id.root_view));
            controller.setModelData(model, response);
            // Registered after the model is set; the controller's action passes the entered price
            // string straight to createPremium.
            controller.setOnActionListener(this::createPremium);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or binding failure closes the screen instead of leaving it half built.
            finish();
        }
    }

    /**
     * The premium goes out as typed (yuan); the quotation belongs to the sub-account, the master
     * is the parent.
     */
    private void createPremium(String price) {
        showLoadingDialog();
        ProductRequests.createQuotationPremium(this, getIntent().getStringExtra("create_id"), masterId(),
                getIntent().getStringExtra("quotation_no"), price, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissLoadingDialog();
                        ToastUtils.show(getApplicationContext(), R.string.error_host_can_not_access);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only a non-negative code counts as success and closes the screen. A
                            // response that cannot be parsed leaves the screen open without any
                            // toast.
                            if (json.getInt("code") < 0) {
                                ToastUtils.show(getApplicationContext(), json.getString("message"));
                            } else {
                                ToastUtils.show(getApplicationContext(), R.string.setting_success);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, TAG);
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
