package com.ralrotia.xunsutransationplatform.fragement;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Holds no state, so one shared instance serves every dialog. It dismisses the dialog.
 */
final class SettingInfoCompleteDialogClickA implements MaterialDialog.SingleButtonCallback {
  private static final SettingInfoCompleteDialogClickA INSTANCE = new SettingInfoCompleteDialogClickA();

  private SettingInfoCompleteDialogClickA() {
  }

  public static MaterialDialog.SingleButtonCallback getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }
}
