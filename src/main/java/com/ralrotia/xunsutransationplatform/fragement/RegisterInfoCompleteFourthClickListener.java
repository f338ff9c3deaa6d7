package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that forwards every tap to the fragment's onSubmitClick. It holds the fragment
 * strongly.
 */
final class RegisterInfoCompleteFourthClickListener implements View.OnClickListener {
  private final RegisterInfoCompleteFragment fragment;

  private RegisterInfoCompleteFourthClickListener(RegisterInfoCompleteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    fragment.onSubmitClick(view);
  }

  public static View.OnClickListener create(RegisterInfoCompleteFragment fragment) {
    return new RegisterInfoCompleteFourthClickListener(fragment);
  }
}
