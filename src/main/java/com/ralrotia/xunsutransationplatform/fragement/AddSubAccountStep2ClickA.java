/*
 * Forwards each click, with the clicked view, to the fragment's onSendCodeClick. Instances are
 * built only through create, and each holds a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class AddSubAccountStep2ClickA implements View.OnClickListener {
  private final AddSubAccountStep2Fragment fragment;

  private AddSubAccountStep2ClickA(AddSubAccountStep2Fragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AddSubAccountStep2Fragment fragment) {
    return new AddSubAccountStep2ClickA(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onSendCodeClick(view);
  }
}
