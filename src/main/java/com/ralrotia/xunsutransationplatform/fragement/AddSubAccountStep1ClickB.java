/*
 * Forwards each click, with its view, to the fragment's onNextClick. Instances come only from
 * create, and each keeps a strong reference to that fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class AddSubAccountStep1ClickB implements View.OnClickListener {
  private final AddSubAccountStep1Fragment fragment;

  private AddSubAccountStep1ClickB(AddSubAccountStep1Fragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AddSubAccountStep1Fragment fragment) {
    return new AddSubAccountStep1ClickB(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onNextClick(view);
  }
}
