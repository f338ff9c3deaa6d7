/*
 * Delete-button listener for one customer row. It keeps the row position given when the row was
 * built and forwards each click to CustomerListAdapter.notifyItemDelete with that position.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

final class CustomerDeleteListener implements View.OnClickListener {
    private final CustomerListAdapter adapter;
    /**
     * Index into the adapter's customer list, fixed at bind time.
     */
    private final int position;

    private CustomerDeleteListener(CustomerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(CustomerListAdapter adapter, int position) {
        return new CustomerDeleteListener(adapter, position);
    }

    @Override public void onClick(View v) {
        adapter.notifyItemDelete(position,v);
    }
}
