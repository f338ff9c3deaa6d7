/*
 * Forwards each click, with its view, to the fragment's onProtocolClick. Instances come only from
 * create, and each keeps a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class RegisterMainClick implements View.OnClickListener {
  private final RegisterMainFragment fragment;

  private RegisterMainClick(RegisterMainFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(RegisterMainFragment fragment) {
    return new RegisterMainClick(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onProtocolClick(view);
  }
}
