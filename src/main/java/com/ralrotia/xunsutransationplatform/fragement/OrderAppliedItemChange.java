/*
 * Order-click listener for the adapter. It passes the row position and that row's OrderListModel
 * list bean unchanged to the fragment's onItemClick. Instances come only from create, and each
 * keeps a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import com.ralrotia.xunsutransationplatform.adapter.OrderAdapter;
import com.ralrotia.xunsutransationplatform.modle.OrderListModel;

final class OrderAppliedItemChange implements OrderAdapter.OnOrderClickListener {
  private final OrderAppliedFragment fragment;

  private OrderAppliedItemChange(OrderAppliedFragment fragment) {
    this.fragment = fragment;
  }

  public static OrderAdapter.OnOrderClickListener create(OrderAppliedFragment fragment) {
    return new OrderAppliedItemChange(fragment);
  }

  @Override
  public void onItemClick(int position, OrderListModel.DataBean.ListBean bean) {
    fragment.onItemClick(position,bean);
  }
}
