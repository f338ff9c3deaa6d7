/*
 * Click listener on the second search area that calls selectSecondTab, which reveals the arrow and
 * reports index 1 only on a real change.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.view.View;

/**
 * Forwards clicks on the second tab to its owner.
 */
final class TabTwoClickListener implements View.OnClickListener {
  private final CustomerDetailListView owner;

  private TabTwoClickListener(CustomerDetailListView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.selectSecondTab(view);
  }

  public static View.OnClickListener create(CustomerDetailListView owner) {
    return new TabTwoClickListener(owner);
  }
}
