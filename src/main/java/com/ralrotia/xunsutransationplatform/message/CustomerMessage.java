/*
 * Wraps a single CustomerListModel list entry so it can be passed on as one message.
 */
package com.ralrotia.xunsutransationplatform.message;

import com.ralrotia.xunsutransationplatform.modle.CustomerListModel;

public class CustomerMessage {

    public CustomerListModel.DataBean.ListBean  itemBean;
}
