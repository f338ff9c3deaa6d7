/*
 * Makes six GroupButtons inside a given layout behave as a single-choice group and reports the
 * chosen button with a 1-based position. setGroupsRadioButtonItemSelectListener looks the buttons
 * up by fixed ids, fills the buttons list and wires one handler per button, and initListeners
 * gives the first button the chosen look. When a button becomes checked, its handler unchecks the
 * other five, makes them clickable again and, if selectable is true, notifies the listener. The
 * chosen button stays unclickable through GroupButton's own listener, so the choice changes only
 * when another button is picked.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.ralrotia.xunsutransationplatform.R;

import java.util.ArrayList;

public class GroupsRadioButton extends FrameLayout {

    /**
     * Checked at registration and again before each notification. If it is false at registration,
     * no button is wired at all.
     */
    private boolean selectable = true;
    /**
     * These stay null until setGroupsRadioButtonItemSelectListener finds them, and the handlers
     * exist only after that call.
     */
    GroupButton firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton;
    /**
     * The six buttons in position order, with index 0 holding position 1. The list is rebuilt on
     * each registration.
     */
    public ArrayList<GroupButton> buttons = new ArrayList<GroupButton>();

    public GroupsRadioButton(Context context) {
        super(context);
    }

    public GroupsRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupsRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Affects later calls. Set to false before registration, it skips wiring. Set to false
     * afterwards, it keeps the exclusive checking but stops notifications.
     */
    public void setItemSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setGroupsRadioButtonItemSelectListener(ViewGroup v, final OnItemSelectListener onItemSelectListener) {
        if (onItemSelectListener == null || v == null || !selectable) {
            return;
        }
        // Cleared first so that a repeated call replaces the six entries instead of appending them
        // again.
        buttons.clear();

        // The container must hold GroupButtons with ids button_1 to button_6. A missing id leaves
        // null here, which fails once initListeners calls methods on it, and a view of another
        // type fails the cast.
        firstButton = (GroupButton) v.findViewById(R.id.button_1);
        secondButton = (GroupButton) v.findViewById(R.id.button_2);
        thirdButton = (GroupButton) v.findViewById(R.id.button_3);
        fourthButton = (GroupButton) v.findViewById(R.id.button_4);
        fifthButton = (GroupButton) v.findViewById(R.id.button_5);
        sixthButton = (GroupButton) v.findViewById(R.id.button_6);

        buttons.add(firstButton);
        buttons.add(secondButton);
        buttons.add(thirdButton);
        buttons.add(fourthButton);
        buttons.add(fifthButton);
        buttons.add(sixthButton);

        initListeners(onItemSelectListener);
    }

    private void initListeners(final OnItemSelectListener onItemSelectListener) {
        //默认将第一项选中
        firstButton.setBackgroundResource(R.drawable.sample_checkbox_checked);
        firstButton.setTextColor(getResources().getColor(R.color.color_orange));
        firstButton.setClickable(Boolean.FALSE);

        // Registering again replaces each button's previous change listener, because a
        // CompoundButton holds only one.
        firstButton.setOnGroupButtonCheckedChangeListener((checkbox, isChecked) -> onFirstButtonChecked(onItemSelectListener, checkbox, isChecked));

        secondButton.setOnGroupButtonCheckedChangeListener((checkbox, isChecked) -> onSecondButtonChecked(onItemSelectListener, checkbox, isChecked));
        thirdButton.setOnGroupButtonCheckedChangeListener((checkbox, isChecked) -> onThirdButtonChecked(onItemSelectListener, checkbox, isChecked));
        fourthButton.setOnGroupButtonCheckedChangeListener((checkbox, isChecked) -> onFourthButtonChecked(onItemSelectListener, checkbox, isChecked));
        fifthButton.setOnGroupButtonCheckedChangeListener((checkbox, isChecked) -> onFifthButtonChecked(onItemSelectListener, checkbox, isChecked));
        sixthButton.setOnGroupButtonCheckedChangeListener((checkbox, isChecked) -> onSixthButtonChecked(onItemSelectListener, checkbox, isChecked));
    }

    /**
     * Runs after GroupButton's listener has styled this button as checked and made it unclickable.
     * Unchecking a button that was checked fires its listener with false, which only restyles it
     * and does nothing in its handler. For example, picking button 3 while button 5 is chosen
     * unchecks 5, restyles it as normal, makes it clickable and then reports (thirdButton, true,
     * 3).
     */
    void onFirstButtonChecked(OnItemSelectListener onItemSelectListener, CompoundButton checkbox, boolean isChecked) {
        if (isChecked) {
            //将其他checkbox 设置为false
            secondButton.setChecked(Boolean.FALSE);
            // Clickability must be restored explicitly, because GroupButton's listener disables
            // clicking on a checked button and never enables it again.
            secondButton.setClickable(Boolean.TRUE);
            thirdButton.setChecked(Boolean.FALSE);
            thirdButton.setClickable(Boolean.TRUE);
            fourthButton.setChecked(Boolean.FALSE);
            fourthButton.setClickable(Boolean.TRUE);
            fifthButton.setChecked(Boolean.FALSE);
            fifthButton.setClickable(Boolean.TRUE);
            sixthButton.setChecked(Boolean.FALSE);
            sixthButton.setClickable(Boolean.TRUE);
            // Checked again here because selectable may have been switched off after registration.
            if (selectable) {
                // The position is fixed per handler and 1-based, not the index in buttons.
                onItemSelectListener.onItemSelect(firstButton, true, 1);
            }
        }
    }

    void onSecondButtonChecked(OnItemSelectListener onItemSelectListener, CompoundButton checkbox, boolean isChecked) {
        if (isChecked) {
            //将其他checkbox 设置为false
            firstButton.setChecked(Boolean.FALSE);
            // The first button may only look checked from initListeners without being checked. In
            // that case setChecked(false) fires no listener, but GroupButton's override still
            // restores the normal look.
            firstButton.setClickable(Boolean.TRUE);
            thirdButton.setChecked(Boolean.FALSE);
            thirdButton.setClickable(Boolean.TRUE);
            fourthButton.setChecked(Boolean.FALSE);
            fourthButton.setClickable(Boolean.TRUE);
            fifthButton.setChecked(Boolean.FALSE);
            fifthButton.setClickable(Boolean.TRUE);
            sixthButton.setChecked(Boolean.FALSE);
            sixthButton.setClickable(Boolean.TRUE);
            if (selectable) {
                onItemSelectListener.onItemSelect(secondButton, true, 2);
            }
        }
    }

    void onThirdButtonChecked(OnItemSelectListener onItemSelectListener, CompoundButton checkbox, boolean isChecked) {
        if (isChecked) {
            firstButton.setChecked(Boolean.FALSE);
            firstButton.setClickable(Boolean.TRUE);
            secondButton.setChecked(Boolean.FALSE);
            secondButton.setClickable(Boolean.TRUE);
            fourthButton.setChecked(Boolean.FALSE);
            fourthButton.setClickable(Boolean.TRUE);
            fifthButton.setChecked(Boolean.FALSE);
            fifthButton.setClickable(Boolean.TRUE);
            sixthButton.setChecked(Boolean.FALSE);
            sixthButton.setClickable(Boolean.TRUE);
            if (selectable) {
                onItemSelectListener.onItemSelect(thirdButton, true, 3);
            }
        }
    }

    void onFourthButtonChecked(OnItemSelectListener onItemSelectListener, CompoundButton checkbox, boolean isChecked) {
        if (isChecked) {
            firstButton.setChecked(Boolean.FALSE);
            firstButton.setClickable(Boolean.TRUE);
            secondButton.setChecked(Boolean.FALSE);
            secondButton.setClickable(Boolean.TRUE);
            thirdButton.setChecked(Boolean.FALSE);
            thirdButton.setClickable(Boolean.TRUE);
            fifthButton.setChecked(Boolean.FALSE);
            fifthButton.setClickable(Boolean.TRUE);
            sixthButton.setChecked(Boolean.FALSE);
            sixthButton.setClickable(Boolean.TRUE);
            if (selectable) {
                onItemSelectListener.onItemSelect(fourthButton, true, 4);
            }
        }
    }

    void onFifthButtonChecked(OnItemSelectListener onItemSelectListener, CompoundButton checkbox, boolean isChecked) {
        if (isChecked) {
            firstButton.setChecked(Boolean.FALSE);
            firstButton.setClickable(Boolean.TRUE);
            secondButton.setChecked(Boolean.FALSE);
            secondButton.setClickable(Boolean.TRUE);
            thirdButton.setChecked(Boolean.FALSE);
            thirdButton.setClickable(Boolean.TRUE);
            fourthButton.setChecked(Boolean.FALSE);
            fourthButton.setClickable(Boolean.TRUE);
            sixthButton.setChecked(Boolean.FALSE);
            sixthButton.setClickable(Boolean.TRUE);
            if (selectable) {
                onItemSelectListener.onItemSelect(fifthButton, true, 5);
            }
        }
    }

    void onSixthButtonChecked(OnItemSelectListener onItemSelectListener, CompoundButton checkbox, boolean isChecked) {
        if (isChecked) {
            firstButton.setChecked(Boolean.FALSE);
            firstButton.setClickable(Boolean.TRUE);
            secondButton.setChecked(Boolean.FALSE);
            secondButton.setClickable(Boolean.TRUE);
            thirdButton.setChecked(Boolean.FALSE);
            thirdButton.setClickable(Boolean.TRUE);
            fourthButton.setChecked(Boolean.FALSE);
            fourthButton.setClickable(Boolean.TRUE);
            fifthButton.setChecked(Boolean.FALSE);
            fifthButton.setClickable(Boolean.TRUE);
            if (selectable) {
                onItemSelectListener.onItemSelect(sixthButton, true, 6);
            }
        }
    }

    /**
     * Receives the chosen button, true for isChecked and the button's 1-based position from 1 to
     * 6.
     */
    public interface OnItemSelectListener {
        void onItemSelect(GroupButton buttonView, boolean isChecked, int position);
    }
}
