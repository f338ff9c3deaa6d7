/*
 * Acts only on clicks whose view id is cancel_btn, calling c() on the dialog it is given; one
 * shared instance, returned by getInstance, serves every caller.
 */
package com.ralrotia.xunsutransationplatform.wxapi;

import android.view.View;

import com.e.a.b_2;
import com.e.a.l;

import com.ralrotia.xunsutransationplatform.R;

// Dismisses the share dialog when its cancel button is clicked.
final class CancelClickListener implements l {
    private static final CancelClickListener INSTANCE = new CancelClickListener();

    public static l getInstance() {
        return INSTANCE;
    }

    private CancelClickListener() {
    }

    @Override
    public void onClick(b_2 dialog, View view) {
        if (view.getId() == R.id.cancel_btn) {
            dialog.c();
        }
    }
}
