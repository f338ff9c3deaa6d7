/*
 * Builds the parameters for the sample test booking endpoint, with method code 1. Callers chain
 * setAccountId, setSn, setWork, setDate and, optionally, setCustomerId. getParams adds those
 * values to the shared appId, ticket and createTime. The public update field starts empty and is
 * always sent, which lets TestBookingUpdateRequest reuse this whole request with only that value
 * changed.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import android.text.TextUtils;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class TestBookingRequest extends ApiRequest {

    private String accountId;
    private String sn;
    private String work;
    private String date;
    /**
     * Public so the subclass can assign it. It is sent on every call and stays "" unless changed.
     */
    public String update = "";
    public String customerId;

    public TestBookingRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public TestBookingRequest setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public TestBookingRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public TestBookingRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public TestBookingRequest setWork(String work) {
        this.work = work;
        return this;
    }

    public TestBookingRequest setDate(String date) {
        this.date = date;
        return this;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/samples/test/booking";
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

        params.put("accountId", accountId);
        params.put("sn", sn);
        params.put("work", work);
        params.put("date", date);
        params.put("update", update+"");
        // The customerId key is left out of the map entirely when the value is null or empty,
        // rather than being sent as an empty value.
        if(!TextUtils.isEmpty(customerId)){
            params.put("customerId", customerId == null ? "" : customerId);
        }
        return params;
    }
}
