/*
 * Forwards each click, with the clicked view, to the fragment's onSelectCertificationClicked.
 * Instances come only from create, and each holds a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class SettingInfoCompleteClickD implements View.OnClickListener {
  private final SettingInfoCompleteFragment fragment;

  private SettingInfoCompleteClickD(SettingInfoCompleteFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingInfoCompleteFragment fragment) {
    return new SettingInfoCompleteClickD(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onSelectCertificationClicked(view);
  }
}
