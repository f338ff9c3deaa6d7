/*
 * Loads a quote approval's info by sn for an account. getParams builds the map for
 * /v1/quote/approval/info with method code 2, holding appId, ticket, createTime, the caller's
 * accountId and sn, and three fixed flags.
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
 * 获取询价详情。
 */
public class QuoteApprovalInfoRequest extends ApiRequest {

    private String sn;
    private String accountId;

    public QuoteApprovalInfoRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public QuoteApprovalInfoRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public QuoteApprovalInfoRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/quote/approval/info";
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
        params.put("createTime", "" + new DateFormatter(c.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        // query, formula and byo are always sent as 1 here. No setter changes them, so every
        // instance sends the same three values.
        params.put("query", "1");
        params.put("formula", "1");
        params.put("byo", "1");
        params.put("accountId", accountId);
        // sn and accountId go in as set, and a skipped setter leaves a null value under its key.
        params.put("sn", sn);

        return params;
    }
}
