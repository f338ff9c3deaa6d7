/*
 * Forwards each click, with the clicked view, to the fragment's onSubmitClick. Instances are built
 * only through create, and each holds a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class AddSubAccountStep2ClickB implements View.OnClickListener {
  private final AddSubAccountStep2Fragment fragment;

  private AddSubAccountStep2ClickB(AddSubAccountStep2Fragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(AddSubAccountStep2Fragment fragment) {
    return new AddSubAccountStep2ClickB(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onSubmitClick(view);
  }
}
