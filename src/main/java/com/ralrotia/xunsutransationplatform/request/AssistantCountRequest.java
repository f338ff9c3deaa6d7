/*
 * Sends one accountId, with the shared appId, createTime and ticket keys, to the
 * /v1/user/assistant-count endpoint. Callers chain setAccountId and setCallback before the
 * parameters are built.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class AssistantCountRequest extends ApiRequest {

    private String accountId;

    public AssistantCountRequest(RalroTiaBaseActivity context) {
        super(context);
    }


    public AssistantCountRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    @Override
    public int getMethod() {
        // Returns 2, the code shared by this package's list and lookup requests.
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/user/assistant-count";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        map.put("ticket", DevelopInfo.myTiket);
        // String.valueOf turns an unset accountId into the text null instead of a null map value;
        // IsAssistantRequest puts the raw field instead.
        map.put("accountId", String.valueOf(accountId));
        return map;
    }
}
