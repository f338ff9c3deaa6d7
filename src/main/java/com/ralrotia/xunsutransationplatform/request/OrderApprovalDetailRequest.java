/*
 * Fetches the detail of one order approval. Setters store accountId, customerId and sn, and
 * getParams builds the map for /v1/order/approval/detail with method code 2, adding appId, ticket
 * and a createTime stamp from DevelopInfo and DateFormatter.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class OrderApprovalDetailRequest extends ApiRequest {

    private String accountId;
    private String customerId;
    private String sn;

    public OrderApprovalDetailRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    public OrderApprovalDetailRequest setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public OrderApprovalDetailRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public OrderApprovalDetailRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    @Override
    public int getMethod() {
        // Returns 2, the same code as the list and detail requests in this package.
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/order/approval/detail";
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
        params.put("createTime", "" + new DateFormatter().format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        params.put("sn", sn);
        // customerId is joined to an empty string, so when setCustomerId was never called the map
        // holds the text null instead of a null value. sn and accountId are not converted.
        params.put("customerId", "" + customerId);

        return params;
    }
}
