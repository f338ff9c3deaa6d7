/*
 * Builds the confirm-production request for one order sn and account. The two setters store
 * values, and getParams combines them with appId, ticket and a fresh createTime into the map sent
 * to /v1/order/production/confirm with method code 1.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

/**
 * 确认生产。
 */
public class ConfirmProductionRequest extends ApiRequest {

    private String sn;
    private String accountId;

    public ConfirmProductionRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public ConfirmProductionRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public ConfirmProductionRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/order/production/confirm";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        // Keeps the callback in the inherited field and returns this for chaining.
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
        // sn and accountId go in unchanged, so either one is a null value in the map when its
        // setter was not called.
        params.put("sn", sn);

        return params;
    }
}
