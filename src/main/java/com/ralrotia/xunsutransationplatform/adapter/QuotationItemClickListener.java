/*
 * Click listener for one waiting-quotation row. The create method captures the adapter and that
 * row's bean. Each click passes the bean and the clicked view to the adapter's onDetailClick,
 * which opens the detail screen for that quotation number.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

import com.ralrotia.xunsutransationplatform.modle.QuotationWaitListModel;

final class QuotationItemClickListener implements View.OnClickListener {
	private final QuotationWaitListAdapter adapter;
	private final QuotationWaitListModel.DataBean.ListBean bean;

	private QuotationItemClickListener(QuotationWaitListAdapter adapter, QuotationWaitListModel.DataBean.ListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public static View.OnClickListener create(QuotationWaitListAdapter adapter, QuotationWaitListModel.DataBean.ListBean bean) {
		return new QuotationItemClickListener(adapter, bean);
	}

	@Override
	public void onClick(View v) {
		adapter.onDetailClick(bean, v);
	}
}
