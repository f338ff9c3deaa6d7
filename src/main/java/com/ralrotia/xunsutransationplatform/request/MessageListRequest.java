/*
 * Requests one page of messages for an account. The caller sets accountId, next and pageSize
 * through chained setters that each return this request. getParams then copies them, together with
 * appId, ticket and createTime, into a new map, and any setter left uncalled sends null.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import util.DateFormatter;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class MessageListRequest extends ApiRequest {

    private String pageSize;
    private String next;
    private String accountId;

    public MessageListRequest(RalroTiaBaseActivity activity){
        super(activity);
    }

    /**
     * Stores the page size. The ticket parameter always comes from DevelopInfo.
     */
    public MessageListRequest setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Stores the next value, which is sent unchanged with the request.
     */
    public MessageListRequest setNext(String next) {
        this.next = next;
        return this;
    }

    public MessageListRequest setAccountId(String accountId){
       this.accountId=accountId;
        return this;

    }
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/message/message-list";
    }

    /**
     * Returns ApiRequest, unlike the setters, so later calls in a chain lose the
     * MessageListRequest type.
     */
    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback=callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        // Unlike the other requests, the time comes from the DateFormatter no-argument
        // constructor, not from a Calendar reading.
        params.put("createTime", ""+new DateFormatter().format());
        params.put("ticket", DevelopInfo.myTiket);
        // Stored values go in unchanged, so null stays null here, unlike the concatenated values
        // in LogoutRequest.
        params.put("accountId", accountId);
        params.put("next", next);
        params.put("pageSize", pageSize);
        return params;
    }

}
