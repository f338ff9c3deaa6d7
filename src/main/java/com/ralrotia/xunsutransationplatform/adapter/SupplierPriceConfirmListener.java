/*
 * Dialog button callback bound to one supplier row. The create method captures the adapter and
 * that row's bean. Each press passes the bean, the dialog and the pressed action to
 * confirmModifyPrice, which reads the price field from the dialog and validates it before sending.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrotia.xunsutransationplatform.modle.SupplierListModel;

final class SupplierPriceConfirmListener implements MaterialDialog.SingleButtonCallback {
	private final SupplierListAdapter adapter;
	private final SupplierListModel.DataBean.ListBean bean;

	private SupplierPriceConfirmListener(SupplierListAdapter adapter, SupplierListModel.DataBean.ListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public static MaterialDialog.SingleButtonCallback create(SupplierListAdapter adapter, SupplierListModel.DataBean.ListBean bean) {
		return new SupplierPriceConfirmListener(adapter, bean);
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		adapter.confirmModifyPrice(bean, dialog, which);
	}
}
