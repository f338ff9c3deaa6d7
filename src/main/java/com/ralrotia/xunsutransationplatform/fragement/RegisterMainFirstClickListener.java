/*
 * Turns a View click into a call on RegisterMainFragment. Each click passes the clicked view to
 * the fragment's onSendCodeClick.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class RegisterMainFirstClickListener implements View.OnClickListener {
  private final RegisterMainFragment fragment;

  private RegisterMainFirstClickListener(RegisterMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onSendCodeClick(view);
  }

  /**
   * The only way to build one; each call returns a new listener tied to the given fragment.
   */
  public static View.OnClickListener create(RegisterMainFragment fragment) {
    return new RegisterMainFirstClickListener(fragment);
  }
}
