/*
 * Shows a list of orders. getView builds a fresh row and OrderViewHolder for each position and
 * fills in serial number, detail, formatted creation time, status label and customer name. A row
 * click hands the position and its ListBean to the registered OnOrderClickListener. The
 * constructor keeps the caller's list by reference rather than copying it.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.modle.OrderListModel.DataBean.ListBean;

import utils.DateFormatter;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    private ArrayList<ListBean> orders;
    private Context context;
    private OnOrderClickListener listener;
    /**
     * Receives the clicked position and the bean found at that index when the click happens.
     */
    public interface OnOrderClickListener {
        public void onItemClick(int position, ListBean bean);
    }


    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public OrderAdapter(Context context, ArrayList<ListBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public Button statusButton;
        public TextView orderNoText;
        public TextView contentText;
        public TextView timeText;
        public TextView customerNameText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bindViews();
        }

        private void bindViews() {
            statusButton = (Button) itemView.findViewById(R.id.order_status_button);
            orderNoText = (TextView) itemView.findViewById(R.id.order_no_textView);
            contentText = (TextView) itemView.findViewById(R.id.order_content_textView);
            timeText = (TextView) itemView.findViewById(R.id.show_time);
            customerNameText = (TextView) itemView.findViewById(R.id.order_customer_name);
        }
    }

    public String getStatusText(ListBean bean) {
        String string = "";
        // Maps status codes 0 to 11 to fixed labels; any other code keeps the empty string, so
        // status 12 shows a blank button.
        switch (bean.status) {
            case 0:
                string = "待审核";
                break;

            case 1:
                string = "审核通过";
                break;

            case 2:
                string = "审核拒绝";
                break;

            case 3:
                string = "等待原料";
                break;

            case 4:
                string = "等待付款";
                break;

            case 5:
                string = "待生产";
                break;

            case 6:
                string = "生产中";
                break;

            case 7:
                string = "待配送";
                break;

            case 8:
                string = "配送中";
                break;

            case 9:
                string = "已签收";
                break;

            case 10:
                string = "无异常";
                break;

            case 11:
                string = "异常订单";
                break;
        }

        return string;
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
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is overwritten: each call inflates a new layout with no parent and builds a
        // new holder, so nothing from an earlier row carries over.
        convertView = View.inflate(context, R.layout.order_list_item, null);
        OrderViewHolder holder = new OrderViewHolder(convertView);
        // The lambda captures only position; onOrderClick reads orders.get(position) at click
        // time, so it delivers whatever bean sits at that index then.
        holder.itemView.setOnClickListener(v -> onOrderClick(position, v));
        ListBean bean = orders.get(position);
        holder.orderNoText.setText(context.getString(R.string.quotation_id_text, bean.sn));//序列号
        holder.contentText.setText(bean.detail);//详细内容
        // Concatenating with an empty string turns create_time into its text form before
        // DateFormatter receives it.
        holder.timeText.setText(DateFormatter.format("" + bean.create_time)); //创建时间
        holder.statusButton.setText(getStatusText(bean));//状态
        holder.customerNameText.setText(getCustomerName(bean));//客户名称

        return convertView;
    }

    void onOrderClick(int position, View v) {
        // With no listener set, clicks do nothing.
        if (listener != null) {
            listener.onItemClick(position, orders.get(position));
        }
    }

    private CharSequence getCustomerName(ListBean bean) {
        StringBuffer sb = new StringBuffer();
        // A null bean gives an empty string, and a null or empty name gives the no_customer text;
        // otherwise the name is used as is. The "".equals test is null-safe, so the order of the
        // two name checks does not matter.
        if (bean == null) {
            return sb.toString();
        } else {
            if ("".equals(bean.customerName) || bean.customerName == null) {
                sb.append(context.getString(R.string.no_customer));
            } else {
                sb.append(bean.customerName);
            }
        }
        return sb.toString();
    }


}
