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
     * The six address fields go to setAddressInfo together, in the order zipcode, country, city,
     * province, address, isDefault. The callback is set through setCallback.
     */
    public static void createAddress(RalroTiaBaseActivity activity, String zipcode, String country, String city, String province, String address, String isDefault, StringCallback callback, String tag) {
        new AddressCreateRequest(activity)
                .setAddressInfo(zipcode, country, city, province, address, isDefault)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
        }


    /**
     * addressId goes to setAccountId and isDefault to setAddressId.
     */
    public static void createDefaultAddress(RalroTiaBaseActivity activity,String addressId,String isDefault,StringCallback callback, String tag) {
        new DefaultAddressCreateRequest(activity)
                .setAccountId(addressId)
                .setAddressId(isDefault)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * Same argument mapping as createDefaultAddress, but it builds a DefaultAddressRequest.
     */
    public static void requestDefaultAddress(RalroTiaBaseActivity activity,String addressId,String isDefault,StringCallback callback,String tag){
        new DefaultAddressRequest(activity)
                .setAccountId(addressId)
                .setCustomerId(isDefault)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * pageNum goes to setAccountId and pageSize to setNext. The callback is set through
     * setCallback.
     */
    public static void requestAddressList(RalroTiaBaseActivity activity,String pageNum,String pageSize,StringCallback callback,String tag){
        new AddressListRequest(activity)
                .setAccountId(pageNum)
                .setNext(pageSize)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * accountId goes to setAccountId and addressId to setAddressId.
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
