/*
 * Sends one accountId, with the shared appId, createTime and ticket keys, to the
 * /v1/user/is-assistant endpoint.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class IsAssistantRequest extends ApiRequest {

    private String accountId;

    public IsAssistantRequest(RalroTiaBaseActivity context) {
        super(context);
    }


    public IsAssistantRequest setAccountId(String accountId) {


        // Stores accountId unchanged; getParams puts it raw, so an unset value is sent as a null
        // entry rather than the text null.
        this.accountId = accountId;
        return this;
    }

    @Override
    public int getMethod() {
        // Returns 2, the lookup code.
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/user/is-assistant";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {

        // A new map is built on each call, so createTime is stamped when the parameters are
        // requested.
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        map.put("ticket", DevelopInfo.myTiket);
        map.put("accountId", accountId);
        return map;
    }
}
