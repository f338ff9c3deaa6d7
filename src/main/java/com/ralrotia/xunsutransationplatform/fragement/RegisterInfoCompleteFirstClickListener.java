/*
 * Turns a View click into a call on RegisterInfoCompleteFragment. Each click passes the clicked
 * view to the fragment's onSelectHeadImageClick.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class RegisterInfoCompleteFirstClickListener implements View.OnClickListener {
  private final RegisterInfoCompleteFragment fragment;

  private RegisterInfoCompleteFirstClickListener(RegisterInfoCompleteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onSelectHeadImageClick(view);
  }

  /**
   * The constructor is private, so this factory is the only way in; each call returns a new
   * listener tied to the given fragment.
   */
  public static View.OnClickListener create(RegisterInfoCompleteFragment fragment) {
    return new RegisterInfoCompleteFirstClickListener(fragment);
  }
}
