/*
 * Builds a paged query for the /v1/supplier/get-supplier-list endpoint. The caller sets accountId,
 * size and next, and getParams converts all three to text alongside appId, createTime and ticket.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class SupplierListRequest extends ApiRequest {

    private String accountId;
    private String next;

    private String size;

    /**
     * Declared before the constructor but behaves like the other requests: it stores the callback
     * in the inherited field and returns this.
     */
    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public SupplierListRequest(RalroTiaBaseActivity context) {
        super(context);
    }

    public SupplierListRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * Stores the page size.
     */
    public SupplierListRequest setSize(String size) {
        // Stores the page size as given, as text; nothing checks that it is numeric.
        this.size = size;
        return this;
    }


    public SupplierListRequest setNext(String next) {

        // Stores next unchanged and returns this.
        this.next = next;
        return this;
    }

    @Override
    public int getMethod() {
        // Returns 2, the list code.
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/supplier/get-supplier-list";
    }


    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        map.put("createTime", String.valueOf(new DateFormatter(calendar.getTimeInMillis()).format()));
        map.put("ticket", DevelopInfo.myTiket);
        // Every caller value goes through String.valueOf, so an unset value is sent as the text
        // null instead of a null entry. For example, a query with next unset sends next as the
        // four letters null.
        map.put("accountId", String.valueOf(accountId));
        map.put("size", String.valueOf(size));
        map.put("next", String.valueOf(next));
        return map;
    }
}
