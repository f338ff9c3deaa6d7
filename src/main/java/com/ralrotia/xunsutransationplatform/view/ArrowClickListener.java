/*
 * Click listener that hands each arrow click to CustomerDetailListView.showSubAccountPopup, which
 * opens the sub-account popup only while the second tab is checked.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.view.View;

/**
 * Forwards clicks on the arrow to its owner.
 */
final class ArrowClickListener implements View.OnClickListener {
  private final CustomerDetailListView owner;

  private ArrowClickListener(CustomerDetailListView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.showSubAccountPopup(view);
  }

  public static View.OnClickListener create(CustomerDetailListView owner) {
    return new ArrowClickListener(owner);
  }
}
