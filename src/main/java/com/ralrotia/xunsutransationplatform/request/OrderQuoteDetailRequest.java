/*
 * Fetches the quote detail for one order. setSn and setAccountId store the identifiers, and
 * getParams builds the map for /v1/order/quote/detail with method code 2. It adds appId and ticket
 * from DevelopInfo and a createTime stamp built from the current time in milliseconds.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class OrderQuoteDetailRequest extends ApiRequest {

    private String sn;
    private String accountId;

    public OrderQuoteDetailRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public OrderQuoteDetailRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public OrderQuoteDetailRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/order/quote/detail";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        // Stores the callback in the inherited field and returns this, so it can be chained after
        // the setters.
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar c = Calendar.getInstance();
        params.put("createTime", "" + new DateFormatter(c.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        // sn and accountId are passed through unchanged. If either setter is skipped, its key maps
        // to null.
        params.put("sn", sn);

        return params;
    }
}
