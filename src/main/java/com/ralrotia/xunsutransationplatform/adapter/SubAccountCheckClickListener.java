/*
 * Click listener for a sub-account row's check box. The create method fixes the adapter, the row's
 * view holder and its position. Each click passes them with the clicked view to onCheckedClick,
 * which reports the box's state after the click to the registered listener.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

final class SubAccountCheckClickListener implements View.OnClickListener {
	private final SubAccountListAdapter adapter;
	private final SubAccountListAdapter.SubAccountViewHolder viewHolder;
	private final int position;

	private SubAccountCheckClickListener(SubAccountListAdapter adapter, SubAccountListAdapter.SubAccountViewHolder viewHolder, int position) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.position = position;
	}

	public static View.OnClickListener create(SubAccountListAdapter adapter, SubAccountListAdapter.SubAccountViewHolder viewHolder, int position) {
		return new SubAccountCheckClickListener(adapter, viewHolder, position);
	}

	@Override
	public void onClick(View v) {
		adapter.onCheckedClick(viewHolder, position, v);
	}
}
