package com.ralrotia.xunsutransationplatform.fragement;

import com.sevenheaven.segmentcontrol.SegmentControl;

/**
 * Sends the tapped segment index unchanged to the fragment's onSegmentChanged. Instances come only
 * from create, and each keeps a strong reference to the fragment.
 */
final class CustomerSampleListSegmentClick implements SegmentControl.OnSegmentControlClickListener {
  private final CustomerSampleListFragement fragment;

  private CustomerSampleListSegmentClick(CustomerSampleListFragement fragment) {
    this.fragment = fragment;
  }

  public static SegmentControl.OnSegmentControlClickListener create(CustomerSampleListFragement fragment) {
    return new CustomerSampleListSegmentClick(fragment);
  }

  @Override
  public void onSegmentControlClick(int index) {
    fragment.onSegmentChanged(index);
  }
}
