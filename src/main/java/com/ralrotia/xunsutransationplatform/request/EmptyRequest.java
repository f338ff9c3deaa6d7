/*
 * Implements the ApiRequest methods with fixed results: method code 0, and null for the URL, the
 * parameter map and the setCallback return, so a caller chaining from setCallback gets null.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class EmptyRequest extends ApiRequest {

    public EmptyRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        return null;
    }

    @Override
    public HashMap<String, String> getParams() {
        return null;
    }
}
