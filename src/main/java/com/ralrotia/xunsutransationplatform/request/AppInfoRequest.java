/*
 * Sends a signed GET for app information to Constant.Host.ONLINE_HOST. The parameters are appId, a
 * new createTime, the shared ticket and RalroTiaApplication.version.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import util.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

public class AppInfoRequest extends ApiRequest {


    public AppInfoRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {

        // Uses the fixed online host, unlike the other requests, so a changed Constant.mHost has
        // no effect on it.
        return Constant.Host.ONLINE_HOST + "/common/app/get";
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
        // The "" prefix turns a null ticket or version into the text "null", so the map never
        // holds a null here.
        params.put("ticket", "" + DevelopInfo.myTiket);
        params.put("version", "" + RalroTiaApplication.version);
        return params;
    }
}
