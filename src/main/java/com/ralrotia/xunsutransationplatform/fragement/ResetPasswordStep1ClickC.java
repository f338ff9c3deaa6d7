/*
 * Forwards each click, with the clicked view, to the fragment's onNextClicked. Instances are built
 * only through create, and each holds a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class ResetPasswordStep1ClickC implements View.OnClickListener {
  private final ResetPasswordStep1Fragment fragment;

  private ResetPasswordStep1ClickC(ResetPasswordStep1Fragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ResetPasswordStep1Fragment fragment) {
    return new ResetPasswordStep1ClickC(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onNextClicked(view);
  }
}
