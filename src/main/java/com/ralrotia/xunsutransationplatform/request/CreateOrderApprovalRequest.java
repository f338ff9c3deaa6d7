/*
 * Creates an order approval from an OrderApplyParams object. setParams and setAccountId store the
 * inputs, and getParams flattens every params field into strings for /v1/order/approval/create,
 * with method code 1. setParams must be called before getParams, because getParams reads params
 * fields directly and a null params throws NullPointerException.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import android.text.TextUtils;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.params.OrderApplyParams;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class CreateOrderApprovalRequest extends ApiRequest {

    private String accountId;
    private OrderApplyParams params;

    public CreateOrderApprovalRequest setParams(OrderApplyParams params) {
        this.params = params;
        return this;
    }

    public CreateOrderApprovalRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public CreateOrderApprovalRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/order/approval/create";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> value = new HashMap<>();
        value.put("appId", DevelopInfo.myAppID);
        value.put("createTime", "" + new DateFormatter().format());
        value.put("ticket", DevelopInfo.myTiket);
        value.put("accountId", accountId);
        // A null quote is sent as an empty string rather than the text null.
        value.put("quote", params.quote == null ? "" : params.quote);
        // These fields are joined to an empty string, so a null reference field becomes the
        // four-letter text null. Only quote and remark are guarded against that.
        value.put("quoteId", "" + params.quoteId);
        value.put("samplesId", "" + params.samplesId);
        value.put("samplesSn", "" + params.samplesSn);
        value.put("needTime", "" + params.needTime);
        value.put("deliveryType", "" + params.deliveryType);
        value.put("receiver", "" + params.receiver);
        value.put("tel", "" + params.tel);
        value.put("phone", "" + params.phone);
        value.put("address", "" + params.address);
        // remark is sent as empty when it is null, empty or the literal text null. For example,
        // remark null gives an empty string and remark urgent gives urgent.
        value.put("remark", TextUtils.isEmpty(params.remark) || "null".equals(params.remark)? "" : params.remark);
        value.put("payType", "" + params.payType);
        value.put("number", "" + params.number);
        // byo is fixed at 0 whatever params holds.
        value.put("byo", "0");
        value.put("arrivalTime", "" + params.arrivalTime);
        value.put("itemDeliveryType", "" + params.itemDeliveryType);
        value.put("itemReceiver", "" + params.itemReceiver);
        value.put("itemAddress", "" + params.itemAddress);
        value.put("itemPhone", "" + params.itemPhone);
        value.put("itemTel", "" + params.itemTel);
        value.put("customerId", "" + params.customerId);
        value.put("isPackage", "" + params.isPackage);
        return value;
    }

}
