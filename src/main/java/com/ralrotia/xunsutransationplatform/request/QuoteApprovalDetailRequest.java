/*
 * Fetches one quote approval by sn for an account. The two setters store the values, and getParams
 * combines them with appId, ticket and createTime for /v1/quote/approval/detail with method code
 * 2.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 询价详情。
 */
public class QuoteApprovalDetailRequest extends ApiRequest {

    private String sn;
    private String accountId;

    public QuoteApprovalDetailRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public QuoteApprovalDetailRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public QuoteApprovalDetailRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/quote/approval/detail";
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
        Calendar c = Calendar.getInstance();
        // The stamp comes from the current Calendar time in milliseconds, taken each time
        // getParams runs.
        params.put("createTime", "" + new DateFormatter(c.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        // Unlike the info request, no query, formula or byo flags are added. Only accountId and sn
        // come from the caller, and unset ones map to null.
        params.put("sn", sn);

        return params;
    }
}
