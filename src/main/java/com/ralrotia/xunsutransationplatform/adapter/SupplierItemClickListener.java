/*
 * Click listener for a supplier row's right-hand button. The create method captures the adapter
 * and the row's bean. Each click calls onPriceClick, which opens the dialog for changing that
 * product's price.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

import com.ralrotia.xunsutransationplatform.modle.SupplierListModel;

final class SupplierItemClickListener implements View.OnClickListener {
	private final SupplierListAdapter adapter;
	private final SupplierListModel.DataBean.ListBean bean;

	private SupplierItemClickListener(SupplierListAdapter adapter, SupplierListModel.DataBean.ListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public static View.OnClickListener create(SupplierListAdapter adapter, SupplierListModel.DataBean.ListBean bean) {
		return new SupplierItemClickListener(adapter, bean);
	}

	@Override
	public void onClick(View v) {
		adapter.onPriceClick(bean, v);
	}
}
