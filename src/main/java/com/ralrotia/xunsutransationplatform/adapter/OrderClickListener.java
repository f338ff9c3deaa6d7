/*
 * Row listener for the order list. It holds the row's order number and, on click, asks
 * OrderListAdapter.showDetail to open that order's detail page.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

final class OrderClickListener implements View.OnClickListener {
    private final OrderListAdapter adapter;
    private final String orderNo;

    private OrderClickListener(OrderListAdapter adapter, String orderNo) {
        this.adapter = adapter;
        this.orderNo = orderNo;
    }

    public static View.OnClickListener create(OrderListAdapter adapter, String orderNo) {
        return new OrderClickListener(adapter, orderNo);
    }

    @Override public void onClick(View v) {
        adapter.showDetail(orderNo,v);
    }
}
