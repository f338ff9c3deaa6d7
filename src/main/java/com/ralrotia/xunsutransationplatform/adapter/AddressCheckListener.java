/*
 * Click listener that carries one address row's checkbox and data bean. When the row is clicked,
 * it hands both, plus the clicked view, to the owning AddressListAdapter's onCheck, and the
 * adapter decides what the click means.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.ralrotia.xunsutransationplatform.modle.AddressListDataCopyModel;

final class AddressCheckListener implements View.OnClickListener {
    private final AddressListAdapter adapter;
    private final CheckBox checkBox;
    /**
     * Final references captured at creation, so onClick always reports exactly this bean and
     * checkbox.
     */
    private final AddressListDataCopyModel.DataBean.ListBean bean;

    private AddressCheckListener(AddressListAdapter adapter, CheckBox checkBox, AddressListDataCopyModel.DataBean.ListBean bean) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.bean = bean;
    }

    public static View.OnClickListener create(AddressListAdapter adapter, CheckBox checkBox, AddressListDataCopyModel.DataBean.ListBean bean) {
        return new AddressCheckListener(adapter, checkBox, bean);
    }

    @Override public void onClick(View v) {
        adapter.onCheck(checkBox,bean,v);
    }
}
