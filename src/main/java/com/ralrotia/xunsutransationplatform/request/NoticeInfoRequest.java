/*
 * Fetches notice information with a signed form POST that carries only the common fields: appId, a
 * new createTime and the shared ticket. The accountId and token are added only as headers by
 * execute2.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import util.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

public class NoticeInfoRequest extends ApiRequest {


    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public NoticeInfoRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        // Code 1 selects the form POST branch in execute2.
        return 1;
    }

    @Override
    public String getUrl() {

        return Constant.mHost + "/v1/message/notice-info";
    }


    @Override
    public HashMap<String, String> getParams() {
        // A new map on each call, so a re-send after a ticket refresh signs the new ticket.
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(calendar.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);
        return params;
    }
}
