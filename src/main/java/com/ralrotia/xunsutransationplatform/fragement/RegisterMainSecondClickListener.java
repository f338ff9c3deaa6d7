/*
 * Turns a View click into a call on RegisterMainFragment. Each click passes the clicked view to
 * the fragment's onNextClick.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class RegisterMainSecondClickListener implements View.OnClickListener {
  private final RegisterMainFragment fragment;

  private RegisterMainSecondClickListener(RegisterMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onNextClick(view);
  }

  /**
   * The only way to build one; each call returns a new listener tied to the given fragment.
   */
  public static View.OnClickListener create(RegisterMainFragment fragment) {
    return new RegisterMainSecondClickListener(fragment);
  }
}
