/*
 * Shared do-nothing button callback for the price dialog. getInstance returns one eagerly created
 * instance, and onClick ignores both the dialog and the action, so the button it is attached to
 * runs no code of its own.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class PriceDialogNoopListener implements MaterialDialog.SingleButtonCallback {
	private static final PriceDialogNoopListener INSTANCE = new PriceDialogNoopListener();

	private PriceDialogNoopListener() {
	}

	public static MaterialDialog.SingleButtonCallback getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
	}
}
