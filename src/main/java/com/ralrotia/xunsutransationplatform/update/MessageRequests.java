package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.SupplierListRequest;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class MessageRequests {
    public static void requestSupplierList(RalroTiaBaseActivity activity, String uid, String type, String phoneNumber, StringCallback callback,String tag) {
        // uid goes to setAccountId, type to setNext and phoneNumber to setSize. The callback is
        // set through setCallback.
        new SupplierListRequest(activity)
                .setAccountId(uid)
                .setNext(type)
                .setSize(phoneNumber)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }
}
