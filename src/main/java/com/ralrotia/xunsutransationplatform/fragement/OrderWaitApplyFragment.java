/*
 * Shows a pull-to-refresh list of the logged-in account's orders, fetched ten at a time through
 * SampleRequests.requestOrderSampleList. Pull-to-refresh and reloadFromStart reset nextPage to "0"
 * and empty orders, while load-more keeps nextPage; all of them then call loadOrders, whose
 * callback passes the JSON body to handleResult. handleResult appends each page to orders and
 * stores the server's next marker in nextPage for the following request. An empty or unparsable
 * first page swaps the whole view for an empty hint. The refreshing and loadingMore flags record
 * which gesture started a request, so finishLoading can close exactly that one when the request
 * ends.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.SampleAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.WaitForOrderListModel;
import com.ralrotia.xunsutransationplatform.update.SampleRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.a.a_2;

import util.NetworkUtils;
import util.ToastUtils;

/**
 * Lists orders as pages of 10 from SampleRequests.requestOrderSampleList, with pull-to-refresh and
 * load-more that share one request path.
 */
public class OrderWaitApplyFragment extends RalroTiaBaseFrgagment {

    private QRefreshLayout refreshLayout;
    private ListView listView;

    private SampleAdapter adapter;
    private ViewGroup rootView;
    /**
     * Given to the adapter once in initViews; after that only this list is changed, always
     * followed by notifyDataSetChanged, and no other list is handed to the adapter.
     */
    private ArrayList<WaitForOrderListModel.DataBean.ListBean> orders = new ArrayList<>();
    /**
     * Paging marker sent with each request. "0" means the first page, and handleResult also uses
     * it to choose between the empty view and a no-more-data toast.
     */
    private String nextPage = "0";
    /**
     * Set by a gesture handler or reloadFromStart and cleared by finishLoading once that request
     * has ended.
     */
    boolean refreshing = false;
    boolean loadingMore = false;

    /**
     * Runs on every way a load ends: no network, a request error, a response, or an exception
     * while building the request. It acts only on the flag that is set and then clears it, so a
     * second call does nothing. It also does nothing before initViews has found refreshLayout.
     */
    public void finishLoading() {
        if (refreshLayout != null) {
            if (refreshing) {
                refreshLayout.a();
                refreshing = false;
            }

            if (loadingMore) {
                refreshLayout.b();
                loadingMore = false;
            }
        }
    }

    /**
     * Starts over from page "0". Setting refreshing makes the finishLoading that follows this load
     * behave as it does after a pull-to-refresh. The adapter null check covers a call made before
     * onCreateView has run.
     */
    public void reloadFromStart() {
        refreshing = true;
        nextPage = "0";
        orders.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        loadOrders();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.order_wait_fragment_layout, null);

        initViews(rootView);
        // The first page is requested before setupRefresh registers the handlers. Both gesture
        // flags are still false at that point, so finishLoading changes nothing when this load
        // completes.
        loadOrders();
        setupRefresh();
        return rootView;
    }

    private void loadOrders() {
        // The network check comes before the loading dialog, so an offline attempt only shows a
        // toast and clears the gesture state.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getString(R.string.error_network_is_invalid));
            finishLoading();
            return;
        }

        showLoadingDialog();

        try {
            // If the login data is missing, the exception is caught below, the loading state is
            // ended and no request is sent.
            String sn = String.valueOf(LoginStatus.acountInfo.data.id);
            SampleRequests.requestOrderSampleList((RalroTiaBaseActivity) getActivity(), sn, "10", nextPage,
                    new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissLoadingDialog();
                    finishLoading();
                }

                @Override
                public void onResponse(Object response, int id) {
                    onResult((String) response, id);
                }

                // The dialog and gesture state are ended before the body is examined, so they
                // close even when handleResult returns early or throws.
                public void onResult(String response, int id) {
                    dissmissLoadingDialog();
                    finishLoading();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToastRes(getActivity(), R.string.error_get_info_fail);
                    } else {
                        handleResult(response);
                    }
                }
            }, "");

        } catch (Exception e) {
            e.printStackTrace();
            dissmissLoadingDialog();
            finishLoading();
        }
    }

    /**
     * Reads the code field with org.json, then maps the whole body with Gson. An error code,
     * missing data, or an empty list each end the method before orders is touched.
     */
    private void handleResult(String info) {
        Log.i("handleResultInfo", info);
        Gson gson = new Gson();
        JSONObject object = null;
        int code = -1;
        try {
            object = new JSONObject(info);
            if (null == object) return;

            code = object.getInt("code");
            // A negative code counts as an error: the server's message is shown as a toast and
            // orders is left unchanged.
            if (code < 0) {
                ToastUtils.showToast(getActivity(), object.getString("message"));
                return;
            }

            WaitForOrderListModel applyModel = gson.fromJson(info, WaitForOrderListModel.class);
            if (applyModel.data == null) return;

            // Example: on the first load (nextPage "0") an empty or missing list swaps in the
            // empty view. Once nextPage has moved past "0", the same result only shows the
            // no_more_date toast.
            if (applyModel.data.list == null || applyModel.data.list.size() == 0) {
                if ("0".equals(nextPage))
                    showEmptyView();
                else
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_more_date));
                return;
            }

            // Makes sure a first page replaces the existing rows instead of adding to them.
            if ("0".equals(nextPage))
                orders.clear();

            // Stores the server's data.next as text for the next load-more. For example, a next of
            // 2 is later sent as "2".
            nextPage = applyModel.data.next + "";
            orders.addAll(applyModel.data.list);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            // Any parse or mapping failure ends up here. While nextPage is still "0" it is treated
            // as having no data at all; otherwise it is treated as the end of the list.
            if ("0".equals(nextPage)) {
                showEmptyView();
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_data));
            } else {
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_more_date));
            }
            e.printStackTrace();
        }
    }


    /**
     * Removes every child of rootView, including the refresh layout and the list, and puts a hint
     * view in their place. Nothing in this class adds those views back.
     */
    public void showEmptyView() {
        rootView.removeAllViews();
        View emptyView = View.inflate(getActivity(), R.layout.data_empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.hint_text)).setText(getString(R.string.no_wait_order_data));
        rootView.addView(emptyView);
    }

    /**
     * onRefresh resets to page "0" and empties the rows before loading. onLoadMore keeps nextPage,
     * so its request asks for the page after the last one received.
     */
    private void setupRefresh() {
        refreshLayout.setRefreshHandler(new a_2() {
            @Override
            public void onRefresh(QRefreshLayout refreshLayout) {
                refreshing = true;
                nextPage = "0";
                orders.clear();
                adapter.notifyDataSetChanged();
                loadOrders();
            }

            @Override
            public void onLoadMore(QRefreshLayout refreshLayout) {
                loadingMore = true;
                loadOrders();
            }
        });
    }


    private void initViews(View rootView) {
        if (rootView != null) {
            listView = (ListView) rootView.findViewById(R.id.recyclerView);
            refreshLayout = (QRefreshLayout) rootView.findViewById(R.id.xrefreshview);
            refreshLayout.setLoadMoreEnable(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            adapter = new SampleAdapter(getActivity(), orders);
            listView.setAdapter(adapter);
        }
    }
}
