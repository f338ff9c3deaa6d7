/*
 * Holds the five clickable areas of one menu row, looked up once by id in the constructor so
 * MenuAdapter can attach a click handler to each on every bind.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrotia.xunsutransationplatform.R;

class MenuViewHolder extends RecyclerView.ViewHolder {

    public View quotationLayout; //报价单界面
    public View sampleLayout; //样品管理
    public View customLayout; //客户管理界面
    public View supplierLayout; //供应商管理界面
    public View orderLayout; //购销单

    public MenuViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id missing from the inflated layout, and MenuAdapter's
        // setOnClickListener call on that field would then throw.
        quotationLayout = itemView.findViewById(R.id.quotation_layout);
        sampleLayout = itemView.findViewById(R.id.sample_layout);
        customLayout = itemView.findViewById(R.id.custom_manage_layout);
        supplierLayout = itemView.findViewById(R.id.supplier_manage_layout);
        orderLayout = itemView.findViewById(R.id.order_layout);
    }
}
