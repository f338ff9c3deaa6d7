/*
 * Builds the parameters for the paged sample approval list endpoint, with method code 2, filtered
 * by customer and status. Callers chain the five setters. getParams then converts each value to a
 * string and adds it beside the shared appId, ticket and createTime.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class SampleApprovalListRequest extends ApiRequest {

    /**
     * Holds six string codes, "0" through "5". setStatus accepts any string, so nothing ties the
     * status field to these values.
     */
    public abstract class ApprovalStatus{
        public static final String status0 = "0";
        public static final String status1 = "1";
        public static final String status2 = "2";
        public static final String status3 = "3";
        public static final String status4 = "4";
        public static final String status5 = "5";
    }

    private String accountId;
    /**
     * Size and next are stored as strings and sent after appending "", with no parsing or range
     * check.
     */
    private String size;

    private String customerId;
    private String next;
    private String status;

    @Override
    public ApiRequest setCallback(Callback callback){
        this.callback = callback;
        return this;
    }

    public SampleApprovalListRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }


    public SampleApprovalListRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public SampleApprovalListRequest setSize(String size) {
        this.size = size;
        return this;
    }

    public SampleApprovalListRequest setCustomerId(String customerId){
        this.customerId = customerId;
        return this;
    }

    public SampleApprovalListRequest setStatus(String status){
        this.status = status;
        return this;
    }

    public SampleApprovalListRequest setNext(String next){
        this.next = next;
        return this;
    }


    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/samples/approval/list";
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(cal.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);

        // Every field here is appended to "", so an unset filter is sent as the literal text
        // "null" instead of being left out.
        params.put("accountId", accountId+ "");
        params.put("size",size+ "");
        params.put("customerId",customerId+ "");
        params.put("next",next+ "");
        params.put("status",status+ "");

        return params;
    }
}
