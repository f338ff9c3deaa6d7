package com.ralrotia.xunsutransationplatform.base;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrotia.xunsutransationplatform.R;

/**
 * The modal "please wait" progress dialog of the base screen and fragment.
 */
class LoadingDialog {

    static MaterialDialog show(Context context) {
        return new MaterialDialog.Builder(context)
                .a(R.string.progress_dialog_title)
                .j(R.string.progress_dialog_content_wait)
                .a(true, 0)
                .N(R.color.color_blue_unpressed)
                .b(false)
                .i();
    }
}
