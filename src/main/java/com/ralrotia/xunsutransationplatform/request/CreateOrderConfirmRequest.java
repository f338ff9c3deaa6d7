/*
 * Builds the order-confirm request. Setters store accountId, customerId, confirm, sn and message
 * in any order. getParams packs them with appId, ticket and a createTime stamp into the map sent
 * to /v1/order/confirm/create, with method code 1. Each getParams call builds a new map, so later
 * setter calls show up in the next map.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class CreateOrderConfirmRequest extends ApiRequest {

    private String accountId;
    private String customerId;
    private String confirm;
    private String sn;
    private String message;

    /**
     * Stores customerId. accountId has its own setter and stays null unless setAccountId is
     * called.
     */
    public CreateOrderConfirmRequest setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public CreateOrderConfirmRequest setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public CreateOrderConfirmRequest setMessage(String message) {
        this.message = message;
        return this;
    }

    public CreateOrderConfirmRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public CreateOrderConfirmRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public CreateOrderConfirmRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/order/confirm/create";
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
        // confirm and message pass through as given, with no check on their content.
        params.put("confirm", confirm);
        params.put("message", message);
        // customerId alone is joined to an empty string, so an unset customerId is sent as the
        // text null. The other unset fields stay null values in the map.
        params.put("customerId", "" + customerId);

        return params;
    }
}
