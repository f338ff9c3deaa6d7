/*
 * Carries an int code together with one address list entry as a single message object.
 */
package com.ralrotia.xunsutransationplatform.message;

import com.ralrotia.xunsutransationplatform.modle.AddressListDataCopyModel;

public class AddressMessage {

    public int code;
    public AddressListDataCopyModel.DataBean.ListBean addressBean;

}
