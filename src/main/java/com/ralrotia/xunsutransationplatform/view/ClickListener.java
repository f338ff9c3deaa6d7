/*
 * Forwards each click on a view it is set on to the owning CompanyInfoView's onAddressClick,
 * passing the clicked view; instances come only from create.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.view.View;

final class ClickListener implements View.OnClickListener{
    private final CompanyInfoView owner;
    private ClickListener(CompanyInfoView owner) {
        this.owner = owner;
    }
    public static View.OnClickListener create(CompanyInfoView owner) {
        return  new ClickListener(owner);
    }
    @Override
    public void onClick(View v) {owner.onAddressClick(v);}
}
