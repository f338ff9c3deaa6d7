/*
 * Builds the parameters for the sample test pending endpoint, with method code 1. Callers chain
 * setAccountId, setSn and, optionally, setCustomerId. getParams adds those three values beside the
 * shared appId, ticket and createTime.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class TestPendingRequest extends ApiRequest {

    private String accountId;
    private String sn;
    private String extraOne;
    private String extraTwo;
    /**
     * Sent as is on every call, so an unset value reaches the map as null and the key is never
     * omitted.
     */
    public String customerId;
    public String update = "";

    public TestPendingRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public TestPendingRequest setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public TestPendingRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public TestPendingRequest setSn(String sn){
        this.sn = sn;
        return this;
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/samples/test/pending";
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
        Calendar cal = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(cal.getTimeInMillis());
        params.put("createTime", formatter.format());
        params.put("ticket", DevelopInfo.myTiket);

        // The three setter values go in without string conversion, so each keeps a real null when
        // unset. TestCreateRequest differs here, sending the text "null" for most of its unset
        // fields.
        params.put("accountId",accountId);
        params.put("sn",sn);
        params.put("customerId",customerId);

        return params;
    }
}
