/*
 * Forwards a GroupButton check change to GroupsRadioButton.onSixthButtonChecked, passing along the
 * item-select listener captured at creation. The constructor is private, so create is the only way
 * to pair a target with its callback.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.widget.CompoundButton;

final class GroupCheckRelayA implements GroupButton.GroupButtonCheckedListener {
  private final GroupsRadioButton target;

  private final GroupsRadioButton.OnItemSelectListener callback;

  private GroupCheckRelayA(GroupsRadioButton target,GroupsRadioButton.OnItemSelectListener callback) {
    this.target = target;

    this.callback = callback;
  }

  @Override
  public void onCheckedChanged2(CompoundButton b,boolean isCheck) {

    target.onSixthButtonChecked(callback, b, isCheck);
  }

  public static GroupButton.GroupButtonCheckedListener create(GroupsRadioButton target,
                                                          GroupsRadioButton.OnItemSelectListener callback) {
    return new GroupCheckRelayA(target,callback);
  }
}
