/*
 * Removes an assistant from an account with a signed form POST. The caller sets assistantId and
 * accountId, and getParams adds appId, a new createTime, the shared ticket and the login token.
 * execute2 also sends the token as a header, so it travels twice and is included in the sign.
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

public class AssistantRemoveRequest extends ApiRequest {
    /**
     * Both ids are put into the map as set. An unset id is signed as the text "null".
     */
    private String assistantId;
    private String accountId;

    public AssistantRemoveRequest setAssistantId(String assistantId) {
        this.assistantId = assistantId;
        return this;
    }

    public AssistantRemoveRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public AssistantRemoveRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {

        return Constant.mHost + "/v1/user/assistant-remove";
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
        Calendar calendar = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(calendar.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);
        // LoginStatus.status is read each time getParams runs, so a re-send after a ticket refresh
        // uses the token current at that moment.
        params.put("token", LoginStatus.status);
        params.put("accountId", accountId);
        params.put("assistantId", assistantId);

        return params;
    }
}
