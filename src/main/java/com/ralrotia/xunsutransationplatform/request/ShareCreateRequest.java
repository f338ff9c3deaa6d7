/*
 * Sends an id, a price and an accountId, with appId, createTime and ticket, to the
 * /v1/supplier/share/create endpoint. Each setter stores one string and returns this. getParams
 * reads all three when the parameters are built, so they must be set before then.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Creates a supplier share. setAccountId stores accountId and setId stores id; neither does more
 * than that.
 */
public class ShareCreateRequest extends ApiRequest {

    /**
     * id and price stay strings; price is never parsed, so its format is whatever the caller
     * passes, for example 12.50.
     */
    private String id, accountId;
    private String price;

    public ShareCreateRequest(RalroTiaBaseActivity context) {
        super(context);
    }

    /**
     * Sets accountId.
     */
    public ShareCreateRequest setAccountId(String accountId) {

        this.accountId = accountId;
        return this;
    }


    public ShareCreateRequest setId(String id) {
        this.id = id;
        return this;
    }

    public ShareCreateRequest setPrice(String price) {

        // Stores price unchanged for the price field, with no parsing or range check.
        this.price = price;
        return this;
    }

    @Override
    public int getMethod() {
        // Returns 1, the create code.
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/supplier/share/create";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        // A new map is built on each call; fields never set become null values.
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        map.put("ticket", DevelopInfo.myTiket);
        map.put("accountId", accountId);
        map.put("id", id);
        map.put("price", price);
        return map;
    }
}
