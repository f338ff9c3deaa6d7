/*
 * Turns a View click into a call on the owning QuotationListFragment. Each click passes the
 * clicked view to the fragment's onNewQuotationClick.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;

final class QuotationListSecondClickListener implements View.OnClickListener {
  private final QuotationListFragment fragment;

  private QuotationListSecondClickListener(QuotationListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onNewQuotationClick(view);
  }

  /**
   * The constructor is private, so this is the only way to get one; each call returns a new
   * listener tied to the given fragment.
   */
  public static View.OnClickListener create(QuotationListFragment fragment) {
    return new QuotationListSecondClickListener(fragment);
  }
}
