/*
 * Row-body listener for the customer list. It keeps the position it was built with and forwards
 * each click to CustomerListAdapter.notifyItemClick, which reports it only when a listener is
 * registered.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

final class CustomerItemClickListener implements View.OnClickListener {
    private final CustomerListAdapter adapter;
    private final int position;

    private CustomerItemClickListener(CustomerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(CustomerListAdapter adapter, int position) {
        return new CustomerItemClickListener(adapter, position);
    }

    @Override public void onClick(View v) {
        adapter.notifyItemClick(position,v);
    }
}
