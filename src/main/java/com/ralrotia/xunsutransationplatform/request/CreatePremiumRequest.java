/*
 * Sends accountId, parentId, sn and price, each set by a chained setter, to
 * /v1/quote/premium/create with method code 1. They are placed in one map next to appId and ticket
 * from DevelopInfo and a createTime stamp.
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
 * 升价。
 */
public class CreatePremiumRequest extends ApiRequest {

    private String accountId;
    private String parentId;
    private String sn;
    private String price;

    /**
     * Stores parentId. accountId, sn and price have their own setters.
     */
    public CreatePremiumRequest setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public CreatePremiumRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public CreatePremiumRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public CreatePremiumRequest setPrice(String price) {
        this.price = price;
        return this;
    }

    public CreatePremiumRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/quote/premium/create";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        // Calendar.getInstance gives the current moment, and its millisecond value is passed to
        // DateFormatter so the stamp reflects the time getParams runs.
        Calendar c = Calendar.getInstance();
        params.put("createTime", "" + new DateFormatter(c.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        params.put("parentId", parentId);
        params.put("sn", sn);
        // price is a string and is sent as given. No number parsing or range check happens here,
        // so a value such as 12.50 reaches the map unchanged.
        params.put("price", price);

        return params;
    }
}
