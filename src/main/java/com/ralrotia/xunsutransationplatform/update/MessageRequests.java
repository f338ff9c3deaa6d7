/*
 * Sends a supplier list request for accountId, paged by next and size strings passed as given,
 * with the response delivered to the callback under the tag.
 */
package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.SupplierListRequest;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class MessageRequests {
    public static void requestSupplierList(RalroTiaBaseActivity activity, String accountId, String next, String size, StringCallback callback,String tag) {
        new SupplierListRequest(activity)
                .setAccountId(accountId)
                .setNext(next)
                .setSize(size)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }
}
