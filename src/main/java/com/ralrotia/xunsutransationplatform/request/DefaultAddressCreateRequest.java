/*
 * Sends accountId and addressId, together with appId, createTime and ticket, to the
 * /v1/address/default/create endpoint. No other address data travels with the request.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class DefaultAddressCreateRequest extends ApiRequest {

    /**
     * Both ids are plain strings passed through without parsing or checks.
     */
    private String accountId, addressId;


    public DefaultAddressCreateRequest(RalroTiaBaseActivity context) {
        super(context);
    }


    /**
     * Stores accountId and returns this, so it chains with setAddressId and setCallback.
     */
    public DefaultAddressCreateRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }


    /**
     * Stores addressId.
     */
    public DefaultAddressCreateRequest setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    @Override
    public int getMethod() {
        // Returns 1, as the other create requests do.
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/address/default/create";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        // A new map is built on each call; ids that were never set appear as null values rather
        // than being omitted.
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        map.put("ticket", DevelopInfo.myTiket);
        map.put("accountId", accountId);
        map.put("addressId", addressId);
        return map;
    }
}
