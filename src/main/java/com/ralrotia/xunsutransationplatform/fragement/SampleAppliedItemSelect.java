/*
 * Item-select listener for GroupsRadioButton. It passes the GroupButton, its selected flag and its
 * index unchanged to the fragment's onGroupSelected. Instances come only from create, and each
 * keeps a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import com.ralrotia.xunsutransationplatform.view.GroupButton;
import com.ralrotia.xunsutransationplatform.view.GroupsRadioButton;

final class SampleAppliedItemSelect implements GroupsRadioButton.OnItemSelectListener {
  private final SampleAppliedFragment fragment;

  private SampleAppliedItemSelect(SampleAppliedFragment fragment) {
    this.fragment = fragment;
  }

  public static GroupsRadioButton.OnItemSelectListener create(SampleAppliedFragment fragment) {
    return new SampleAppliedItemSelect(fragment);
  }

  @Override
  public void onItemSelect(GroupButton button, boolean selected, int index) {
    fragment.onGroupSelected(button,selected,index);
  }
}
