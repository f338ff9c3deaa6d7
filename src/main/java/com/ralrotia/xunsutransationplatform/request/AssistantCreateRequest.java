/*
 * Collects the fields for creating an assistant under accountId and sends them to the v2
 * assistant-create endpoint. Each of the six setters stores one string and returns this, so they
 * chain in any order. getParams reads all of them together with appId, createTime and ticket, so
 * every value must be set before the parameters are built.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class AssistantCreateRequest extends ApiRequest {

    /**
     * None of these values is validated; any left unset becomes a null map value.
     */
    private String email, linkman, phone, password, uts, accountId;


    public AssistantCreateRequest(RalroTiaBaseActivity context) {
        super(context);
    }


    public AssistantCreateRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }


    /**
     * Stores the email.
     */
    public AssistantCreateRequest setEmail(String email) {
        this.email = email;
        return this;
    }


    public AssistantCreateRequest setLinkman(String linkman) {

        this.linkman = linkman;
        return this;
    }


    public AssistantCreateRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }


    public AssistantCreateRequest setPassword(String password) {
        this.password = password;
        return this;
    }


    /**
     * uts is forwarded exactly as given; the code never derives or checks it.
     */
    public AssistantCreateRequest setUts(String uts) {
        this.uts = uts;
        return this;
    }


    @Override
    public int getMethod() {
        // Returns 1, the same code as the other create requests.
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v2/user/assistant-create";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {

        // A new map is built on each call with createTime taken at that moment, so building the
        // parameters twice yields two different timestamps.
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        map.put("ticket", DevelopInfo.myTiket);
        map.put("accountId", accountId);
        map.put("linkman", linkman);
        map.put("email", email);
        map.put("phone", phone);
        map.put("password", password);
        map.put("uts", uts);
        return map;
    }
}
