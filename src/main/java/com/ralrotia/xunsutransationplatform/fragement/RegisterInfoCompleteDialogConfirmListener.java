/*
 * Gives a MaterialDialog button callback that closes whichever dialog invoked it. The constructor
 * is private and getInstance hands every caller the same object, so it holds no per-dialog state
 * and takes the dialog from onClick.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stateless dialog callback shared through one instance. Every button press dismisses the dialog.
 */
final class RegisterInfoCompleteDialogConfirmListener implements MaterialDialog.SingleButtonCallback {
  /**
   * Created once when the class loads, before any caller can ask for it.
   */
  private static final RegisterInfoCompleteDialogConfirmListener INSTANCE = new RegisterInfoCompleteDialogConfirmListener();

  private RegisterInfoCompleteDialogConfirmListener() {
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction action) {
    dialog.dismiss();
  }

  public static MaterialDialog.SingleButtonCallback getInstance() {
    return INSTANCE;
  }
}
