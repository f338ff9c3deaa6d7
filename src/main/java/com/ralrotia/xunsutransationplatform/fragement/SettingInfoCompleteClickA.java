/*
 * Forwards each click, with the clicked view, to the fragment's onSendCodeClicked. Instances are
 * built only through create, and each holds a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class SettingInfoCompleteClickA implements View.OnClickListener {
  private final SettingInfoCompleteFragment fragment;

  private SettingInfoCompleteClickA(SettingInfoCompleteFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingInfoCompleteFragment fragment) {
    return new SettingInfoCompleteClickA(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onSendCodeClicked(view);
  }
}
