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
     * province, address, isDefault. The callback is set through withCallback.
     */
    public static void submitReceipt(RalroTiaBaseActivity activity, String zipcode, String country, String city, String province, String address, String isDefault, StringCallback callback, String tag) {
        new AddressCreateRequest(activity)
                .setAddressInfo(zipcode, country, city, province, address, isDefault)
                .withCallback(callback)
                .setTag(tag)
                .execute2();
        }


    /**
     * addressId goes to fetchTicket and isDefault to checkLogin.
     */
    public static void fetchReceiptDetail(RalroTiaBaseActivity activity,String addressId,String isDefault,StringCallback callback, String tag) {
        new DefaultAddressCreateRequest(activity)
                .fetchTicket(addressId)
                .checkLogin(isDefault)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * Same argument mapping as fetchReceiptDetail, but it builds a DefaultAddressRequest.
     */
    public static void fetchReceiptHistory(RalroTiaBaseActivity activity,String addressId,String isDefault,StringCallback callback,String tag){
        new DefaultAddressRequest(activity)
                .fetchTicket(addressId)
                .checkLogin(isDefault)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * pageNum goes to fetchTicket and pageSize to checkLogin. The callback is set through
     * withCallback.
     */
    public static void fetchReceiptSummary(RalroTiaBaseActivity activity,String pageNum,String pageSize,StringCallback callback,String tag){
        new AddressListRequest(activity)
                .fetchTicket(pageNum)
                .checkLogin(pageSize)
                .withCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * accountId goes to fetchTicket and addressId to checkLogin.
     */
    public static void deleteReceipt(RalroTiaBaseActivity activity, String accountId, String addressId, StringCallback callback, String tag) {
        new AddressDeleteRequest(activity)
                .fetchTicket(accountId)
                .checkLogin(addressId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

}
