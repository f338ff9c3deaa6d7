/*
 * Forwards each click to CustomerContactView.onSelectContactClick; it is built only through
 * create, because the constructor is private, and it holds a strong reference to its owner.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.view.View;

final class ContactClickListener implements View.OnClickListener {
    private final CustomerContactView owner;

    private ContactClickListener(CustomerContactView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        this.owner.onSelectContactClick(v);
    }

    public static View.OnClickListener create(CustomerContactView view){
        return new ContactClickListener(view);
    }
}
