/*
 * Forwards each checked-state change of a compound button to SampleAppointView2.onCheckChanged
 * with the same button and state; instances come only from create, since the constructor is
 * private.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.widget.CompoundButton;

final class AppointCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final SampleAppointView2 owner;

    private AppointCheckListener(SampleAppointView2 owner) {
        this.owner = owner;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        this.owner.onCheckChanged(buttonView,isChecked);
    }

    public static CompoundButton.OnCheckedChangeListener create(SampleAppointView2 view){
        return new AppointCheckListener(view);
    }
}
