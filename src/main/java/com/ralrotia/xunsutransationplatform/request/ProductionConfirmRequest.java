/*
 * Builds the parameters for the samples production confirm endpoint, with method code 1. The three
 * chained setters fill accountId, sn and customerId. getParams adds those values to the shared
 * appId, ticket and a createTime formatted from the current time.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class ProductionConfirmRequest extends ApiRequest {


    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    private String accountId;
    private String sn;
    private String customerId;

    public ProductionConfirmRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public ProductionConfirmRequest setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public ProductionConfirmRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public ProductionConfirmRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/samples/production/confirm";
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(cal.getTimeInMillis());
        // Appending "" to a non-null formatted time leaves it unchanged.
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);

        // accountId and sn are appended to "", so an unset one goes out as the text "null".
        // customerId is put as is and stays a real null when unset.
        params.put("accountId", accountId+ "");
        params.put("sn", sn+ "");
        params.put("customerId", customerId);

        return params;
    }
}
