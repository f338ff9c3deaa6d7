/*
 * Describes a request to the bare host address in Constant.mHost, with method code 0, an empty
 * parameter map, and a setCallback that returns this without keeping the callback.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class BaseUrlRequest extends ApiRequest {

    public BaseUrlRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
        // Assigns the inherited activity field directly from the constructor argument.
        this.activity = mActivity;
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return "" + Constant.mHost;
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        return new HashMap<>();
    }
}
