/*
 * Turns AdapterView item clicks into calls on a QuotationListSubAccountsFragment. The adapter
 * view, row view, position and row id reach the fragment's onItemClick unchanged, so the fragment
 * does all handling.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;
import android.widget.AdapterView;

final class QuotationListSubAccountsItemClickListener implements AdapterView.OnItemClickListener {
  private final QuotationListSubAccountsFragment fragment;

  private QuotationListSubAccountsItemClickListener(QuotationListSubAccountsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    fragment.onItemClick(parent,view,position,id);
  }

  /**
   * The only way to build one; each call returns a new listener tied to the given fragment.
   */
  public static AdapterView.OnItemClickListener create(QuotationListSubAccountsFragment fragment) {
    return new QuotationListSubAccountsItemClickListener(fragment);
  }
}
