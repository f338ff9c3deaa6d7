/*
 * Builds a paged query for the /v1/samples/quote/list endpoint. The caller supplies accountId,
 * size and next, and getParams combines them with appId, createTime and ticket.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class QuoteListRequest extends ApiRequest {


    /**
     * None of accountId, next or size is validated; size is a page length held as text.
     */
    private String accountId;

    private String next;

    private String size;


    public QuoteListRequest(RalroTiaBaseActivity context) {
        super(context);
    }


    public QuoteListRequest setNext(String next) {
        this.next = next;
        return this;
    }


    public QuoteListRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public QuoteListRequest setSize(String size) {
        this.size = size;
        return this;
    }

    @Override
    public int getMethod() {
        // Returns 2, the list code.
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/samples/quote/list";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        // Wrapping format() in String.valueOf only changes the result when format returns null,
        // which would then become the text null.
        map.put("createTime", String.valueOf(new DateFormatter(calendar.getTimeInMillis()).format()));
        map.put("ticket", DevelopInfo.myTiket);
        // Unlike SupplierListRequest, these three are put raw, so unset values become null
        // entries.
        map.put("accountId", accountId);
        map.put("size", size);
        map.put("next", next);
        return map;
    }
}
