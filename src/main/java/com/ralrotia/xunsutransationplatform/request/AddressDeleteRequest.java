/*
 * Builds a POST that deletes one delivery address. The caller sets both ids through the chained
 * setters and then the callback, and ApiRequest reads getMethod, getUrl and getParams to send it.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import util.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Deletes one delivery address of accountId with a POST.
 */
public class AddressDeleteRequest extends ApiRequest {
    /**
     * Owner of the address. It goes into the body exactly as set and stays null if the setter is
     * never called.
     */
    private String accountId;
    /**
     * Id of the address to delete. It is null until setAddressId runs.
     */
    private String addressId;

    public AddressDeleteRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public AddressDeleteRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public AddressDeleteRequest setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    @Override
    public int getMethod() {
        // 1 is the POST that the class comment names.
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/address/user/delete";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        // Returns this, so it chains with the setters.
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        // A new map is built on each call, so every send carries the time of that call.
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        // createTime is Unix seconds as text. For example, 5_500 ms gives "5".
        params.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        // Both ids go in as set; a setter that was never called leaves null under its key.
        params.put("addressId", addressId);
        return params;
    }
}
