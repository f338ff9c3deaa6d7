/*
 * Sends a signed GET for one CRM record's detail, keyed by crmId and paged with type, size and
 * next. getParams sends no accountId, but execute2 still adds the accountId header.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import util.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

public class CrmDetailRequest extends ApiRequest {
    /**
     * Every field is a string put into the query unchanged; unset fields enter the map as null.
     */
    private String crmId;
    private String type;
    private String size;
    private String next;

    public CrmDetailRequest setNext(String next) {
        this.next = next;
        return this;
    }

    public CrmDetailRequest setCrmId(String crmId) {
        this.crmId = crmId;
        return this;
    }

    public CrmDetailRequest setType(String type) {
        this.type = type;
        return this;
    }

    public CrmDetailRequest setSize(String size) {
        this.size = size;
        return this;
    }

    public CrmDetailRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {

        return Constant.mHost + "/v1/crm/detail";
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
        // crmId has no default, so leaving it unset sends a null value, which the sign reads as
        // "null".
        params.put("crmId", crmId);
        params.put("size", size);
        params.put("type", type);
        params.put("next", next);

        return params;
    }
}
