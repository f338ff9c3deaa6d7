/*
 * Sends the app's signed HTTP calls. Each subclass supplies a method code, a URL and a parameter
 * map. execute2 sends them through OkHttpUtils as a form POST (code 1) or a GET (code 2), adding
 * accountId and token headers from LoginStatus and a sign parameter from buildSign. Each response
 * from execute2 goes through stringCallback, which hands it to the caller's callback and then
 * checks it with LoginStatusHelper. On an invalid ticket, fetchTicket gets a new one on an IO
 * thread, stores it in the shared DevelopInfo.myTiket and calls execute2 again on the main thread.
 * setCallback has to come before execute2.
 */
package com.ralrotia.xunsutransationplatform.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.base.LoginStatusHelper;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.BaseInfoModel;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import util.DateFormatter;
import util.HashUtil;
import reactive.Observable;
import reactive.Subscriber;
import reactive.schedulers.IoScheduler;
import reactive.android.schedulers.AndroidScheduler;
import reactive.functions.ResultSubscriber;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * T is the callback's result type; the subclasses in this package extend the raw type.
 */
public abstract class ApiRequest<T> {
    /**
     * Picks the branch in execute2: 1 sends a form POST and 2 a GET, while any other value sends
     * nothing.
     */
    public abstract int getMethod();

    /**
     * Fields that are both sent and signed; execute2 sends nothing when this returns null.
     */
    public abstract HashMap<String, String> getParams();

    /**
     * Handed to LoginStatusHelper.showDialog when a response reports the login as invalid.
     */
    public RalroTiaBaseActivity activity;
    /**
     * Set on every request that execute2 builds; the ticket fetch sets an empty tag instead.
     */
    public String tag;
    /**
     * Gets every response from execute2 before the ticket and login checks run, and every error.
     * It must be set before execute2.
     */
    public Callback<T> callback;

    public ApiRequest(RalroTiaBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Subclasses store the callback and return this. The declared return type is ApiRequest, so a
     * subclass's own setters must come before this call in a chain.
     */
    public abstract ApiRequest setCallback(Callback<T> callback);

    abstract class RetryCallback extends StringCallback {
        // 1：票据失效，重新获取票据后再发请求
        public abstract void onRetry(int retry);

    }

    /**
     * One instance serves every send of this request, including the re-send after a ticket
     * refresh.
     */
    public StringCallback stringCallback = new RetryCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            // Errors go straight to the caller and cause no retry.
            callback.onError(call, e, id);
        }

        @Override
        public void onRetry(int retry) {
            // Only code 1 has an action here. Code 2 does nothing in this switch, and checkLogin
            // shows the dialog for an invalid login instead.
            switch (retry) {
                case 1:
                        // Runs asynchronously, so the caller has already received the failed
                        // response by the time the new ticket arrives.
                        fetchTicket(buildTicketUrl());
 
                    break;
            }
        }

        // The caller sees the raw result first. On an expired ticket it therefore gets the failed
        // response, and later a second response from the re-send.
        private void handleResponse(String result, int id) {
            ((Callback) callback).onResponse(result, id);
            if (!LoginStatusHelper.isTicketEnable(result)) {
                onRetry(1);
            }
            if (!LoginStatusHelper.isLoginEnable(result)) {
                onRetry(2);
            }
            checkLogin(result);
            Log.i("mStringCallback", result + "");
        }

