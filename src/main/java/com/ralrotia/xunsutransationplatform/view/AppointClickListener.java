/*
 * Forwards each click to SampleAppointView2.onSelectTimerClick; the private constructor means
 * callers obtain one only through create, typed as a plain View.OnClickListener.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.view.View;

final class AppointClickListener implements View.OnClickListener {
    private final SampleAppointView2 owner;

    private AppointClickListener(SampleAppointView2 owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        this.owner.onSelectTimerClick(v);
    }

    public static View.OnClickListener create(SampleAppointView2 view){
        return new AppointClickListener(view);
    }
}
