package com.ralrotia.xunsutransationplatform.fragement;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog callback that sends every button press to the fragment's onNextTimeClick. This class does
 * not check which action was pressed.
 */
final class RegisterInfoCompleteDialogListener implements MaterialDialog.SingleButtonCallback {
  private final RegisterInfoCompleteFragment fragment;

  private RegisterInfoCompleteDialogListener(RegisterInfoCompleteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction action) {
    fragment.onNextTimeClick(dialog,action);
  }

  public static MaterialDialog.SingleButtonCallback create(RegisterInfoCompleteFragment fragment) {
    return new RegisterInfoCompleteDialogListener(fragment);
  }
}
