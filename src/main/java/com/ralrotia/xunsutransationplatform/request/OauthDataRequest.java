/*
 * Builds the parameters for the oauth data endpoint, with method code 2, for one account. Besides
 * the shared appId and ticket and a createTime stamped per call, it sends LoginStatus.status as
 * the token. That token is read when getParams runs, so it reflects the value held at that moment
 * rather than at construction. It also sends the account id given through setAccountId.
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

public class OauthDataRequest extends ApiRequest {

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    /**
     * Null until setAccountId is called, and then sent as a null value rather than being left out.
     */
    private String accountId;

    public OauthDataRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public OauthDataRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/oauth/data";
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(cal.getTimeInMillis());
        params.put("createTime", formatter.format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("token", LoginStatus.status);

        params.put("accountId", accountId);
        return params;
    }
}
