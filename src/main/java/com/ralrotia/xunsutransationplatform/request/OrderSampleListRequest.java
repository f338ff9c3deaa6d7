/*
 * Builds the parameters for the order samples list endpoint, with method code 2, paged by size and
 * next. Callers chain setAccountId, setSize and setNext. getParams then copies those values next
 * to the shared appId, ticket and createTime. Unlike several sibling requests, it sends no token.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class OrderSampleListRequest extends ApiRequest {

 
    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    private String accountId;
    /**
     * Size and next are kept as strings and passed through as given, with no parsing or range
     * check. Any value left unset goes into the map as null rather than being skipped.
     */
    private String size;
    private String next;

    public OrderSampleListRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public OrderSampleListRequest setNext(String next) {
        this.next = next;
        return this;
    }

    public OrderSampleListRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public OrderSampleListRequest setSize(String size) {
        this.size = size;
        return this;
    }


    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/order/samples/list";
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(cal.getTimeInMillis());
        params.put("createTime", formatter.format());
        params.put("ticket", DevelopInfo.myTiket);

        params.put("accountId", accountId);
        params.put("size", size);
        params.put("next", next);

        return params;
    }
}
