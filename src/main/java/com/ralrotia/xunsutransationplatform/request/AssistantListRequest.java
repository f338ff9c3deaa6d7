/*
 * Builds a paged query for the assistants of an account. The caller supplies the page size and
 * next position, unlike AddressListRequest, which fixes the size. getParams puts them in a new map
 * with accountId and the shared appId, createTime and ticket keys.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class AssistantListRequest extends ApiRequest {

    /**
     * size is held as text, so a page of 20 must be passed as the string 20; nothing checks that
     * it is numeric.
     */
    private String size, accountId;
    private String next;

    public AssistantListRequest(RalroTiaBaseActivity context) {
        super(context);
    }


    public AssistantListRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }


    /**
     * Stores the page size.
     */
    public AssistantListRequest setSize(String size) {
        this.size = size;
        return this;
    }


    /**
     * Stores next verbatim and returns this. If it is null, the key is still present with a null
     * value.
     */
    public AssistantListRequest setNext(String next) {

        this.next = next;
        return this;
    }

    @Override
    public int getMethod() {
        // Returns 2, the lookup and list code.
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/user/assistant-list";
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
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        map.put("ticket", DevelopInfo.myTiket);
        map.put("accountId", accountId);
        map.put("size", size);
        map.put("next", next);
        return map;
    }
}
