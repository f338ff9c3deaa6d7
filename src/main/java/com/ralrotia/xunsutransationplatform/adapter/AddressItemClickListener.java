/*
 * Binds one address row's click to AddressListAdapter. The create method fixes the adapter, the
 * row position and the row bean when the row is bound. Each click forwards them with the clicked
 * view to onAddressClick, so the adapter keeps no per-row click state of its own.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

import com.ralrotia.xunsutransationplatform.modle.AddressListDataCopyModel;

final class AddressItemClickListener implements View.OnClickListener {
	private final AddressListAdapter adapter;
	private final int position;
	private final AddressListDataCopyModel.DataBean.ListBean bean;

	private AddressItemClickListener(AddressListAdapter adapter, int position, AddressListDataCopyModel.DataBean.ListBean bean) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
	}

	public static View.OnClickListener create(AddressListAdapter adapter, int position, AddressListDataCopyModel.DataBean.ListBean bean) {
		return new AddressItemClickListener(adapter, position, bean);
	}

	@Override
	public void onClick(View v) {
		adapter.onAddressClick(position, bean, v);
	}
}
