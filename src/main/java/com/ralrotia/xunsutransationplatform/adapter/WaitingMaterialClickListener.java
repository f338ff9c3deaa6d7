/*
 * Attached by SampleListAdapter.bindStatus to rows with status 3; a click hands the stored row
 * data and the clicked view to onWaitingMaterialClick, which opens SampleDetailActivity.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;

import com.ralrotia.xunsutransationplatform.modle.SampleListModel;

/**
 * Lambda implements View.OnClickListener
 */
final class WaitingMaterialClickListener implements View.OnClickListener {
  private final SampleListAdapter adapter;
  private final SampleListModel.DataBean.ListBean listBean;

  private WaitingMaterialClickListener(SampleListAdapter adapter,
      SampleListModel.DataBean.ListBean listBean) {
    this.adapter = adapter;
    this.listBean = listBean;
  }

  public static View.OnClickListener create(SampleListAdapter adapter,
      SampleListModel.DataBean.ListBean listBean) {
    return new WaitingMaterialClickListener(adapter, listBean);
  }

  /**
   * The adapter reads sn and customer_id from this bean, so the bean must be non-null.
   */
  @Override public void onClick(View view) {
    adapter.onWaitingMaterialClick(listBean, view);
  }
}
