/*
 * Gives fragments the same lazily built, reused loading dialog as the base screen, built on the
 * host activity. Showing is skipped when the fragment is detached or the host is finishing, and
 * onDestroyView dismisses the dialog.
 */
package com.ralrotia.xunsutransationplatform.base;

import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Base of every fragment: the loading dialog, safe to dismiss before any show or after detach.
 */
public class RalroTiaBaseFrgagment extends Fragment {

    private MaterialDialog mLoadingDialog;

    public void showLoadingDialog() {
        // getActivity returns null when the fragment is not attached.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.show(getActivity());
        } else if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dissmissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dissmissLoadingDialog();
        super.onDestroyView();
    }
}
