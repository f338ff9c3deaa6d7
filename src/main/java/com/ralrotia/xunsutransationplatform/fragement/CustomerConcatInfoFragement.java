/*
 * Shows a customer's contacts as a paged list of ConcatPeopleView rows inside a LinearLayout.
 * onCreateView inflates and binds the layout, sends the first request, then installs the refresh
 * handlers. Each request reads the "crmid" extra from the host activity's intent and sends the
 * current page. The reply goes through handleResult, parseContacts and fillList, which appends one
 * row per contact and stores the server's next page. The page string and the refreshing and
 * loadingMore flags are shared by the handlers and the network callbacks.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import util.NetworkUtils;
import util.ToastUtils;
import com.ralrotia.xunsutransationplatform.modle.CustomerContactInfoModel;
import com.ralrotia.xunsutransationplatform.update.AccountRequests;
import com.ralrotia.xunsutransationplatform.view.ConcatPeopleView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;

public class CustomerConcatInfoFragement extends RalroTiaBaseFrgagment {

    @BindView(R.id.qutation_recycleView)
    LinearLayout mQutationRecycleView;
    @BindView(R.id.xrefreshview)
    QRefreshLayout mXrefreshview;
    private ViewGroup rootView;
    private ViewGroup emptyView;
    /**
     * fillList replaces this with data.next after each non-empty page, so "0" also marks the first
     * page, the only one that may show the empty view.
     */
    private String page = "0";//从0开始,请求参数
    /**
     * Set by the refresh handlers and cleared in stopRefresh only for the state that is active.
     */
    boolean refreshing = false;
    boolean loadingMore = false;
    ArrayList<CustomerContactInfoModel.DataBean.ListBean> items = new ArrayList<>();

    public void stopRefresh() {
        // unbind sets this field to null in onDestroyView, and a network reply can still arrive
        // after that.
        if (mXrefreshview != null) {
            if (refreshing) {
                mXrefreshview.a();
                refreshing = Boolean.FALSE;
            }
            if (loadingMore) {
                mXrefreshview.b();
                loadingMore = Boolean.FALSE;
            }
        }
    }


    private void showEmptyView() {
        // Removing all children also removes the bound list and refresh layout, so the placeholder
        // replaces the whole content.
        rootView.removeAllViews();
        if (emptyView != null)
            rootView.removeView(emptyView);

        emptyView = (ViewGroup) View.inflate(getActivity(), R.layout.data_empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.hint_text)).setText(getString(R.string.no_data));
        rootView.addView(emptyView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in a field so showEmptyView can later swap its children.
        rootView = (ViewGroup) View.inflate(getActivity(), R.layout.customer_info_fragement_concat, null);
        // Binding must come before loadData and setupRefresh, which both use the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        // The first request is sent before the handlers exist; with both flags false, stopRefresh
        // after its reply leaves the layout untouched.
        loadData();
        setupRefresh();
        return rootView;
    }

    Unbinder unbinder;

    private void setupRefresh() {

        mXrefreshview.setLoadMoreEnable(Boolean.TRUE);
        // A refresh drops the shown contacts and starts again at page "0"; load-more asks for the
        // page after the last one shown.
        mXrefreshview.setRefreshHandler(new q.rorbin.qrefreshlayout.a.a_2() {
            @Override
            public void onRefresh(QRefreshLayout refreshLayout) {
                refreshing = true;
                page = "0";
                mQutationRecycleView.removeAllViews();
                loadData();
            }

            @Override
            public void onLoadMore(QRefreshLayout refreshLayout) {
                loadingMore = true;
                loadData();
            }
        });
    }


    private void loadData() {


        // When offline, only a toast and stopRefresh run: no request is sent and the loading
        // dialog is never shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getString(R.string.error_network_is_invalid));
            stopRefresh();
            return;
        }
        showLoadingDialog();

        String id = "";
        try {
            // Any exception in this block, such as a null activity or a host that is not a
            // RalroTiaBaseActivity, is caught below and ends the method without a request.
            id = getActivity().getIntent().getStringExtra("crmid");
            AccountRequests.requestCustomerDetail((RalroTiaBaseActivity) getActivity(), id, page, "10", "2", new StringCallback() {
                @Override
                public void onResponse(Object response, int id) {
                    onResult((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure the rows already shown stay as they are and the page is not
                    // advanced.
                    dissmissLoadingDialog();
                    stopRefresh();
                }

                public void onResult(String response, int id) {
                    dissmissLoadingDialog();
                    stopRefresh();
                    // An empty body shows a toast and leaves the list and page unchanged.
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToast(getActivity(), R.string.error_get_info_fail);
                    } else {
                        handleResult(response);
                    }
                }

            }, "");
        } catch (Exception e) {

        }
    }

    private void handleResult(String response) {
        Log.i("handleResultInfo",response);
        try {
            // The body is parsed twice, here to read "code" and later by Gson; a missing "code"
            // throws JSONException, which the catch below absorbs.
            JSONObject result = new JSONObject(response);
            if (result != null) {
                int code = result.getInt("code");
                if (code < 0) {
                    ToastUtils.showToast(getActivity(), result.getString("message"));
                } else {
                    // Zero or a positive code counts as success; parsing runs inside this try, so
                    // a Gson failure is caught here as well.
                    parseContacts(response);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * A null model, data or list adds nothing. An empty list shows the empty view only on page
     * "0", and on later pages it returns without changing page. For example, page "0" returning 10
     * contacts with next 1 adds ten rows and sets page to "1".
     */
    private void fillList(CustomerContactInfoModel customerContactInfoModel) {
        if (customerContactInfoModel != null) {
            if (customerContactInfoModel.data != null) {
                if (customerContactInfoModel.data.list != null) {
                    if (customerContactInfoModel.data.list.size() == 0) {
                        if ("0".equals(page))
                            showEmptyView();
                        return;
                    }
                    for (int i = 0; i < customerContactInfoModel.data.list.size(); i++) {
                        CustomerContactInfoModel.DataBean.ListBean bean = customerContactInfoModel.data.list.get(i);
                        ConcatPeopleView peopleView = new ConcatPeopleView(getActivity());
                        peopleView.addressText.setText("");
                        // Concatenating with "" turns a null field into the text "null".
                        peopleView.emailText.setText("" + bean.email);
                        peopleView.telText.setText("" + bean.tel);
                        peopleView.faxText.setText("" + bean.fax);
                        peopleView.mobilePhoneText.setText("" + bean.phone);
                        peopleView.occupyText.setText("" + bean.title);
                        peopleView.titleText.setText("" + bean.linkman);
                        mQutationRecycleView.addView(peopleView.rootView);
                    }
                    // page advances only after every row is added; the next load-more sends this
                    // value.
                    page = String.valueOf(customerContactInfoModel.data.next);
                }
            }
        }
    }

    private void parseContacts(String response) {

        Gson gson = new Gson();
        CustomerContactInfoModel customerContactInfoModel = gson.fromJson(response, CustomerContactInfoModel.class);

        fillList(customerContactInfoModel);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
