/*
 * Builds the parameters for the v1 register endpoint, with method code 1, from a username, an SMS
 * code and a password set through the chained setters. getParams adds the shared appId, ticket and
 * createTime. It also sends the agree flag, which starts as "true" and has no setter.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class RegisterRequest extends ApiRequest {

    private String username;
    private String smsCode;
    private String password;
    private String agree = "true";
    private String extraValue;


    public RegisterRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public RegisterRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    public RegisterRequest setSmsCode(String smsCode){
        this.smsCode = smsCode;
        return this;
    }

    public RegisterRequest setPassword(String password){
        this.password = password;
        return this;
    }

    public RegisterRequest setExtraValue(String extraValue){
        this.extraValue = extraValue;
        return this;
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/oauth/register";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        // A new map is built on each call, so createTime reflects when getParams runs, not when
        // the request was constructed.
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(cal.getTimeInMillis());
        params.put("createTime", formatter.format());
        params.put("ticket", DevelopInfo.myTiket);

        // The three setter values are put without null or empty checks, unlike
        // CompleteRegisterRequest, which falls back to "".
        params.put("username",username);
        params.put("smsCode",smsCode);
        params.put("password",password);
        params.put("agree",agree);


        return params;
    }
}
