// Stand-in for the okhttputils library (com.zhy.http.okhttp, not served): one built request, sent
// synchronously or asynchronously; asynchronous replies reach the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
    }

    /**
     * Every callback gets id 0 and no onBefore or onAfter call in this stub, while okhttputils
     * passes the id set on the builder and calls both hooks around the request.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (callback != null) {
                    utils.post(() -> callback.onError(call, e, 0));
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                if (callback == null) {
                    response.close();
                    return;
                }
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, reponse's code is : " + response.code());
                    }
                    final Object value = callback.parseNetworkResponse(response, 0);
                    utils.post(() -> callback.onResponse(value, 0));
                } catch (final Exception e) {
                    utils.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
