/*
 * Forwards each click, with the clicked view, to the fragment's onResetClicked. Instances are
 * built only through create, and each holds a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class ResetPasswordStep2Click implements View.OnClickListener {
  private final ResetPasswordStep2Fragment fragment;

  private ResetPasswordStep2Click(ResetPasswordStep2Fragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ResetPasswordStep2Fragment fragment) {
    return new ResetPasswordStep2Click(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onResetClicked(view);
  }
}
