package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.SupplierListRequest;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class MessageRequests {
    public static void fetchMessages(RalroTiaBaseActivity activity, String uid, String type, String phoneNumber, StringCallback callback,String tag) {
        // uid goes to fetchTicket, type to setNext and phoneNumber to checkLogin. The callback is
        // set through withCallback.
        new SupplierListRequest(activity)
                .fetchTicket(uid)
                .setNext(type)
                .checkLogin(phoneNumber)
                .withCallback(callback)
                .setTag(tag)
                .execute2();
    }
}
