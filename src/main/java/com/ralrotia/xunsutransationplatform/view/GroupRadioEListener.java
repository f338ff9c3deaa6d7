/*
 * Adapts GroupButton's checked callback to GroupsRadioButton: it stores the target radio group and
 * the caller's OnItemSelectListener, and hands both, with the event, to onSecondButtonChecked. It
 * is built only through create.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.widget.CompoundButton;

final class GroupRadioEListener implements GroupButton.GroupButtonCheckedListener {
    private final GroupsRadioButton target; // 选中目标radio
    private final GroupsRadioButton.OnItemSelectListener callback;

    private GroupRadioEListener(GroupsRadioButton radioButton,GroupsRadioButton.OnItemSelectListener callback) {
        this.target = radioButton;
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged2(CompoundButton buttonView, boolean isChecked) {
        // The callback captured at creation goes with every event; changing it means creating a
        // new listener.
        target.onSecondButtonChecked(callback,buttonView,isChecked);
    }

    public static GroupButton.GroupButtonCheckedListener create(GroupsRadioButton radioButton,GroupsRadioButton.OnItemSelectListener callback){
        return new GroupRadioEListener(radioButton,callback);
    }
}
