/*
 * Builds the token check call from app constants and the login state held in LoginStatus.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import util.DateFormatter;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class VerifyRequest extends ApiRequest{
    @Override
    public int getMethod() {
        return 1;
    }
    public VerifyRequest(RalroTiaBaseActivity activity){
        super(activity);
        this.activity=activity;

    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/oauth/verify";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback=callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        params.put("createTime", new DateFormatter(cal.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);

        // The token is put in as it is, so a null status stays null rather than becoming the text
        // "null".
        params.put("token", LoginStatus.status);
        // acountInfo and its data must be set before getParams runs; if either is null this line
        // throws NullPointerException, since there is no null check here as there is in
        // LogoutRequest.
        params.put("accountId", "" + LoginStatus.acountInfo.data.id);

        return params;
    }

}
