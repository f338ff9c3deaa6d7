/*
 * Sends a signed GET to the v2 oauth info endpoint with username, uts and captcha from the chained
 * setters, plus appId, a new createTime and the shared ticket.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import util.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

public class OauthInfoRequest extends ApiRequest {
    /**
     * The three values are strings put into the query unchanged. An unset value enters the map as
     * null and is signed as "null".
     */
    private String username;
    private String uts;
    private String captcha;

    public OauthInfoRequest setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public OauthInfoRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    public OauthInfoRequest setUts(String uts) {
        this.uts = uts;
        return this;
    }

    public OauthInfoRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        // Code 2 makes execute2 put these fields in the query string rather than a form body.
        return 2;
    }

    @Override
    public String getUrl() {

        return Constant.mHost + "/v2/oauth/info";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public HashMap<String, String> getParams() {
        // A new map on each call picks up the current ticket and time.
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(calendar.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);
        params.put("username", username);
        params.put("uts", uts);
        params.put("captcha", captcha);

        return params;
    }
}
