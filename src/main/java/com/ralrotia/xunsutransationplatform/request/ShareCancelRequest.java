/*
 * Sends a signed form POST to the supplier share cancel endpoint. accountId, the share id and
 * price come from the chained setters, and getParams adds appId, a new createTime and the shared
 * ticket.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import util.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

public class ShareCancelRequest extends ApiRequest {
    private String accountId;
    private String shareId;
    /**
     * Sent unchanged as a string; this class does no number handling.
     */
    private String price;

    public ShareCancelRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public ShareCancelRequest setShareId(String shareId) {
        this.shareId = shareId;
        return this;
    }
    /**
     * Stores its argument as price, which is sent under the price key.
     */
    public ShareCancelRequest setPrice(String shareId) {
        this.price = shareId;
        return this;
    }
    public ShareCancelRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {

        return Constant.mHost + "/v1/supplier/share/cancle ";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(calendar.getTimeInMillis());
        params.put("createTime", formatter.format() + "");
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        // The share id goes out under the key "id", not "shareId".
        params.put("id", shareId);
        params.put("price", price);

        return params;
    }
}
