/*
 * Builds the parameters for the sample test create endpoint, with method code 1. Callers chain
 * setAccountId, setSn, setTest, setMessage and setCustomerId. getParams puts those values beside
 * the shared appId, ticket and createTime.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class TestCreateRequest extends ApiRequest {

    private String accountId;
    private String sn;
    private String test;
    /**
     * Sent after string conversion; this class sets no length or content limit on it.
     */
    private String message;
    /**
     * Public, but normally set through setCustomerId. Unlike in TestBookingRequest, it is always
     * sent, even when unset.
     */
    public String customerId;

    public TestCreateRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public TestCreateRequest setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public TestCreateRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public TestCreateRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public TestCreateRequest setTest(String test) {
        this.test = test;
        return this;
    }

    public TestCreateRequest setMessage(String message) {
        this.message = message;
        return this;
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/samples/test/create";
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

        // Only accountId is put as is. The other four values are appended to "", so an unset one
        // reaches the map as the text "null" rather than as a null value.
        params.put("accountId", accountId);
        params.put("sn", sn + "");
        params.put("test", test + "");
        params.put("message", message + "");
        params.put("customerId", customerId + "");

        return params;
    }
}
