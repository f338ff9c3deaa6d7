/*
 * Item-click listener for an AdapterView that captures a text view, a raw list, a check box and a
 * popup window when it is created. On each click it hands those same captured objects, together
 * with the click's parent, view, position and id, to the fragment's onItemSelected. A popup built
 * around different views therefore needs its own listener from create.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

final class CustomerBaseItemClick implements AdapterView.OnItemClickListener {
  private final CustomerBaseFragement fragment;

  private final TextView anchorView;

  private final ArrayList list;

  private final CheckBox checkBox;

  private final PopupWindow popupWindow;

  private CustomerBaseItemClick(CustomerBaseFragement fragment, TextView anchorView, ArrayList list,
      CheckBox checkBox, PopupWindow popupWindow) {
    this.fragment = fragment;
    this.anchorView = anchorView;
    this.list = list;
    this.checkBox = checkBox;
    this.popupWindow = popupWindow;
  }

  public static AdapterView.OnItemClickListener create(CustomerBaseFragement fragment,
      TextView anchorView, ArrayList list, CheckBox checkBox, PopupWindow popupWindow) {
    return new CustomerBaseItemClick(fragment,anchorView,list,checkBox,popupWindow);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    fragment.onItemSelected(anchorView,list,checkBox,popupWindow,parent,view,position,id);
  }
}
