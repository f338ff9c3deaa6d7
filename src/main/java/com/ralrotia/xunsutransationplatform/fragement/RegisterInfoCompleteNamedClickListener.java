/*
 * Turns a View click into a call on RegisterInfoCompleteFragment's previewPicture. It passes a
 * string fixed when the listener was created, together with the clicked view.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class RegisterInfoCompleteNamedClickListener implements View.OnClickListener {
  private final RegisterInfoCompleteFragment fragment;

  /**
   * Set once by create and never changed, so each listener always previews with the same string.
   */
  private final String text;

  private RegisterInfoCompleteNamedClickListener(RegisterInfoCompleteFragment fragment,
      String text) {
    this.fragment = fragment;
    this.text = text;
  }

  @Override
  public void onClick(View view) {
    fragment.previewPicture(text,view);
  }

  /**
   * Pass a different string for each view that needs its own listener.
   */
  public static View.OnClickListener create(RegisterInfoCompleteFragment fragment, String text) {
    return new RegisterInfoCompleteNamedClickListener(fragment, text);
  }
}
