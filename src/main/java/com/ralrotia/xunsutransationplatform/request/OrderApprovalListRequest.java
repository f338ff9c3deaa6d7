/*
 * Requests one page of order approvals for an account, along with a status value. Setters store
 * accountId, next, size and status, and getParams copies them into the map for
 * /v1/order/approval/list with method code 2.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class OrderApprovalListRequest extends ApiRequest {

    private String accountId;
    private String next;
    private String size;
    private String status;

    public OrderApprovalListRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    /**
     * setSize sets the page size and setNext sets next. Both pass through as strings with no
     * range check.
     */
    public OrderApprovalListRequest setSize(String size) {
        this.size = size;
        return this;
    }

    public OrderApprovalListRequest setNext(String next) {
        this.next = next;
        return this;
    }

    public OrderApprovalListRequest setStatus(String status) {
        this.status = status;
        return this;
    }

    public OrderApprovalListRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/order/approval/list";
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
        // createTime is computed anew on each getParams call, so a reused instance sends a new
        // stamp each time.
        params.put("createTime", "" + new DateFormatter().format());
        params.put("ticket", DevelopInfo.myTiket);
        // All four caller values go in as given. Any value that was not set becomes a null value
        // in the map, since HashMap accepts null values.
        params.put("accountId", accountId);
        params.put("size", size);
        params.put("next", next);
        params.put("status", status);

        return params;
    }
}
