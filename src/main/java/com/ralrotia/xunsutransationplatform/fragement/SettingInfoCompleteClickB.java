/*
 * Forwards each click, with the clicked view, to the fragment's onSubmitClicked. Instances are
 * built only through create, and each holds a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class SettingInfoCompleteClickB implements View.OnClickListener {
  private final SettingInfoCompleteFragment fragment;

  private SettingInfoCompleteClickB(SettingInfoCompleteFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingInfoCompleteFragment fragment) {
    return new SettingInfoCompleteClickB(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onSubmitClicked(view);
  }
}
