/*
 * Shows a customer's orders as list rows and opens a web detail page when a row is tapped. getView
 * fills each row from an order bean, mapping its numeric status to a label through getStatusText.
 * It then attaches an OrderClickListener that routes back through showDetail to the static
 * openDetail. openDetail shows a loading dialog, asks ConfigRequests.createShareUrl for a share
 * address, and on a usable reply launches H5Activity with it. Every row's customer line is the
 * host activity's "activity_title" intent extra.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.business.H5Activity;
import com.ralrotia.xunsutransationplatform.modle.CusOrderListModel;
import com.ralrotia.xunsutransationplatform.modle.ShareUrl;
import com.ralrotia.xunsutransationplatform.update.ConfigRequests;
import com.zhy.http.okhttp.callback.StringCallback;
import util.DateFormatter;
import util.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class OrderListAdapter extends BaseAdapter {
    private RalroTiaBaseActivity activity;
    /**
     * Public and replaceable through setOrders; getCount, getItem and getView all read whichever
     * list is current, so it must not be null.
     */
    public ArrayList<CusOrderListModel.DataBean.ListBean> orders = new ArrayList<>();

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so a visible list changes
     * only when the caller triggers that.
     */
    public void setOrders(ArrayList<CusOrderListModel.DataBean.ListBean> orders) {
        this.orders = orders;
    }

    public OrderListAdapter(RalroTiaBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Maps status codes 0 through 11 to fixed labels; for example, 5 gives "待生产". Any other code
     * returns the empty string, which leaves the button blank.
     */
    public String getStatusText(int status) {
        String text = "";
        switch (status) {
            case 0:
                text = "待审核";//待审核
                break;
            case 1:
                text = "审核通过";//已审核
                break;
            case 2:
                text = "审核拒绝";
                break;//已拒绝
            case 3:
                text = "等待原料";
                break;
            case 4:
                text = "等待付款";
                break;
            case 5:
                text = "待生产";
                break;
            case 6:
                text = "生产中";
                break;
            case 7:
                text = "待配送";
                break;
            case 8:
                text = "配送中";
                break;
            case 9:
                text = "已签收";//已签收
                break;
            case 10:
                text = "无异常";
                break;//无异常
            case 11:
                text = "异常订单";
                break;//异常订单
        }
        return text;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(activity, R.layout.cus_order_list_item, null);
        OrderViewHolder viewHolder = new OrderViewHolder(view);
        final CusOrderListModel.DataBean.ListBean listBean = orders.get(position);
        String orderNo = listBean.sn;
        String content = listBean.detail;
        int status = listBean.status;
        viewHolder.statusButton.setText(getStatusText(status));
        int time = listBean.create_time;
        if (!TextUtils.isEmpty(orderNo)) {
            // The order number is fed into the quotation_id_text format string; an empty number
            // leaves the field as laid out.
            viewHolder.orderNoText.setText(activity.getString(R.string.quotation_id_text, orderNo));
        }
        if (!TextUtils.isEmpty(content)) {
            viewHolder.contentText.setText(content);
        }
        // The integer create_time is turned into its decimal string before DateFormatter formats
        // it.
        viewHolder.timeText.setText(DateFormatter.format(String.valueOf(time)));
        // The listener captures the order number rather than the position, so the click opens this
        // order even if the list is later replaced.
        view.setOnClickListener(OrderClickListener.create(this,orderNo));//查看订单详情
        viewHolder.customerText.setText(getTitle());
        return view;
    }


    void showDetail(String orderNo,View view){
        openDetail(activity,orderNo);
    }
    /**
     * Reads the title extra on each call; StringBuffer appends a missing extra as the text "null".
     */
    private CharSequence getTitle() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(activity.getIntent().getStringExtra("activity_title"));
        return buffer.toString();
    }

    /**
     * Static, so it needs only an activity and an order number. The loading dialog shown here is
     * dismissed on both the error path and the response path.
     */
    public static void openDetail(final RalroTiaBaseActivity activity, final String orderNo) {
        activity.showLoadingDialog();
        ConfigRequests.createShareUrl(activity, orderNo, true, "", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                activity.dissmissLoadingDialog();
                ToastUtils.show(activity, activity.getResources().getString(R.string.share_fail));
            }

            public void handleResponse(String response, int id) {
                activity.dissmissLoadingDialog();
                // An empty reply only closes the dialog, with no message.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        ShareUrl shareUrl = new Gson().fromJson(response, ShareUrl.class);
                        Log.i("shareurlstr", "" + shareUrl.data);
                        if (shareUrl != null && !TextUtils.isEmpty(shareUrl.data)) {
                            // The detail address is the returned data plus "?type=detail"; for
                            // example, "abc" becomes "abc?type=detail". Empty data opens nothing.
                            H5Activity.launch(activity, "订单详情", shareUrl.data + "?type=detail", true, "返回");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(activity, activity.getResources().getString(R.string.share_fail));
                    }
                }
            }
        });
    }

    /**
     * Holds the five views looked up once from the inflated row so getView can fill them.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public Button statusButton;
        public TextView orderNoText;
        public TextView contentText;
        public TextView timeText;
        public TextView customerText;

        public OrderViewHolder(View view) {
            super(view);
            statusButton = (Button) view.findViewById(R.id.order_status_button);
            orderNoText = (TextView) view.findViewById(R.id.order_no_textView);
            contentText = (TextView) view.findViewById(R.id.order_content_textView);
            timeText = (TextView) view.findViewById(R.id.show_time);
            customerText = (TextView) view.findViewById(R.id.custom_textView);
        }
    }
}
