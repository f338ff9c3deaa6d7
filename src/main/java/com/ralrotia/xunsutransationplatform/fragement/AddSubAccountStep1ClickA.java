/*
 * Forwards each click, with its view, to the fragment's onSendClick. Instances come only from
 * create, and each keeps a strong reference to that fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class AddSubAccountStep1ClickA implements View.OnClickListener {
  private final AddSubAccountStep1Fragment fragment;

  private AddSubAccountStep1ClickA(AddSubAccountStep1Fragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AddSubAccountStep1Fragment fragment) {
    return new AddSubAccountStep1ClickA(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onSendClick(view);
  }
}
