/*
 * Bridges a popup list click to CustomerDetailListView.onPopupItemSelected, carrying the text view
 * to relabel and the window to dismiss, both fixed when showPopup creates the listener. showPopup
 * builds a new window on each call, so every popup gets its own listener.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Forwards item clicks in the popup list to its owner.
 */
final class PopupItemClickListener implements AdapterView.OnItemClickListener {
  private final CustomerDetailListView owner;

  private final TextView anchorView;

  private final PopupWindow popupWindow;

  private PopupItemClickListener(CustomerDetailListView owner, TextView anchorView,
      PopupWindow popupWindow) {
    this.owner = owner;
    this.anchorView = anchorView;
    this.popupWindow = popupWindow;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view, final int position,
      final long id) {
    owner.onPopupItemSelected(anchorView, popupWindow, parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(CustomerDetailListView owner,
      TextView anchorView, PopupWindow popupWindow) {
    return new PopupItemClickListener(owner, anchorView, popupWindow);
  }
}
