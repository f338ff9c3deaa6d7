/*
 * Builds the form fields for creating a user address at Constant.mHost plus
 * /v1/address/user/create. The caller chains setAddressInfo and setCallback, and getParams merges
 * the six stored address values with the shared appId, createTime and ticket keys. Each call to
 * getParams builds a new map, so createTime reflects the moment of that call, not of construction.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class AddressCreateRequest extends ApiRequest {

    private String receiver, address, accountId, phone, tel, isDefault;


    public AddressCreateRequest(RalroTiaBaseActivity context) {
        super(context);
    }


    /**
     * Stores all six values at once and returns this for chaining. The argument order is
     * accountId, receiver, tel, phone, address, isDefault, which differs from the field
     * declaration order, so positions must be matched carefully. Nothing is validated, so null or
     * empty strings reach getParams unchanged.
     */
    public AddressCreateRequest setAddressInfo(String accountId, String receiver, String tel, String phone, String address, String isDefault) {

        this.accountId = accountId;
        this.receiver = receiver;
        this.tel = tel;
        this.phone = phone;
        this.address = address;
        this.isDefault = isDefault;
        return this;
    }

    @Override
    public int getMethod() {
        // Returns 1, the code every create, update and reset request in this package uses; list
        // and lookup requests return 2.
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/address/user/create";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {

        // Unset fields are put as null values, which HashMap accepts, rather than being left out.
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        map.put("ticket", DevelopInfo.myTiket);
        map.put("accountId", accountId);
        map.put("receiver", receiver);
        map.put("tel", tel);
        map.put("phone", phone);
        map.put("address", address);
        map.put("isDefault", isDefault);
        return map;
    }
}
