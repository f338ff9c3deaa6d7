/*
 * Forwards each click, with its view, to the fragment's onSubmitClick. Instances come only from
 * create, and each keeps a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class RegisterPasswordClick implements View.OnClickListener {
  private final RegisterPasswordFragment fragment;

  private RegisterPasswordClick(RegisterPasswordFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(RegisterPasswordFragment fragment) {
    return new RegisterPasswordClick(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onSubmitClick(view);
  }
}
