/*
 * Slide listener for one address row. The create method fixes the adapter, the position and the
 * bean when the row is bound. Every slide event from the SlideView is passed with the sliding view
 * and its status to the adapter's onAddressSlide.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

import com.ralrotia.xunsutransationplatform.modle.AddressListDataCopyModel;
import com.ralrotia.xunsutransationplatform.view.SlideView;

final class AddressSlideListener implements SlideView.OnSlideListener {
	private final AddressListAdapter adapter;
	private final int position;
	private final AddressListDataCopyModel.DataBean.ListBean bean;

	private AddressSlideListener(AddressListAdapter adapter, int position, AddressListDataCopyModel.DataBean.ListBean bean) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
	}

	public static SlideView.OnSlideListener create(AddressListAdapter adapter, int position, AddressListDataCopyModel.DataBean.ListBean bean) {
		return new AddressSlideListener(adapter, position, bean);
	}

	@Override
	public void onSlide(View view, int status) {
		// The status is forwarded unchanged, and onAddressSlide decides what it means.
		adapter.onAddressSlide(position, bean, view, status);
	}
}
