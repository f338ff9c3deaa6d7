package com.ralrotia.xunsutransationplatform.fragement;

import com.sevenheaven.segmentcontrol.SegmentControl;

/**
 * Sends the tapped segment index unchanged to the fragment's onSegmentChanged. Instances are built
 * only through create, and each keeps a strong reference to the fragment.
 */
final class CustomerQuotationListSegmentClick implements SegmentControl.OnSegmentControlClickListener {
  private final CustomerQuotationListFragement fragment;

  private CustomerQuotationListSegmentClick(CustomerQuotationListFragement fragment) {
    this.fragment = fragment;
  }

  public static SegmentControl.OnSegmentControlClickListener create(CustomerQuotationListFragement fragment) {
    return new CustomerQuotationListSegmentClick(fragment);
  }

  @Override
  public void onSegmentControlClick(int index) {
    fragment.onSegmentChanged(index);
  }
}
