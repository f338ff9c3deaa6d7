/*
 * Requests a page of the account's quote approvals. setAccountId, setNext and setSize store
 * strings, and getParams places them with appId, ticket and createTime into the map for
 * /v1/quote/approval/list with method code 2.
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
 * 我的询价。
 */
public class QuoteApprovalListRequest extends ApiRequest {

    private String accountId;
    private String next;
    private String size;

    public QuoteApprovalListRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    /**
     * Sets next. The page size needs setSize.
     */
    public QuoteApprovalListRequest setNext(String next) {
        this.next = next;
        return this;
    }

    public QuoteApprovalListRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public QuoteApprovalListRequest setSize(String size) {
        this.size = size;
        return this;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/quote/approval/list";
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
        // createTime is built from the current time on each call, so calling getParams again gives
        // a new stamp.
        params.put("createTime", "" + new DateFormatter(c.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        // size and next pass through unchanged, with no default and no range check, so a missing
        // page size is sent as a null value.
        params.put("size", size);
        params.put("next", next);

        return params;
    }
}
