/*
 * Forwards each click, with its view, to the fragment's onArrowClick. Instances come only from
 * create, and each keeps a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class CustomerBaseClick implements View.OnClickListener {
  private final CustomerBaseFragement fragment;

  private CustomerBaseClick(CustomerBaseFragement fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CustomerBaseFragement fragment) {
    return new CustomerBaseClick(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onArrowClick(view);
  }
}
