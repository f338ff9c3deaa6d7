/*
 * Builds a paged query for the addresses of one account. The caller sets accountId and a next
 * value, and getParams sends them with a fixed page size and the shared appId, createTime and
 * ticket keys.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class AddressListRequest extends ApiRequest {

    /**
     * Neither value is checked; a field never set is sent as a null map value.
     */
    private String next, accountId;


    public AddressListRequest(RalroTiaBaseActivity context) {
        super(context);
    }

    public AddressListRequest setAccountId(String accountId) {

        this.accountId = accountId;
        return this;
    }

    /**
     * Stores the value sent as next unchanged and returns this; the code does not interpret it.
     */
    public AddressListRequest setNext(String next) {
        this.next = next;
        return this;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/address/user/list";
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
        // The page size is hard-coded with no setter, unlike AssistantListRequest and
        // QuoteListRequest, so every call asks for 10.
        map.put("size", "10");
        map.put("next", next);
        return map;
    }
}
