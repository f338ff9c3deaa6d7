/*
 * Click listener for a sub-account row's remove target. The create method fixes the adapter, the
 * row's view holder, its bound position and its account bean. Each click hands them with the
 * clicked view to removeAccount, which notifies the remove listener and redraws. Since the values
 * are captured at bind time, getView makes a new listener on every bind.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

import com.ralrotia.xunsutransationplatform.modle.SubAccountModleList;

final class SubAccountRemoveClickListener implements View.OnClickListener {
	private final SubAccountListAdapter adapter;
	private final SubAccountListAdapter.SubAccountViewHolder viewHolder;
	private final int position;
	private final SubAccountModleList.DataBean.ListBean bean;

	private SubAccountRemoveClickListener(SubAccountListAdapter adapter, SubAccountListAdapter.SubAccountViewHolder viewHolder, int position, SubAccountModleList.DataBean.ListBean bean) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.position = position;
		this.bean = bean;
	}

	public static View.OnClickListener create(SubAccountListAdapter adapter, SubAccountListAdapter.SubAccountViewHolder viewHolder, int position, SubAccountModleList.DataBean.ListBean bean) {
		return new SubAccountRemoveClickListener(adapter, viewHolder, position, bean);
	}

	@Override
	public void onClick(View v) {
		adapter.removeAccount(viewHolder, position, bean, v);
	}
}
