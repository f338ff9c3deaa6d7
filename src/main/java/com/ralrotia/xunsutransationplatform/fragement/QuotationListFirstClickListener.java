package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that forwards every tap to the fragment's onBackButtonClick, passing the tapped
 * view through unchanged.
 */
final class QuotationListFirstClickListener implements View.OnClickListener {
  private final QuotationListFragment fragment;

  private QuotationListFirstClickListener(QuotationListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    fragment.onBackButtonClick(view);
  }

  public static View.OnClickListener create(QuotationListFragment fragment) {
    return new QuotationListFirstClickListener(fragment);
  }
}
