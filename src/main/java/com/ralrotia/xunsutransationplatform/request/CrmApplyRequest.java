/*
 * Sends a signed GET to the CRM apply endpoint. accountId, status, crmId, type, size and next come
 * from the chained setters, and getParams adds appId, a new createTime and the shared ticket.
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
 * GET. setCallback returns ApiRequest, so call the setters of this class before it in a chain.
 */
public class CrmApplyRequest extends ApiRequest {
    /**
     * All six values are strings put into the query as given. A value never set still enters the
     * map as null and is signed as "null".
     */
    private String accountId;
    private String status;
    private String crmId;
    private String size;
    private String type;
    /**
     * size and next pass through unchanged; this class does no paging arithmetic.
     */
    private String next;

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public CrmApplyRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public CrmApplyRequest setStatus(String status) {
        this.status = status;
        return this;
    }

    public CrmApplyRequest setCrmId(String crmId) {
        this.crmId = crmId;
        return this;
    }

    public CrmApplyRequest setSize(String size) {
        this.size = size;
        return this;
    }

    public CrmApplyRequest setType(String type) {
        this.type = type;
        return this;
    }

    public CrmApplyRequest setNext(String next) {
        this.next = next;
        return this;
    }

    public CrmApplyRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {

        return Constant.mHost + "/v1/crm/apply";
    }


    @Override
    public HashMap<String, String> getParams() {
        // A new map is built on each call, so a re-send after a ticket refresh carries the new
        // ticket and time.
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(calendar.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        params.put("status", status);
        params.put("crmId", crmId);
        params.put("size", size);
        params.put("type", type);
        params.put("next", next);

        return params;
    }
}
