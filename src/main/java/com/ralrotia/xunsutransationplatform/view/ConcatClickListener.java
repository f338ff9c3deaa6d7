/*
 * Forwards each click to ConcatPeopleView.onTitleClick, so that view can keep its toggle method
 * package-private; create is the only way to build one.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.view.View;

final class ConcatClickListener implements View.OnClickListener {
    private final ConcatPeopleView owner;

    private ConcatClickListener(ConcatPeopleView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        this.owner.onTitleClick(v);
    }

    public static View.OnClickListener create(ConcatPeopleView view){
        return new ConcatClickListener(view);
    }
}
