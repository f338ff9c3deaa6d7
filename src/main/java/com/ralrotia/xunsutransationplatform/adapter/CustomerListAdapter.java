/*
 * Renders a list of customer beans held from the caller and relays row clicks and delete clicks to
 * one registered CustomerItemListener. getView builds each row and attaches per-position listeners
 * that call back into notifyItemClick or notifyItemDelete. Those methods look up the bean at that
 * position and pass it outward. The row count comes from the held list, so the list passed in must
 * not be null.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.modle.CustomerListModel;

import java.util.ArrayList;

public class CustomerListAdapter extends ArrayAdapter {
    private Context context;
    private CustomerItemListener itemListener;
    /**
     * Replaced by the constructor argument; the adapter keeps that same list object, so changes
     * made to it show after a data-set notification.
     */
    private ArrayList<CustomerListModel.DataBean.ListBean> customers = new ArrayList<>();

    public CustomerListAdapter(Context context, ArrayList<CustomerListModel.DataBean.ListBean> customers) {
        // ArrayAdapter gets resource id 0 and no item list of its own; rows come from getView
        // below and the count from getCount.
        super(context, 0);
        this.context = context;
        this.customers = customers;
    }

    public void setItemListener(CustomerItemListener itemListener){
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @android.support.annotation.NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and builds a new holder; convertView is not read.
        View v = LayoutInflater.from(context).inflate(R.layout.customer_list_item, parent, false);
        CustomerListModel.DataBean.ListBean customer = customers.get(position);
        CustomerViewHolder customerViewHolder = new CustomerViewHolder(v);
        customerViewHolder.contentLayout.setOnClickListener(CustomerItemClickListener.create(this,position));
        String companyname = customer.full_name;
        String is_lock = customer.is_lock;
        if (!TextUtils.isEmpty(companyname)) {
            // The label is the 1-based row number, then the name. For example, position 0 with
            // name "ABC" gives "1 ABC". An empty name leaves the layout's text.
            customerViewHolder.companyNameText.setText(String.valueOf(position + 1) + " " + companyname);
        }
        // Only the exact string "0" checks the box; null, "1" or any other value unchecks it.
        if ("0".equals(is_lock)) {
            customerViewHolder.checkBox.setChecked(true);
        } else {
            customerViewHolder.checkBox.setChecked(false);
        }
        customerViewHolder.deleteButton.setOnClickListener(CustomerDeleteListener.create(this,position));
        return v;
    }

    void notifyItemClick(int position,View view){
        if (itemListener != null){
            itemListener.onItemClick(position,customers.get(position));
        }
    }

    void notifyItemDelete(int position,View view){ itemListener.onItemDelete(position , customers.get(position));
    }

    public static class CustomerViewHolder {
        public View contentLayout;
        public TextView companyNameText;
        public CheckBox checkBox;
        public Button deleteButton;

        public CustomerViewHolder(View view) {
            contentLayout = view.findViewById(R.id.contentLayout);
            companyNameText = (TextView) view.findViewById(R.id.company_name_text);
            checkBox = (CheckBox) view.findViewById(R.id.arr_checkbox);
            deleteButton = (Button) view.findViewById(R.id.delete_btn);
        }
    }

    public interface CustomerItemListener{
        void onItemClick(int position, CustomerListModel.DataBean.ListBean listBean);
        void onItemDelete(int position, CustomerListModel.DataBean.ListBean listBean);
    }
}
