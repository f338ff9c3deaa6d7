/*
 * Lists sample entries. getView inflates a new row for each position and fills serial number,
 * detail, formatted createTime and customer name. A row click launches SampleDetailActivity with
 * the entry's sn and its customerId as a string.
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
import com.ralrotia.xunsutransationplatform.business.SampleDetailActivity;
import com.ralrotia.xunsutransationplatform.modle.WaitForOrderListModel.DataBean.ListBean;

import utils.DateFormatter;

import java.util.ArrayList;

public class SampleAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so a null argument makes
     * getCount throw.
     */
    private ArrayList<ListBean> items = new ArrayList<>();

    public SampleAdapter(Context context, ArrayList<ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates order_wait_list_item afresh and builds a new SampleViewHolder, so
        // convertView's previous content never carries over.
        convertView = View.inflate(context, R.layout.order_wait_list_item, null);
        SampleViewHolder holder = new SampleViewHolder(convertView);
        final ListBean bean = items.get(position);
        holder.orderNoText.setText(context.getString(R.string.quotation_id_text, bean.sn));//序列号
        holder.contentText.setText(bean.detail); //内容
        holder.timeText.setText(DateFormatter.format("" + bean.createTime));//日期
        holder.customerNameText.setText(getCustomerName(bean));//客户名称
        // bean is captured at bind time, so a click opens the entry this row displayed even if the
        // list changes afterwards.
        holder.itemView.setOnClickListener(v -> openSampleDetail(bean, v));
        return convertView;
    }
    void openSampleDetail(ListBean bean, View v) {
        // customerId is passed as its String.valueOf text, while sn is passed unchanged.
        SampleDetailActivity.launch(context, bean.sn, String.valueOf(bean.customerId));
    }


    private CharSequence getCustomerName(ListBean bean) {
        StringBuffer sb = new StringBuffer();
        // Same rule as OrderAdapter: a null bean gives empty text, a null or empty name gives the
        // no_customer string, and otherwise the name is used.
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


    private OrderAdapter.OnOrderClickListener listener;

    public void setOnItemClickListener(OrderAdapter.OnOrderClickListener listener) {
        this.listener = listener;
    }

    public interface OnOrderClickListener {
        public void onItemClick(int position, Object bean);
    }

    /**
     * Uses the same view ids as OrderAdapter.OrderViewHolder; order_wait_list_item must define
     * each id, or findViewById returns null for that field.
     */
    public static class SampleViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public Button statusButton;
        public TextView orderNoText;
        public TextView contentText;
        public TextView timeText;
        public TextView customerNameText;

        public SampleViewHolder(View itemView) {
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
}
