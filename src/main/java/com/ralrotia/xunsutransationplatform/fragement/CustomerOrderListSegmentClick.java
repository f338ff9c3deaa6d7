package com.ralrotia.xunsutransationplatform.fragement;

import com.sevenheaven.segmentcontrol.SegmentControl;

/**
 * Sends the tapped segment index on to fragment.onSegmentSelected unchanged. It keeps a strong
 * reference to the fragment.
 */
final class CustomerOrderListSegmentClick implements SegmentControl.OnSegmentControlClickListener {
  private final CustomerOrderListFragement fragment;

  private CustomerOrderListSegmentClick(CustomerOrderListFragement fragment) {
    this.fragment = fragment;
  }

  public static SegmentControl.OnSegmentControlClickListener create(CustomerOrderListFragement fragment) {
    return new CustomerOrderListSegmentClick(fragment);
  }

  @Override
  public void onSegmentControlClick(int index) {
    fragment.onSegmentSelected(index);
  }
}
