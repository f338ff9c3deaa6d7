/*
 * A minimal activity that only runs the base onCreate, sets no content view, and leaves keyboard
 * hiding as a no-op.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;

public class SampleApply2Activity extends RalroTiaBaseActivity {

    @Override
    public void hideSoftKeyBoard() {

    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
