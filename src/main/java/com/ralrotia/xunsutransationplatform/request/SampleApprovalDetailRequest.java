/*
 * Builds the parameters for the sample approval detail endpoint, with method code 2, for one sn.
 * The chained setters fill accountId, sn and customerId. getParams places those values beside the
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

public class SampleApprovalDetailRequest extends ApiRequest {

    private String accountId;
    private String sn;
    /**
     * Always put into the map, but nothing requires it to be set first.
     */
    private String customerId;


    public SampleApprovalDetailRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }


    public SampleApprovalDetailRequest setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public SampleApprovalDetailRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public SampleApprovalDetailRequest setSn(String sn){
        this.sn = sn;
        return this;
    }


    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/samples/approval/detail";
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
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);

        // accountId and sn pass through string concatenation, so unset ones are sent as the text
        // "null". customerId is put as is and may be a real null.
        params.put("accountId", accountId+ "");
        params.put("sn",sn+ "");
        params.put("customerId",customerId);

        return params;
    }
}
