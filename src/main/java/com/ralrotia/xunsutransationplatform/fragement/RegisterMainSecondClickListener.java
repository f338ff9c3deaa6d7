package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that forwards every tap to the fragment's onNextClick, passing the view along.
 */
final class RegisterMainSecondClickListener implements View.OnClickListener {
  private final RegisterMainFragment fragment;

  private RegisterMainSecondClickListener(RegisterMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    fragment.onNextClick(view);
  }

  public static View.OnClickListener create(RegisterMainFragment fragment) {
    return new RegisterMainSecondClickListener(fragment);
  }
}
