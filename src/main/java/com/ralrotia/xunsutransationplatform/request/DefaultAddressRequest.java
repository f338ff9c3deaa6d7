/*
 * Queries the /v1/address/user/default endpoint, sending accountId and customerId with the shared
 * appId, createTime and ticket keys. Both ids are chained in before getParams reads them.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class DefaultAddressRequest extends ApiRequest {

    /**
     * The two ids are independent; the code neither requires one nor relates it to the other.
     */
    private String customerId,accountId;


    public DefaultAddressRequest(RalroTiaBaseActivity context) {
        super(context);
    }

    public DefaultAddressRequest setAccountId(String accountId) {

        this.accountId = accountId;
        return this;
    }

    /**
     * Stores customerId for the customerId field and returns this.
     */
    public DefaultAddressRequest setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;

    }

    @Override
    public int getMethod() {
        // Returns 2, the lookup code.
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/address/user/default";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        // The explicit type arguments give the same result as the diamond form used in the other
        // requests.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        map.put("ticket", DevelopInfo.myTiket);
        map.put("accountId", accountId);
        map.put("customerId", customerId);
        return map;
    }
}
