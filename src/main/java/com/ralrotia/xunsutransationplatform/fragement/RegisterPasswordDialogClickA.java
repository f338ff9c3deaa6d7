package com.ralrotia.xunsutransationplatform.fragement;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Holds no state, so one shared instance serves every dialog. It dismisses the dialog.
 */
final class RegisterPasswordDialogClickA implements MaterialDialog.SingleButtonCallback {
  private static final RegisterPasswordDialogClickA INSTANCE = new RegisterPasswordDialogClickA();

  private RegisterPasswordDialogClickA() {
  }

  public static MaterialDialog.SingleButtonCallback getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }
}
