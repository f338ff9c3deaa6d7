/*
 * Loads the standard configuration. setMd5 stores an md5 string, and getParams sends it with
 * appId, ticket and createTime to /common/config/standard-load with method code 2. This path lacks
 * the v1 prefix used by the other paths in this package.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import android.content.Context;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 标准配置加载。
 */
public class StandardLoadRequest extends ApiRequest {

    private String md5;
    /**
     * Holds the same activity passed to the constructor, typed as Context.
     */
    private Context context;

    /**
     * Stores the md5 that is sent with the configuration load.
     */
    public StandardLoadRequest setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public StandardLoadRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
        this.context = mActivity;
    }

    /**
     * Returns the inherited activity field as a Context.
     */
    public Context buildTicketUrl() {
        return activity;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/common/config/standard-load";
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
        params.put("ticket", DevelopInfo.myTiket + "");
        // Joining with an empty string turns a null md5 or ticket into the text null, so both keys
        // always hold a non-null string.
        params.put("md5", md5 + "");
        return params;
    }
}
