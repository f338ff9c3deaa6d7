/*
 * Static helpers for delivery addresses: they create one, set or read the default, list them and
 * delete one. Each call builds a request around the caller's activity, chains the arguments,
 * callback and tag, and starts it with execute2; results arrive only through the callback. All
 * arguments are strings passed as given, with no check on empty or null values.
 */
package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.AddressCreateRequest;
import com.ralrotia.xunsutransationplatform.request.AddressDeleteRequest;
import com.ralrotia.xunsutransationplatform.request.AddressListRequest;
import com.ralrotia.xunsutransationplatform.request.DefaultAddressCreateRequest;
import com.ralrotia.xunsutransationplatform.request.DefaultAddressRequest;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class TradeRequests {

    /**
     * The six address fields go to setAddressInfo together, in the parameter order.
     */
    public static void createAddress(RalroTiaBaseActivity activity, String accountId, String receiver, String tel, String phone, String address, String isDefault, StringCallback callback, String tag) {
        // isDefault is a string, not a boolean, and is passed as given.
        new AddressCreateRequest(activity)
                .setAddressInfo(accountId, receiver, tel, phone, address, isDefault)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
        }


    /**
     * Sends an existing addressId with accountId; no address fields are sent.
     */
    public static void createDefaultAddress(RalroTiaBaseActivity activity,String accountId,String addressId,StringCallback callback, String tag) {
        new DefaultAddressCreateRequest(activity)
                .setAccountId(accountId)
                .setAddressId(addressId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * Takes customerId as well as accountId, unlike the other address helpers.
     */
    public static void requestDefaultAddress(RalroTiaBaseActivity activity,String accountId,String customerId,StringCallback callback,String tag){
        new DefaultAddressRequest(activity)
                .setAccountId(accountId)
                .setCustomerId(customerId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * Pages by next only; no size is passed.
     */
    public static void requestAddressList(RalroTiaBaseActivity activity,String accountId,String next,StringCallback callback,String tag){
        new AddressListRequest(activity)
                .setAccountId(accountId)
                .setNext(next)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * Sends the same accountId and addressId pair as createDefaultAddress, but to
     * AddressDeleteRequest.
     */
    public static void deleteAddress(RalroTiaBaseActivity activity, String accountId, String addressId, StringCallback callback, String tag) {
        new AddressDeleteRequest(activity)
                .setAccountId(accountId)
                .setAddressId(addressId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

}
