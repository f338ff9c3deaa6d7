/*
 * Builds the parameters for the sample approval create endpoint, with method code 1, by flattening
 * a SamplePrams object into string entries. Callers must set both the account id and the sample
 * before getParams. Every sample field, including the item-prefixed ones, is turned into a string
 * by appending "". As a result, null fields become the text "null" and non-string fields become
 * their string form.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.params.SamplePrams;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class SampleApprovalCreateRequest extends ApiRequest {


    /**
     * Read field by field in getParams, so if setSample was never called, the first read throws a
     * NullPointerException.
     */
    private SamplePrams sample;
    @Override
    public ApiRequest setCallback(Callback callback){
        this.callback = callback;
        return this;
    }

    private String accountId;


    public SampleApprovalCreateRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }


    public SampleApprovalCreateRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public SampleApprovalCreateRequest setSample(SamplePrams pram){
        this.sample = pram;
        return this;
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/samples/approval/create";
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(cal.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);

        params.put("accountId", accountId+ "");
        // Keys match the SamplePrams field names one for one. The item-prefixed keys carry a
        // second set of delivery type, receiver, address, phone and tel values alongside the plain
        // ones.
        params.put("sn",sample.sn+ "");
        params.put("quoteId",sample.quoteId+ "");
        params.put("needTime",sample.needTime+ "");
        params.put("deliveryType",sample.deliveryType+ "");
        params.put("receiver",sample.receiver+ "");
        params.put("tel",sample.tel+ "");
        params.put("phone",sample.phone+ "");
        params.put("address",sample.address+ "");
        params.put("free",sample.free+ "");
        params.put("payType",sample.payType+ "");
        params.put("number",sample.number+ "");
        params.put("customerId",sample.customerId+ "");
        params.put("byo",sample.byo+ "");
        params.put("arrivalTime",sample.arrivalTime+ "");
        params.put("itemDeliveryType",sample.itemDeliveryType+ "");
        params.put("itemReceiver",sample.itemReceiver+ "");
        params.put("itemAddress",sample.itemAddress+ "");
        params.put("itemPhone",sample.itemPhone+ "");
        params.put("itemTel",sample.itemTel+ "");
        return params;
    }
}
