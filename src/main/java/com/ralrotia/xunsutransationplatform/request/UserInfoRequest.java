/*
 * getParams builds the map for /v1/user/info with method code 2. The map holds appId and ticket
 * from DevelopInfo, a createTime stamp from the current time, the token in LoginStatus.status and
 * the stored accountId.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Loads user info for one account, the one passed to setAccountId.
 */
public class UserInfoRequest extends ApiRequest {

    private String accountId;

    public UserInfoRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public UserInfoRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/user/info";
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
        Calendar c = Calendar.getInstance();
        params.put("createTime", new DateFormatter(c.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        // The token is read from the static LoginStatus.status when getParams runs, not when the
        // request is built, so it reflects the login state at that moment. This is the only
        // request here that sends a token.
        params.put("token", LoginStatus.status);
        params.put("accountId", accountId);
        return params;
    }
}
