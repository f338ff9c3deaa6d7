/*
 * Builds the logout call's parameters from app constants and the logged-in state in LoginStatus;
 * the token and the account id are read at the moment getParams runs.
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

public class LogoutRequest extends ApiRequest{
    @Override
    public int getMethod() {
        return 1;
    }
    public LogoutRequest(RalroTiaBaseActivity activity){
        super(activity);
        this.activity=activity;

    }
    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/oauth/logout";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback=callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // appId goes in as it is, whereas LoginRequest wraps it in a string.
        params.put("appId", DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        params.put("createTime", new DateFormatter(cal.getTimeInMillis()).format());
        params.put("ticket", ""+DevelopInfo.myTiket);

        // Because of the string concatenation, a missing token or account is sent as the text
        // "null"; e.g. with acountInfo null, accountId becomes "null".
        params.put("token", ""+LoginStatus.status);
        params.put("accountId", "" + (LoginStatus.acountInfo!=null&&LoginStatus.acountInfo.data!=null? LoginStatus.acountInfo.data.id:null));

        return params;
    }
}
