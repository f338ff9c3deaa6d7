/*
 * Requests from the /common/ticket/get endpoint using only appId and createTime. Unlike the other
 * requests in this package, it sends no ticket field.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import android.content.Context;
import android.util.Log;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class TicketRequest extends ApiRequest {

    private Context context;

    public TicketRequest(RalroTiaBaseActivity context) {
        super(context);
        this.context = context;
    }


    @Override
    public int getMethod() {
        // Returns 2, the lookup code.
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/common/ticket/get";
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
        // Appending the empty string turns a null result from format into the text null.
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format() + "");


        // Logs the appId at info level under the tag HashMapString on every getParams call.
        Log.i("HashMapString", "appid=" + DevelopInfo.myAppID);
        return map;
    }

}
