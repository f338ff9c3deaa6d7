/*
 * MaterialDialog button callback that forwards the dialog and the pressed DialogAction to the
 * fragment's onQuitConfirmed. Unlike the stateless dismiss callback, it needs a fragment, so each
 * instance comes from create.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class RegisterPasswordDialogClickB implements MaterialDialog.SingleButtonCallback {
  private final RegisterPasswordFragment fragment;

  private RegisterPasswordDialogClickB(RegisterPasswordFragment fragment) {
    this.fragment = fragment;
  }

  public static MaterialDialog.SingleButtonCallback create(RegisterPasswordFragment fragment) {
    return new RegisterPasswordDialogClickB(fragment);
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    fragment.onQuitConfirmed(dialog,which);
  }
}
