package com.ralrotia.xunsutransationplatform.fragement;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless dialog callback shared through one instance. Every button press goes to
 * RegisterInfoCompleteFragment.access$5500 with the dialog and action.
 */
final class RegisterInfoCompleteDialogConfirmListener implements MaterialDialog.SingleButtonCallback {
  private static final RegisterInfoCompleteDialogConfirmListener INSTANCE = new RegisterInfoCompleteDialogConfirmListener();

  private RegisterInfoCompleteDialogConfirmListener() {
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(MaterialDialog dialog, DialogAction action) {
    RegisterInfoCompleteFragment.access$5500(dialog,action);
  }

  public static MaterialDialog.SingleButtonCallback getInstance() {
    return INSTANCE;
  }
}
