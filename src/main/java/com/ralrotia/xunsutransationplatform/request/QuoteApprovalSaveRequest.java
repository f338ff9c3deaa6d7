/*
 * Builds the parameters for the quote approval save endpoint, with method code 1. Callers chain
 * setAccountId, setSn and setDetail. getParams then places those three values beside the shared
 * appId, ticket and createTime. No token is sent.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class QuoteApprovalSaveRequest extends ApiRequest {

    private String accountId;
    private String sn;
    /**
     * Sent as a single string value exactly as given; this class neither builds nor checks its
     * contents.
     */
    private String detail;


    public QuoteApprovalSaveRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    /**
     * Stores the account id only.
     */
    public QuoteApprovalSaveRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public QuoteApprovalSaveRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public QuoteApprovalSaveRequest setDetail(String detail){
        this.detail = detail;
        return this;
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/quote/approval/save";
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

        // All three setter values are put as is, so any left unset appears as a null value in the
        // map.
        params.put("accountId", accountId);
        params.put("sn", sn);
        params.put("detail",detail);
        return params;
    }
}
