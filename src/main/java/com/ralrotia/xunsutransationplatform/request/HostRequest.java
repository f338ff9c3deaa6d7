/*
 * Sends a POST to the bare Constant.mHost with an empty parameter map. execute2 still adds the
 * headers and a sign built from that empty map.
 */
package com.ralrotia.xunsutransationplatform.request;

import android.content.Context;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class HostRequest extends ApiRequest {
    /**
     * Holds the same activity that the base class stores.
     */
    private Context context;

    @Override
    public int getMethod() {
        return 1;
    }


    public HostRequest(RalroTiaBaseActivity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public String getUrl() {

        return Constant.mHost+"";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {

        // Returns this without storing the given callback, so the callback field keeps whatever it
        // already held.
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();

        // The empty map is not null, so execute2 still sends the request.
        return params;
    }

}
