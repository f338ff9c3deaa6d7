/*
 * MaterialDialog button callback that forwards the dialog and the pressed DialogAction to the
 * fragment's onIncompleteDialogConfirm. It needs a fragment, unlike the shared dismiss callback,
 * so each instance comes from create.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class SettingInfoCompleteDialogClickB implements MaterialDialog.SingleButtonCallback {
  private final SettingInfoCompleteFragment fragment;

  private SettingInfoCompleteDialogClickB(SettingInfoCompleteFragment fragment) {
    this.fragment = fragment;
  }

  public static MaterialDialog.SingleButtonCallback create(SettingInfoCompleteFragment fragment) {
    return new SettingInfoCompleteDialogClickB(fragment);
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    fragment.onIncompleteDialogConfirm(dialog,which);
  }
}
