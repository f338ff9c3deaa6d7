/*
 * Shows the user's applied orders in a list with pull-to-refresh and load-more, filtered by a
 * status chosen from a radio button group. Each load sends the account id, the current status and
 * the nextPage cursor to OrderRequests. handleOrderList appends the returned items and stores the
 * server's next value as the new cursor, or shows an empty view when the first page has nothing.
 * Refresh, a filter change and reloadOrders all clear the list and reset the cursor to "0" before
 * loading. Tapping an order opens a plan screen, a detail screen or a refusal toast, depending on
 * its status.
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

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.OrderAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.business.OrderDetailActivity;
import com.ralrotia.xunsutransationplatform.business.OrderProductPlanActivity;
import util.NetworkUtils;
import util.ToastUtils;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.OrderListModel;
import com.ralrotia.xunsutransationplatform.update.OrderRequests;
import com.ralrotia.xunsutransationplatform.view.GroupButton;
import com.ralrotia.xunsutransationplatform.view.GroupsRadioButton;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.a.a_2;

public class OrderAppliedFragment extends RalroTiaBaseFrgagment{


    private GroupsRadioButton groupButtons;
    private ListView listView;
    private OrderAdapter orderAdapter;
    private QRefreshLayout refreshLayout;
    private View emptyView;
    private ViewGroup rootView;
    private String TAG = "SampleListRequestBuilder";
    /**
     * The backing list handed to orderAdapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private ArrayList<OrderListModel.DataBean.ListBean> orderList=new ArrayList<>();

    /**
     * The status sent with every request; onGroupSelected sets it.
     */
    private String statusFilter = "0";
    /**
     * The paging cursor, stored as a string. "0" marks a first-page request, and handleOrderList
     * uses it to choose between the empty view and a no-more-data toast.
     */
    private String nextPage = "0";

    /**
     * Calls refreshLayout.a() only while a refresh is pending and b() only while a load-more is
     * pending. Each flag is cleared, so a second call does nothing.
     */
    public void finishRefreshing() {
        if(refreshLayout != null) {
            if(isRefreshing) {
                refreshLayout.a();
                isRefreshing=false;
            }
            if(isLoadingMore) {
                refreshLayout.b();
                isLoadingMore=false;
            }
        }
    }

    /**
     * Set by the refresh handler and reloadOrders, and cleared only in finishRefreshing.
     */
    boolean  isRefreshing=false;
    /**
     * Set by the load-more handler, and cleared only in finishRefreshing.
     */
    boolean  isLoadingMore=false;

    /**
     * Does the same reset as a pull-to-refresh. The null check is there because the adapter exists
     * only after bindViews.
     */
    public void reloadOrders(){
        isRefreshing=true;
        nextPage = "0";
        orderList.clear();
        if (orderAdapter != null) orderAdapter.notifyDataSetChanged();
        loadOrders(statusFilter);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept as a field so the empty view can be added and removed later.
        rootView=(ViewGroup)inflater.inflate(R. layout.order_applied_fragment_layout, null);
        bindViews(rootView);
        // The first load uses "0", which matches the initial statusFilter.
        loadOrders("0");
        bindListeners();
        return rootView;
    }

    /**
     * Removes any earlier empty view first, so at most one is attached. Then it inflates a new
     * one, sets the no-data text and appends it to the root.
     */
    public void showEmptyView() {
        if(emptyView != null) {
            rootView.removeView(emptyView);
        }
        emptyView = View.inflate(getActivity(), R.layout.data_empty_layout, null);
        ((TextView)emptyView.findViewById(R.id.hint_text)).setText(getString(R.string.no_data));
        rootView.addView(emptyView);
    }

    private void bindListeners() {
        groupButtons.setItemSelectable(true);
        groupButtons.setGroupsRadioButtonItemSelectListener(groupButtons, this::onGroupSelected);
        // The refresh callback resets to the first page. The load-more callback leaves nextPage as
        // it is, so the following page is requested.
        refreshLayout.setRefreshHandler(new a_2() {

            @Override
            public void onRefresh(QRefreshLayout refreshLayout) {
                isRefreshing=true;
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
                nextPage = "0";
                loadOrders(statusFilter);

            }

            @Override
            public void onLoadMore(QRefreshLayout refreshLayout) {
                isLoadingMore=true;
                loadOrders(statusFilter);
            }

        });

        orderAdapter.setOnOrderClickListener(this::onItemClick);
    }

    /**
     * Maps button indexes 1 to 6 to status "0" to "5"; for example, index 3 gives "2". Any other
     * index keeps the current filter but still reloads from the first page.
     */
    void onGroupSelected(GroupButton btn, boolean isChecked, int index) {
        switch (index){
            case 1:
                statusFilter="0";
                break;
            case 2:
                statusFilter="1";
                break;
            case 3:
                statusFilter="2";
                break;
            case 4:
                statusFilter="3";
                break;
            case 5:
                statusFilter="4";
                break;
            case 6:
                statusFilter="5";
                break;
        }
        orderList.clear();
        nextPage="0";
        orderAdapter.notifyDataSetChanged();
        loadOrders(statusFilter);
    }

    void onItemClick(int position, OrderListModel.DataBean.ListBean order) {
        openOrder(order);
    }

    /**
     * Status 0 or 1 opens the product plan screen with that status, 2 shows the refusal toast, and
     * 3 to 11 open the detail screen. Any other status does nothing.
     */
    private void openOrder(OrderListModel.DataBean.ListBean order) {
        switch (order.status){
            case 0:
                OrderProductPlanActivity.launch(getActivity(),order.sn,String.valueOf(order.status),order.customer_id+"");
                break;
            case 1:
                OrderProductPlanActivity.launch(getActivity(),order.sn,String.valueOf(order.status),order.customer_id+"");
                break;
            case 2:
                ToastUtils.show(getActivity(),getResources().getString(R.string.apply_refuse));
                break;
            case 3:
                OrderDetailActivity.launch(getActivity(),order.sn,order.customer_id+"");
                break;
            case 4:
                OrderDetailActivity.launch(getActivity(),order.sn,order.customer_id+"");
                break;
            case 5:
                OrderDetailActivity.launch(getActivity(),order.sn,order.customer_id+"");
                break;
            case 6:
                OrderDetailActivity.launch(getActivity(),order.sn,order.customer_id+"");
                break;
            case 7:
                OrderDetailActivity.launch(getActivity(),order.sn,order.customer_id+"");
                break;
            case 8:
                OrderDetailActivity.launch(getActivity(),order.sn,order.customer_id+"");
                break;
            case 9:
                OrderDetailActivity.launch(getActivity(),order.sn,order.customer_id+"");
                break;
            case 10:
                OrderDetailActivity.launch(getActivity(),order.sn,order.customer_id+"");
                break;
            case 11:
                OrderDetailActivity.launch(getActivity(),order.sn,order.customer_id+"");
                break;
        }
    }

    /**
     * Without a network it shows a toast and ends any pending refresh or load-more. The error
     * callback, the response callback and a thrown exception all dismiss the dialog and call
     * finishRefreshing.
     */
    private void loadOrders(String status) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.error_network_is_invalid));
            finishRefreshing();
            return;
        }
        showLoadingDialog();
        try {
            // A missing account here throws inside the try and is handled by the catch below.
            String account_id = String.valueOf(LoginStatus.acountInfo.data.id);
            OrderRequests.requestOrderList((RalroTiaBaseActivity)getActivity(),account_id,"10",nextPage,status, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissLoadingDialog();
                    finishRefreshing();
                }
                @Override
                public void onResponse(String response, int id) {
                    dissmissLoadingDialog();
                    finishRefreshing();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.show(getActivity(), R.string.error_get_info_fail);
                    } else {
                        handleOrderList(response);
                    }
                }
            },"");

        } catch (Exception e){
            dissmissLoadingDialog();
            finishRefreshing();
            ToastUtils.show(getActivity(), R.string.error_get_info_fail);
            e.printStackTrace();
        }
    }


    private void handleOrderList(String response) {
        Log.i("handleResultInfo", response);

        Gson gson = new Gson();
        // Removes any empty view left from an earlier load before the new result is applied.
        if(emptyView != null) {
            rootView.removeView(emptyView);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject != null) {
                int res = jsonObject.getInt("code");
                // A negative code shows the server's message and leaves the list as it is.
                if(res < 0) {
                    ToastUtils.show(getActivity(),jsonObject.getString("message"));
                } else {
                    OrderListModel model = gson.fromJson(response, OrderListModel.class);
                    if(model.data == null) {
                        // When there is no data at all, the empty view appears only for a
                        // first-page request.
                        if("0".equals(nextPage)) {
                            showEmptyView();
                        }
                    } else {
                        // With an empty list, a first page shows the empty view and a later page
                        // shows the no-more-data toast.
                        if(model.data.list == null || model.data.list.size() == 0) {
                            if("0".equals(nextPage)) {
                                showEmptyView();
                            } else {
                                ToastUtils.show(getActivity(), getResources().getString(R.string.no_more_date));
                            }
                        } else {
                            // A first page clears the list again before the cursor advances and
                            // the items are appended. Example: if next is 2, nextPage becomes "2",
                            // and the next load-more requests from there.
                            if("0".equals(nextPage)) {
                                orderList.clear();
                            }
                            nextPage = String.valueOf(model.data.next);
                            orderList.addAll(model.data.list);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e){
            ToastUtils.show(getActivity(),getResources().getString(R.string.no_data));
            showEmptyView();
            e.printStackTrace();
        }
    }

    /**
     * Enables load-more and builds the adapter over orderList, so changes to the list appear after
     * notifyDataSetChanged.
     */
    private void bindViews(View view) {
        if(view!=null){
            groupButtons= (GroupsRadioButton) view.findViewById(R.id.group_buttons);
            listView=(ListView)view.findViewById(R.id.listview);
            refreshLayout=(QRefreshLayout) view.findViewById(R.id.xrefreshview);
            refreshLayout.setLoadMoreEnable(true);
            orderAdapter=new OrderAdapter(getActivity(),orderList);
            listView.setAdapter(orderAdapter);
        }
    }
}
