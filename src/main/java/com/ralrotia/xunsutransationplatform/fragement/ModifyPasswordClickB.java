/*
 * Forwards each click, with its view, to the fragment's onNextClick. Instances come only from
 * create, and each keeps a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class ModifyPasswordClickB implements View.OnClickListener {
  private final ModifyPasswordFragment fragment;

  private ModifyPasswordClickB(ModifyPasswordFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ModifyPasswordFragment fragment) {
    return new ModifyPasswordClickB(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onNextClick(view);
  }
}
