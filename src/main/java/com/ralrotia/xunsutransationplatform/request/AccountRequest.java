/*
 * Builds the parameters for the oauth account endpoint under Constant.mHost, using method code 2.
 * A caller sets the token through the chained setToken. getParams then puts the shared appId and
 * ticket from DevelopInfo, a createTime formatted from the current time, and that token into a new
 * map.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class AccountRequest extends ApiRequest {
    /**
     * Stays null until setToken is called, and getParams then puts a null value under "token".
     * Each getParams call takes a fresh time, so two calls can produce different createTime
     * values.
     */
    private String token;

    public AccountRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    public AccountRequest(RalroTiaBaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/oauth/account";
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
        params.put("createTime", formatter.format());
        params.put("ticket",DevelopInfo.myTiket);
        params.put("token",token);
        return params;

	}

}
