/*
 * Builds the parameters for the v2 quote approval create endpoint, with method code 1. Callers
 * chain setAccountId, setQuery, setCustomer and, optionally, setRemark. getParams then adds the
 * shared appId and ticket, a createTime, and LoginStatus.status as the token. Only remark is
 * normalised, so the other three fields go out as null when unset.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import android.text.TextUtils;
import android.util.Log;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class QuoteApprovalCreateRequest extends ApiRequest {

    private String accountId;
    private String query;
    private String customer;
    private String remark;


    public QuoteApprovalCreateRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public QuoteApprovalCreateRequest setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public QuoteApprovalCreateRequest setCustomer(String customer) {
        this.customer = customer;
        return this;
    }

    public QuoteApprovalCreateRequest setAccountId(String accountId){
        this.accountId = accountId;
        return this;
    }

    public QuoteApprovalCreateRequest setQuery(String query){
        this.query = query;
        return this;
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v2/quote/approval/create";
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
        // Calls format again on the same formatter, which was built from one captured millisecond
        // value, and logs the result under the tag "createTime".
        Log.i("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);
        params.put("token", LoginStatus.status);

        params.put("accountId",accountId);
        params.put("query", query);
        params.put("customer",customer);

        // A null or empty remark is sent as "", so the key is always present with a string value.
        if(TextUtils.isEmpty(remark)){
            params.put("remark","");
        }else{
            params.put("remark",remark);
        }


        return params;
    }
}
