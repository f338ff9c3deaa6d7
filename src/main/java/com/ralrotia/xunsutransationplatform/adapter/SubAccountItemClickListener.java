/*
 * Whole-row click listener for the sub-account list. It keeps the adapter and the bound position,
 * and each click calls onItemClick, which opens the account detail or shows a toast.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

final class SubAccountItemClickListener implements View.OnClickListener {
	private final SubAccountListAdapter adapter;
	private final int position;

	private SubAccountItemClickListener(SubAccountListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public static View.OnClickListener create(SubAccountListAdapter adapter, int position) {
		return new SubAccountItemClickListener(adapter, position);
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(position, v);
	}
}
