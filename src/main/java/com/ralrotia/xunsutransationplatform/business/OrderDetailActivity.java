/*
 * Shows one order's details by chaining two requests: it first asks whether the logged-in account
 * is an assistant, then fetches the order named by the "order_no" and "customer_id" extras that
 * launch puts in the intent. The assistant flag and the raw response go to an
 * OrderDetailImpController, which rebuilds the layout_container content on each successful load. A
 * pull-to-refresh sets isRefush and restarts the same chain from checkAccount, and the error
 * branches call stopRefresh to end the gesture. A successful load also wires the toolbar's right
 * button to share the order.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralrotia.xunsutransationplatform.update.OrderRequests;
import com.ralrotia.xunsutransationplatform.controller.OrderDetailImpController;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.OrderDetailModel;
import com.ralrotia.xunsutransationplatform.wxapi.ShareHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.a.a_2;

public class OrderDetailActivity extends QuotationFormulaActivity {

    private Toolbar mToolBar;
    private TextView mTexView;
    private Button mPrePageBtn;
    private Button mRightBtn;
    /**
     * Stays false until an assistant-status response parses, and is read by setUpController when
     * each new controller is built.
     */
    private boolean isAssistant = false;
    private QRefreshLayout refreshLayout;
    /**
     * Set to true on the first pull-to-refresh and never reset, so after that stopRefresh acts on
     * every completion, including loads not started by the gesture.
     */
    private boolean isRefush = false;
    /**
     * Replaced by a new instance on every successful load.
     */
    private OrderDetailImpController orderDetailController;

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Returns silently on a null context. A context that is not an Activity gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
     * activity task. Both ids are read back from the intent in queryOrderDetail, and null values
     * are passed through unchanged.
     */
    public static void launch(Context from, String orderNo, String customerId) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, OrderDetailActivity.class);
        if ((from instanceof Activity)) {
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        intent.putExtra("order_no", orderNo);
        intent.putExtra("customer_id", customerId);
        from.startActivity(intent);
    }

    /**
     * setUpToolBar must run before checkAccount, because the request callbacks use refreshLayout
     * and mRightBtn, which it looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_layout);
        setUpToolBar();
        RalroTiaApplication.activitiesList.add(this);
        checkAccount();
    }

    /**
     * If the login info can't be read, any exception returns before the loading dialog is shown,
     * so no request is sent and nothing needs dismissing. A non-empty response goes to
     * handleDataResult; an empty body or a request error shows a toast and ends the refresh.
     */
    public void checkAccount() {
        String acountId;
        try {
            acountId = String.valueOf(LoginStatus.acountInfo.data.id);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        showLoadingDialog();
        mAcountManagercount.queryAssistantStatus(acountId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                stopRefresh();
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToast(getApplicationContext(), (getString(R.string.error_get_info_fail)));
                    stopRefresh();
                } else {
                    handleDataResult(response);
                }
            }
        }, "");
    }

    /**
     * A nonzero code shows the server's message but does not stop the chain: "data" is still read
     * as a boolean and the order query still follows. For example, {"code":0,"data":true} sets
     * isAssistant to true and then calls queryOrderDetail. If "code" or "data" is missing or of
     * the wrong type, JSONObject throws, and the catch ends the refresh without loading the order.
     */
    private void handleDataResult(String responseResult) {
        try {
            JSONObject jsonObject = new JSONObject(responseResult);
            int code = jsonObject.getInt("code");
            if (0 != code) {
                String errorMsg = jsonObject.getString("message");
                ToastUtils.showToast(getApplicationContext(), errorMsg);
            }
            // "data" tells whether the current account is an assistant
            isAssistant = jsonObject.getBoolean("data");
            queryOrderDetail();
        } catch (Exception e) {
            e.printStackTrace();
            stopRefresh();
        }
    }

    /**
     * Skipped until a pull-to-refresh has happened, so the initial load never touches the refresh
     * layout.
     */
    private void stopRefresh() {
        if (isRefush) {
            refreshLayout.a();
        }
    }

    /**
     * The container is emptied first so that repeated loads don't stack views. The controller
     * receives both the parsed model and the raw JSON string.
     */
    private void setUpController(OrderDetailModel orderDetailModel, String orderDetailResult) {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_container);
        viewGroup.removeAllViews();
        orderDetailController = new OrderDetailImpController(this, orderDetailResult, isAssistant);
        orderDetailController.setContainerView(viewGroup);
        orderDetailController.setModelData(orderDetailModel, "");
    }

    /**
     * Connectivity is checked before anything is shown. The account id and both intent extras are
     * read when the request is built, and an exception while building it only dismisses the
     * dialog.
     */
    private void queryOrderDetail() {
        boolean isNetworkable = NetworkUtils.isNetworkAvailable(this /*上下文*/);
        if (!isNetworkable) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            stopRefresh();
            return;
        }
        try {
            showLoadingDialog();
            String accountId = String.valueOf(LoginStatus.acountInfo.data.id);
            String orderNo = getIntent().getStringExtra("order_no");
            String customerId = getIntent().getStringExtra("customer_id");
            OrderRequests.requestOrderDetail(this, accountId, orderNo, customerId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissLoadingDialog();
                    stopRefresh();
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                }

                @Override
                public void onResponse(String response, int id) {
                    dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToast(getApplicationContext(), (getString(R.string.error_get_info_fail)));
                    } else {
                        // The refresh ends before parsing, so the indicator stops even if
                        // handleResponse fails.
                        if (isRefush) {
                            refreshLayout.a();
                        }
                        handleResponse(response);
                    }
                }
            }, "");
        } catch (Exception e) {
            e.printStackTrace();
            dissmissLoadingDialog();
        }
    }

    /**
     * Only a negative code counts as an error: code -1 shows the server message, while 0 or any
     * positive code is parsed with Gson. A JSONException, such as a missing "code", is only
     * logged. Any other exception from parsing or from setUpController shows the generic failure
     * toast.
     */
    private void handleResponse(String response) {
        Gson gson = new Gson();
        try {
            JSONObject jb = new JSONObject(response);
            if (jb == null) {
                return;
            }
            int code = jb.getInt("code");
            if (code < 0) {
                ToastUtils.showToast(getApplicationContext(), jb.getString("message"));
            } else {
                OrderDetailModel orderDetailModel = gson.fromJson(response, OrderDetailModel.class);
                // The share listener is set again on each successful load and captures the latest
                // model. Its fields are read only when the button is clicked. String concatenation
                // turns a null name or query into the text "null".
                mRightBtn.setOnClickListener(v -> {
                    String orderNo = getIntent().getStringExtra("order_no");
                    ShareHelper.fetchAndShare(this, ShareHelper.ShareType.Order, this, "" +
                            orderDetailModel.data.detail.customerFullName, orderNo,
                            orderDetailModel.data.quote.query + "");
                });
                setUpController(orderDetailModel, response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
        }
    }

    /**
     * setBounds is needed because setCompoundDrawables draws the drawable with its existing
     * bounds. It does not size the drawable the way setCompoundDrawablesWithIntrinsicBounds does.
     */
    private void setUpToolBar() {
        refreshLayout = (QRefreshLayout) findViewById(R.id.xrefreshview);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mTexView = (TextView) findViewById(R.id.title_textView);
        mPrePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        mRightBtn = (Button) findViewById(R.id.right_icon_btn);
        mRightBtn.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_share);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRightBtn.setCompoundDrawables(null, null, drawable, null);
        mToolBar.setTitle("");
        mPrePageBtn.setText(getString(R.string.first_page));
        mTexView.setText(getString(R.string.my_orders));
        AddNavOnClickListener();

    }

    private void AddNavOnClickListener() {
        mPrePageBtn.setOnClickListener(v -> onKeyBack());
        // A pull restarts the whole chain from checkAccount, so the assistant status is fetched
        // again. Load-more does nothing.
        refreshLayout.setRefreshHandler(new a_2() {
            @Override
            public void onRefresh(QRefreshLayout refreshLayout) {
                isRefush = true;
                checkAccount();
            }

            @Override
            public void onLoadMore(QRefreshLayout refreshLayout) {
            }
        });
    }

    private void onKeyBack() {
        finish();
    }
}
