/*
 * Sets an account's master with a signed form POST. The caller sets accountId and masterId, and
 * getParams adds appId, a new createTime, the shared ticket and the login token. The token also
 * goes out as a header from execute2.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.zhy.http.okhttp.callback.Callback;

import util.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

public class MasterSetRequest extends ApiRequest {
    private String accountId;
    /**
     * Put into the map as set; an unset id is signed as "null".
     */
    private String masterId;

    public MasterSetRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public MasterSetRequest setMasterId(String masterId) {
        this.masterId = masterId;
        return this;
    }

    public MasterSetRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {

        return Constant.mHost + "/v1/user/master-set";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public HashMap<String, String> getParams() {
        // A new map on each call picks up the current ticket, token and time.
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(calendar.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);
        // Read each time getParams runs, so the form field and the header carry the same token
        // value.
        params.put("token", LoginStatus.status);
        params.put("accountId", accountId);
        params.put("masterId", masterId);

        return params;
    }
}
