/*
 * Builds the parameters for the login call: appId, ticket and a createTime formatted from the
 * current Calendar time, plus the username, password and remember values that setCredentials
 * stores. setCredentials must run before getParams, or those three values go in as null.
 */
package com.ralrotia.xunsutransationplatform.request;

import android.content.Context;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import util.DateFormatter;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class LoginRequest extends ApiRequest {

    private String username;
    private String password;
    private String remember;
    private Context context;

    @Override
    public int getMethod() {
        // Every request class here returns 1 from getMethod.
        return 1;
    }

    public LoginRequest(RalroTiaBaseActivity activity){
        super(activity);
        this.context=activity;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/oauth/login";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback=callback;
        return this;
    }

    /**
     * Returns ApiRequest, so later calls in a chain see only ApiRequest methods.
     */
    public ApiRequest setCredentials(String username, String password,String remember){
        this.username=username;
        this.password=password;
        this.remember=remember;
        return this;
    }
    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // The concatenation turns a null appId into the text "null" rather than a null value.
        params.put("appId", ""+DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        params.put("createTime","" + new DateFormatter(cal.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("username", username);
        params.put("password", password);
        params.put("remember", remember);
        return params;
    }
}
