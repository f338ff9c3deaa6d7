/*
 * Requests a page of quote approvals for a child account under a parent account. Setters store
 * accountId, childAccountId, next and size, and getParams maps them for
 * /v1/quote/approval/childlist with method code 2. The map also holds appId, ticket and a
 * createTime stamp.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import android.text.TextUtils;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 子账号询价列表。
 */
public class QuoteApprovalChildListRequest extends ApiRequest {

    private String accountId;
    private String next;
    private String size;
    private String childAccountId;

    public QuoteApprovalChildListRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    /**
     * Stores the child account id. The parent accountId, next and size have their own setters.
     */
    public QuoteApprovalChildListRequest setChildAccountId(String childAccountId) {
        this.childAccountId = childAccountId;
        return this;
    }

    public QuoteApprovalChildListRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public QuoteApprovalChildListRequest setNext(String next) {
        this.next = next;
        return this;
    }

    public QuoteApprovalChildListRequest setSize(String size) {
        this.size = size;
        return this;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/quote/approval/childlist";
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
        Calendar c = Calendar.getInstance();
        params.put("createTime", "" + new DateFormatter(c.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        // The child id goes out under the key caccountId. A null or empty childAccountId becomes
        // an empty string, so this key always holds a non-null value: null gives an empty string
        // and 42 gives 42.
        params.put("caccountId", TextUtils.isEmpty(childAccountId) ? "" : childAccountId);
        // size and next are not guarded like caccountId, so unset values stay null in the map.
        params.put("size", size);
        params.put("next", next);

        return params;
    }
}
