/*
 * A pass switch that starts checked picks the state, and unchecking it shows a reason group and
 * makes the reason required. Submit checks the network, takes the user id from LoginStatus and the
 * order sn and customer id from the detail given to setOrderDetail, shows a loading dialog and
 * sends the request. Each callback path dismisses the dialog. A non-negative code either finishes
 * the activity ("Y") or shows a dialog that finishes it on confirm ("N"), and in both cases posts
 * OrderListMessage on the event bus. setOrderDetail must be called before submitting, otherwise
 * reading the order data throws, the exception is printed and nothing is sent.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.message.OrderListMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.OrderDetailModel;
import com.ralrotia.xunsutransationplatform.update.OrderRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import util.NetworkUtils;
import util.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Bottom panel of the order detail screen. It submits the usage result to
 * OrderRequests.createOrderConfirm as "Y" (pass) or "N" (fail with a reason).
 */
public class OrderUseResultView {
    /**
     * Holds only "Y" or "N" and is changed by onPassChanged; the initial "Y" matches the switch
     * being set checked in findViews.
     */
    private String submitState = "Y";//Y通过；N不通过
    /**
     * Copy of the reason box taken at the last submit that passed validation; it is sent with "Y"
     * results as well.
     */
    private String reasonText = "";

    /**
     * Shown only while the result is "not passed", and it holds the reason input.
     */
    public View groupView;
    private SwitchButton passSwitch;
    private TextView passHintText;
    private EditText reasonEdit;
    private Button submitButton;
    public View rootView;
    private RalroTiaBaseActivity activity;
    private OrderDetailModel orderDetail;

    public OrderUseResultView(RalroTiaBaseActivity activity) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.order_use_result, null);
        findViews();
        // Listeners are bound after findViews has already checked the switch, so that initial
        // setChecked does not run onPassChanged.
        bindListeners();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public OrderUseResultView setOrderDetail(OrderDetailModel detail) {
        this.orderDetail = detail;
        return this;
    }

    private void bindListeners() {
        passSwitch.setOnCheckedChangeListener(this::onPassChanged);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    void onPassChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            groupView.setVisibility(View.GONE);
            passHintText.setText(activity.getString(R.string.order_no_exception));
            submitState = "Y";
        } else {
            groupView.setVisibility(View.VISIBLE);
            passHintText.setText(activity.getString(R.string.exception_order));
            submitState = "N";
        }
    }

    void onSubmitClick(View v) {
        submitOrder();
    }

    private static final String TAG = "SampleTestSubmitRequestBuilder";

    private void submitOrder() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.error_network_is_invalid));
            return;
        }
        try {
            // Needs LoginStatus.acountInfo to be loaded; if it is missing this throws, and the
            // catch below only prints the error without a toast.
            int uid = LoginStatus.acountInfo.data.id;
            String uidStr = String.valueOf(uid);
            String orderSN = orderDetail.data.detail.sn;
            String reasonStr = reasonEdit.getText().toString();
            String customerId = String.valueOf(orderDetail.data.detail.customerId);
            // A reason is required only for "N", and the check tests length only, so a reason of
            // spaces counts as given.
            if ("N".equals(submitState) && TextUtils.isEmpty(reasonStr)) {
                ToastUtils.showToast(activity, activity.getString(R.string.order_exception_reason));
                return;
            }

            this.reasonText = reasonStr;

            // Shown only after every check has passed; both callback paths dismiss it.
            activity.showLoadingDialog();
            OrderRequests.createOrderConfirm(activity, uidStr, orderSN, submitState, reasonText, customerId, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    handleResponse(response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A transport failure gets a generic host-unreachable toast, and the state and
                    // reason stay as they were so the user can submit again.
                    activity.dissmissLoadingDialog();
                    ToastUtils.showToast(activity, R.string.error_host_can_not_access);
                }

                public void handleResponse(String result, int requestId) {
                    activity.dissmissLoadingDialog();
                    // An empty body is treated as a failure, separate from an error code from the
                    // server.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showToast(activity, R.string.error_get_info_fail);
                    } else {
                        // Passes the state so handleSubmitResult can pick the follow-up for pass
                        // or fail.
                        handleSubmitResult(result, submitState);
                    }
                }
            }, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example {"code":-1,"message":"m"} toasts "m" and stays on screen, while {"code":0} with
     * "Y" toasts already_submit and finishes. A body with no "code" throws, and the error is only
     * printed.
     */
    private void handleSubmitResult(String response, String submitStateArg) {
        Log.i("handelInfo", "=" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            if (null != jsonObject) {
                if (jsonObject.getInt("code") < 0) {
                    ToastUtils.showToast(activity, jsonObject.getString("message"));
                } else {
                    if (submitStateArg.equals("Y")) {
                        ToastUtils.showToast(activity, activity.getString(R.string.already_submit));
                        activity.finish();
                    } else {
                        showExceptionDialog();
                    }

                    // Sent only for non-negative codes, after the toast or dialog has been
                    // started, so list screens can refresh.
                    EventBus.getDefault().post(new OrderListMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown only after a successful "N" submission; confirming it runs onExceptionDialogConfirm.
     */
    private void showExceptionDialog() {
        new MaterialDialog.Builder(activity)
                .a(R.string.order_exception)
                .a(activity.getResources().getDrawable(R.drawable.icon_done))
                .j(R.string.order_exception_content)
                .v(R.string.back_2_list)
                .w(activity.getResources().getColor(R.color.color_blue_unpressed))
                .a(this::onExceptionDialogConfirm)
                .b(Boolean.TRUE)
                .i();
    }

    void onExceptionDialogConfirm(MaterialDialog dialog, DialogAction which) {
        // Dismisses the dialog before finishing so it is not left attached to a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }

    private void findViews() {
        groupView = rootView.findViewById(R.id.group_view);
        passSwitch = (SwitchButton) rootView.findViewById(R.id.checkBox_pass);
        // Runs before bindListeners, so this starting state does not go through onPassChanged.
        passSwitch.setChecked(Boolean.TRUE);
        passSwitch.setTintColor(0x20addc);
        passHintText = (TextView) rootView.findViewById(R.id.pass_hint_text);
        submitButton = (Button) rootView.findViewById(R.id.submit);
        reasonEdit = (EditText) rootView.findViewById(R.id.reason_edit);
    }
}
