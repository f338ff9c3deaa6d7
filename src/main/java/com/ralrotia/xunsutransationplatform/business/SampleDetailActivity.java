/*
 * Shows one sample's detail page. onCreate and every pull-to-refresh run checkAccount, whose reply
 * sets isAssistant and then starts querySampleDetail, so the detail request always follows the
 * assistant check. A usable detail reply is parsed once to a SampleDetailModel, which wires the
 * share button, and is handed raw and parsed, with isAssistant, to a new SampleDetailImpController
 * that fills layout_container. The refreshing flag is set by the refresh handler and cleared,
 * together with a call on the layout, on the error paths and in the detail reply. The sample
 * number and customer id are the intent extras written by launch.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.ralrotia.xunsutransationplatform.controller.SampleDetailImpController;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.SampleDetailModel;
import com.ralrotia.xunsutransationplatform.update.SampleRequests;
import com.ralrotia.xunsutransationplatform.wxapi.ShareHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.a.a_2;

/**
 * 样料详情: assistant check, then the sample detail, shown by SampleDetailImpController. Pull to
 * refresh repeats both steps; the toolbar's right button shares the sample's link.
 */
public class SampleDetailActivity extends QuotationFormulaActivity {

    private static final String TAG = "SampleDetailRequestBuilder";
    /**
     * Filled from the assistant check's data before the detail request, then passed to the
     * controller that builds the page.
     */
    private boolean isAssistant = false;
    /**
     * True only between a pull-to-refresh and the end of the requests it started; stopRefreshing
     * and the detail reply each call the layout once and clear it.
     */
    private boolean refreshing = false;
    private QRefreshLayout refreshLayout;
    private Button mRightBtn;

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * A null context does nothing. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
     * for startActivity. sample_no and customer_id are read back by querySampleDetail.
     */
    public static void launch(Context from, String sampleNo, String customerId) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, SampleDetailActivity.class);
        if (!(from instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        intent.putExtra("sample_no", sampleNo);
        intent.putExtra("customer_id", customerId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_detail_layout);
        setUpToolBar();
        RalroTiaApplication.activitiesList.add(this);
        // First load; the same chain runs again on each pull-to-refresh.
        checkAccount();
    }

    private void setUpToolBar() {
        refreshLayout = (QRefreshLayout) findViewById(R.id.xrefreshview);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = (TextView) findViewById(R.id.title_textView);
        Button prePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        mRightBtn = (Button) findViewById(R.id.right_icon_btn);
        // The right toolbar button becomes the share button, but its click listener is set only
        // once a detail has loaded.
        mRightBtn.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_share);
        // setCompoundDrawables draws nothing without bounds, so the icon gets its minimum width
        // and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRightBtn.setCompoundDrawables(null, null, drawable, null);
        toolBar.setTitle("");
        prePageBtn.setText(getString(R.string.back));
        titleView.setText(getString(R.string.order_sample_detail));
        prePageBtn.setOnClickListener(v -> finish());
        // A pull marks refreshing before restarting the whole chain, so the replies know to clear
        // it; load-more does nothing.
        refreshLayout.setRefreshHandler(new a_2() {
            @Override
            public void onRefresh(QRefreshLayout layout) {
                refreshing = true;
                checkAccount();
            }

            @Override
            public void onLoadMore(QRefreshLayout layout) {
            }
        });
    }

    public void checkAccount() {
        String accountId;
        // Any failure reading the logged-in id, such as absent login info, ends the check with no
        // dialog, request or message.
        try {
            accountId = String.valueOf(LoginStatus.acountInfo.data.id);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        showLoadingDialog();
        mAcountManagercount.queryAssistantStatus(accountId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                stopRefreshing();
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // A non-zero code only shows the server message; the data flag is still read
                    // and the detail still requested. A reply without a boolean data field goes to
                    // the catch.
                    if (object.getInt("code") != 0) {
                        ToastUtils.showToast(getApplicationContext(), object.getString("message"));
                    }
                    isAssistant = object.getBoolean("data");
                    querySampleDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopRefreshing();
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                }
            }
        }, "");
    }

    private void querySampleDetail() {
        // Without a network the chain ends here with a toast, and any refresh state is cleared.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            stopRefreshing();
            return;
        }
        showLoadingDialog();
        SampleRequests.requestSampleDetail(this, String.valueOf(LoginStatus.acountInfo.data.id),
                getIntent().getStringExtra("sample_no"), getIntent().getStringExtra("customer_id"), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissLoadingDialog();
                        stopRefreshing();
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissLoadingDialog();
                        // Same check as stopRefreshing, done before the body is examined, so an
                        // empty or failing reply also clears the flag.
                        if (refreshing) {
                            refreshLayout.a();
                            refreshing = false;
                        }
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                        } else {
                            handleResponse(response);
                        }
                    }
                }, TAG);
    }

    private void stopRefreshing() {
        if (refreshing) {
            refreshLayout.a();
            refreshing = false;
        }
    }

    private void handleResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Only a negative code is a failure and shows the server message; zero and positive
            // codes go on to be parsed. Malformed JSON falls to the catch with the generic toast.
            if (object.getInt("code") < 0) {
                ToastUtils.showToast(getApplicationContext(), object.getString("message"));
                return;
            }
            SampleDetailModel model = new Gson().fromJson(response, SampleDetailModel.class);
            // The listener captures this reply's model, so sharing uses the latest loaded sample's
            // customer name, number and quote query.
            mRightBtn.setOnClickListener(v -> ShareHelper.fetchAndShare(this, ShareHelper.ShareType.Sample, this,
                    "" + model.data.detail.customerFullName, model.data.detail.sn, model.data.quote.query + ""));
            ViewGroup container = (ViewGroup) findViewById(R.id.layout_container);
            // A new controller is built for each reply, refreshes included, from the raw response,
            // the model and isAssistant.
            new SampleDetailImpController(this, response, isAssistant).setContainerView(container).setModelData(model, "");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
        }
    }
}
