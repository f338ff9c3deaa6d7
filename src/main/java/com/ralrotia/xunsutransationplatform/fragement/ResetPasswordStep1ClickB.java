/*
 * Forwards each click, with the clicked view, to the fragment's onSmsCodeClicked. Instances are
 * built only through create, and each holds a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class ResetPasswordStep1ClickB implements View.OnClickListener {
  private final ResetPasswordStep1Fragment fragment;

  private ResetPasswordStep1ClickB(ResetPasswordStep1Fragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ResetPasswordStep1Fragment fragment) {
    return new ResetPasswordStep1ClickB(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onSmsCodeClicked(view);
  }
}