        @Override
        public void onResponse(String result, int id) {
            handleResponse(result, id);
        }
    };

    /**
     * appId and createTime go both into the map that is signed and into the query string by hand.
     * The ticket request carries no ticket of its own.
     */
    private String buildTicketUrl() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(calendar.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        return Constant.mHost + "/common/ticket/get?appId=" + DevelopInfo.myAppID + "&createTime=" + formatter.format() + "&sign=" + buildSign(params);
    }

    /**
     * The request runs as a blocking execute on the IO scheduler, and the result is parsed on the
     * main thread. Any exception is only printed and nothing is emitted, so the ticket stays as it
     * was and no re-send happens.
     */
    private void fetchTicket(final String url) {
        Observable.create(new Observable.OnSubscribeFn<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                try {
                    Response ticketResponse = OkHttpUtils.get()
                            .url(url)
                            .tag("")
                            .build()
                            .execute();
                    if (ticketResponse != null) {
                        if (!TextUtils.isEmpty(ticketResponse.body().toString())) {
                            // string() reads and consumes the body, so it is read only once.
                            String result = ticketResponse.body().string();

                            subscriber.onNext(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        })
                .subscribeOn(IoScheduler.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void call(String result) {
                        // The data field of the parsed model is taken as the new ticket. A null
                        // model or empty data leaves the old ticket in place.
                        BaseInfoModel model = new Gson().fromJson(result, BaseInfoModel.class);
                        if (model != null && !TextUtils.isEmpty(model.getData())) {

                            // Static shared state: every later getParams in any request class
                            // reads this ticket.
                            DevelopInfo.myTiket = model.getData();
                            String urls2 = getUrl();
                            String url = Constant.mHost + "/common/ticket/get";
                            // Skips the re-send when this request's own URL is the ticket
                            // endpoint. Otherwise a ticket failure there would keep fetching
                            // tickets.
                            if (!(url).equals(urls2))
                                execute2();
                        }
                    }
                });
    }


    /**
     * Runs on every response after the retry hook. It opens the login dialog on the owning
     * activity whenever LoginStatusHelper reports the login as invalid.
     */
    private void checkLogin(String result) {
        if (!LoginStatusHelper.isLoginEnable(result)) {
            LoginStatusHelper.showDialog(activity, 1);

        }
    }

    /**
     * execute2 reads this for the send, and fetchTicket compares it with the ticket endpoint
     * before re-sending.
     */
    public abstract String getUrl();

    /**
     * Returns this for chaining; the tag is passed to the builder as given.
     */
    public ApiRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Returns the same map with each value put back under its own key, and logs the key=value
     * pairs. Entries keep HashMap iteration order, and only buildSign sorts the keys. A null map
     * gives null.
     */
    private HashMap<String, String> sortParams(HashMap<String, String> params) {
        StringBuffer sortMap = new StringBuffer();
        if (params == null) {
            return params = null;
        } else {
            Object[] keyset = params.keySet().toArray();
            for (Object key : keyset) {
                String vallue = params.get(key);
                params.put((String) key, vallue);
                sortMap.append(key + "=" + vallue);
            }
            Log.i("sortMap", "" + sortMap.toString());
            return params;
        }

    }


    /**
     * Builds one request from a fresh getParams() and sends it through stringCallback. The caller
     * starts it, and fetchTicket calls it again after a ticket refresh.
     */
    public void execute2() {
        if (getMethod() == 0) {
            new Throwable("请求方法不能为空");
        }

        if (TextUtils.isEmpty(getUrl())) {
            new Throwable("请求地址不能为空");
        }

        if (callback == null) {
            new Throwable("回掉不能为空");
        }

        // One map for what is sent and what is signed: createTime is made anew on each getParams().
        HashMap<String, String> params = getParams();
        switch (getMethod()) {
            case 1:
                if (params != null) {

                    PostFormBuilder postFormBuilder = OkHttpUtils.post()
                            .url(getUrl());
                    for (Map.Entry<String, String> stringStringEntry : sortParams(params).entrySet()) {
                        postFormBuilder.addParams(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                    // Both headers default to empty strings. If reading LoginStatus throws, for
                    // example because acountInfo is null, the exception is printed and the default
                    // stays.
                    String accountId = "";
                    String token = "";
                    try {
                        accountId = LoginStatus.acountInfo.data.id + "";
                        token = LoginStatus.status;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        token = LoginStatus.status;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Appending "" turns a null value into the text "null".
                    postFormBuilder.addHeader("accountId", accountId + "");
                    postFormBuilder.addHeader("token", token + "");
                    // The sign covers only the getParams fields, not the headers or the sign
                    // itself.
                    postFormBuilder.addParams("sign", buildSign(params));
                    Log.i("testHeader", "accountId=" + accountId);
                    postFormBuilder.tag(tag);
                    postFormBuilder
                            .build()
                            .execute(stringCallback);
                }
                break;
            case 2:
                if (params != null) {

                    // Same steps as the POST branch, but the fields go into the query string.
                    GetBuilder getBuilder = OkHttpUtils.get()
                            .url(getUrl());
                    for (Map.Entry<String, String> stringStringEntry : sortParams(params).entrySet()) {
                        getBuilder.addParams(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                    String accountId = "";
                    String token = "";
                    try {
                        accountId = LoginStatus.acountInfo.data.id + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        token = LoginStatus.status;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getBuilder.addHeader("accountId", accountId + "");
                    getBuilder.addHeader("token", token + "");
                    getBuilder.addParams("sign", buildSign(params));
                    Log.i("testHeader", "accountId=" + accountId);
                    getBuilder.tag(tag);
                    getBuilder
                            .build()
                            .execute(stringCallback);
                }
                break;
        }

    }

    // 参数按键排序拼接后哈希，再加上密钥哈希一次作为签名
    private String buildSign(HashMap<String, String> params) {

        if (params == null) {

            // A null map gives an empty sign instead of a hash.
            return "";
        } else {
            StringBuffer sortMap = new StringBuffer();
            StringBuffer sortMap2 = new StringBuffer();
            // Keys are sorted as strings and joined with no separator, so {b=2, a=1} becomes
            // "a=1b=2". A null value shows up as "null".
            Object[] keyset = params.keySet().toArray();
            Arrays.sort(keyset);
            for (Object key : keyset) {
                String vallue = params.get(key);
                sortMap.append(key + "=" + vallue);
            }


            sortMap2.append(HashUtil.hash(HashUtil.hash(sortMap.toString(), true) + DevelopInfo.mySecrect, true));
            Log.i("getSignString", sortMap2.toString() + "");

            return sortMap2.toString();
        }

    }

}
