/*
 * Item-click listener that passes the parent, view, position and id unchanged to the fragment's
 * onItemClick. Instances come only from create, and each keeps a strong reference to the fragment.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;
import android.widget.AdapterView;

final class QuotationListItemClick implements AdapterView.OnItemClickListener {
  private final QuotationListFragment fragment;

  private QuotationListItemClick(QuotationListFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(QuotationListFragment fragment) {
    return new QuotationListItemClick(fragment);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.onItemClick(parent,view,position,id);
  }
}
