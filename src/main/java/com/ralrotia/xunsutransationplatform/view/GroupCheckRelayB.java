/*
 * Forwards a GroupButton check change to GroupsRadioButton.onFifthButtonChecked, passing along the
 * item-select listener captured at creation. The constructor is private, so create is the only way
 * to pair a target with its callback.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.widget.CompoundButton;

final class GroupCheckRelayB implements GroupButton.GroupButtonCheckedListener {
  private final GroupsRadioButton target;

  private final GroupsRadioButton.OnItemSelectListener callback;

  private GroupCheckRelayB(GroupsRadioButton target,GroupsRadioButton.OnItemSelectListener callback) {
    this.target = target;

    this.callback = callback;
  }

  @Override
  public void onCheckedChanged2(CompoundButton b,boolean isCheck) {

    target.onFifthButtonChecked(callback, b, isCheck);
  }

  public static GroupButton.GroupButtonCheckedListener create(GroupsRadioButton target,
                                                          GroupsRadioButton.OnItemSelectListener callback) {
    return new GroupCheckRelayB(target,callback);
  }
}
