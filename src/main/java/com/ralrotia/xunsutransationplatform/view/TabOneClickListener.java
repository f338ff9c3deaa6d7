/*
 * Click listener on the first search area that calls selectFirstTab, which acts and notifies only
 * when tab 1 is not yet checked.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.view.View;

/**
 * Forwards clicks on the first tab to its owner.
 */
final class TabOneClickListener implements View.OnClickListener {
  private final CustomerDetailListView owner;

  private TabOneClickListener(CustomerDetailListView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.selectFirstTab(view);
  }

  public static View.OnClickListener create(CustomerDetailListView owner) {
    return new TabOneClickListener(owner);
  }
}
