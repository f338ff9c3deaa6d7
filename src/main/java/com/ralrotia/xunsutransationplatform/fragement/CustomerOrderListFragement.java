/*
 * Shows a customer's orders in a ListView backed by OrderListAdapter, filtered by the segment
 * chosen in a SegmentControl and paged by pull-to-refresh. onCreateView binds the views, clears
 * orders, sets up the adapter and handlers, then loads. loadData sends the logged-in worker id,
 * the "crmid" intent extra, the status and the page. handleData merges the reply into orders and
 * hands the list to the adapter. requestSerial lets a segment change discard replies to older
 * requests, while page, status and the refresh flags are shared by the handlers and callbacks.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.OrderListAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import util.NetworkUtils;
import util.ToastUtils;
import com.ralrotia.xunsutransationplatform.modle.CusOrderListModel;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.update.AccountRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;

public class CustomerOrderListFragement extends RalroTiaBaseFrgagment {
    @BindView(R.id.qutation_recycleView)
    ListView mQutationRecycleView;
    @BindView(R.id.xrefreshview)
    QRefreshLayout mXrefreshview;
    @BindView(R.id.segment_control)
    SegmentControl mSegmentControl;
    private OrderListAdapter adapter;
    private ViewGroup emptyView;
    /**
     * Cleared on view creation, on segment change and in onDestroy, and the adapter receives this
     * same list.
     */
    private ArrayList<CusOrderListModel.DataBean.ListBean> orders = new ArrayList<>();
    /**
     * Raised on segment change, so replies to requests sent before it are ignored.
     */
    private int requestSerial = 0;
    /**
     * Replaced by data.next after each non-empty reply; "0" also marks the first page, where the
     * list is replaced instead of appended to.
     */
    private String page = "0";//从0开始,请求参数
    /**
     * Starts at "1", the value onSegmentSelected gives for index 0.
     */
    private String status = "1";
    boolean refreshing = false;
    boolean loadingMore = false;

    public void stopRefresh() {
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


    /**
     * The placeholder goes into the refresh layout next to the list, and any earlier one is
     * removed first so at most one exists.
     */
    private void showEmptyView() {
        if (emptyView != null)
            mXrefreshview.removeView(emptyView);
        emptyView = (ViewGroup) View.inflate(getActivity(), R.layout.data_empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.hint_text)).setText(getString(R.string.no_data));
        mXrefreshview.addView(emptyView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.customer_list_view, null);
        unbinder = ButterKnife.bind(this, rootView);
        // The orders field outlives a destroyed view, so rows from an earlier view would otherwise
        // come back.
        orders.clear();
        // The adapter must exist before handleData can run for the reply.
        setupViews();
        loadData();
        return rootView;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        orders.clear();
    }

    Unbinder unbinder;

    private void loadData() {
        // The dialog is shown before the network check, which is why the offline branch dismisses
        // it.
        showLoadingDialog();
        // Without a network the toast appears, no request is sent, and the loading dialog and
        // refresh state are ended.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_network_is_invalid));
            dissmissLoadingDialog();
            stopRefresh();
        } else {
            // A placeholder from an earlier empty reply is removed before each request.
            if (emptyView != null)
                mXrefreshview.removeView(emptyView);
            try {
                // If the static login info is null, the exception is caught below, which closes
                // the dialog and the refresh state.
                String worker_id = String.valueOf(LoginStatus.acountInfo.data.id);
                String id = getActivity().getIntent().getStringExtra("crmid");
                // Example: a request sent with serial 0 whose reply arrives after a segment change
                // (requestSerial now 1) is ignored by both callbacks.
                final int serial = requestSerial;
                AccountRequests.requestCustomerApplyList((RalroTiaBaseActivity) getActivity(), worker_id, id, status, "3", "10", page, new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        onResult((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (serial != requestSerial) {
                            return;
                        }
                        dissmissLoadingDialog();
                        // The fragment may be detached when the reply arrives, so the toast is
                        // skipped.
                        if (getActivity() != null)
                            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_host_can_not_access));
                        stopRefresh();
                    }

                    public void onResult(String response, int id) {
                        if (serial != requestSerial) {
                            return;
                        }
                        dissmissLoadingDialog();
                        stopRefresh();
                        if (TextUtils.isEmpty(response)) {
                            if (getActivity() != null)
                                ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error_get_info_fail));
                        } else {
                            handleData(response);
                        }
                    }

                }, "");
            } catch (Exception e) {
                e.printStackTrace();
                dissmissLoadingDialog();
                stopRefresh();
            }
        }
    }

    private void handleData(String response) {

        Log.i("handleData", response);

        Gson gson = new Gson();
        try {
            JSONObject result = new JSONObject(response);
            if (result != null) {
                int code = result.getInt("code");
                // A negative code shows the server message, and orders stay unchanged.
                if (code < 0) {
                    ToastUtils.showToast(getActivity(), result.getString("message"));
                } else {

                    CusOrderListModel cusOrderListModel = gson.fromJson(response, CusOrderListModel.class);

                    if (cusOrderListModel != null) {
                        if (cusOrderListModel.data != null) {
                            if (cusOrderListModel.data.list != null) {
                                // An empty list shows the empty view only on page "0"; on later
                                // pages page is left as it was.
                                if (cusOrderListModel.data.list.size() == 0) {
                                    if ("0".equals(page))
                                        showEmptyView();
                                    return;
                                }
                                // Page "0" replaces the list and load-more appends to it. Example:
                                // page "0" returning 10 orders with next 1 gives 10 orders and
                                // page "1"; a load-more returning 10 more with next 2 gives 20
                                // orders.
                                if ("0".equals(page)) {
                                    orders.clear();
                                }
                                page = "" + cusOrderListModel.data.next;
                                orders.addAll(cusOrderListModel.data.list);
                                // The adapter receives the same list object, and reassigning it
                                // makes the list view rebuild from that content.
                                adapter.setOrders(orders);
                                mQutationRecycleView.setAdapter(adapter);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void setupViews() {
        adapter = new OrderListAdapter((RalroTiaBaseActivity) getActivity());
        mQutationRecycleView.setAdapter(adapter);
        // Segment clicks go to onSegmentSelected with the zero-based index.
        mSegmentControl.setOnSegmentControlClickListener(this::onSegmentSelected);
        mXrefreshview.setLoadMoreEnable(Boolean.TRUE);
        mXrefreshview.setRefreshHandler(new q.rorbin.qrefreshlayout.a.a_2() {
            @Override
            public void onRefresh(QRefreshLayout refreshLayout) {
                // A refresh does not clear orders here; handleData replaces them once the page "0"
                // reply arrives.
                refreshing = Boolean.TRUE;
                page = "0";
                loadData();
            }

            @Override
            public void onLoadMore(QRefreshLayout refreshLayout) {
                loadingMore = Boolean.TRUE;
                loadData();
            }
        });
    }


    void onSegmentSelected(int index) {
        // Maps index to status by adding one, so index 0 gives "1" and index 2 gives "3".
        status = String.valueOf(index + 1);
        // Raised before the new request captures its serial, so only older replies mismatch.
        requestSerial++;
        orders.clear();
        // Redraws the list right away so the old segment's rows disappear before the new reply.
        adapter.notifyDataSetChanged();
        page = "0";
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
