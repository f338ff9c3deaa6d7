/*
 * Sends a signed GET for the CRM list of one account, paged with size and next. The setters return
 * this class, so they must come before setCallback in a chain, and getParams adds appId, a new
 * createTime and the shared ticket.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import util.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

public class CrmListRequest extends ApiRequest {
    /**
     * accountId is sent in the query and also, from LoginStatus, in the header that execute2 adds.
     */
    private String accountId;
    private String next;
    /**
     * size and next are strings passed to the server unchanged.
     */
    private String size;

    public CrmListRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public CrmListRequest setNext(String next) {
        this.next = next;
        return this;
    }

    public CrmListRequest setSize(String size) {
        this.size = size;
        return this;
    }

    public CrmListRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {

        return Constant.mHost + "/v1/crm/list";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public HashMap<String, String> getParams() {
        // A new map on each call picks up the current ticket and time.
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(calendar.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        params.put("size", size);
        params.put("next", next);

        return params;
    }
}
