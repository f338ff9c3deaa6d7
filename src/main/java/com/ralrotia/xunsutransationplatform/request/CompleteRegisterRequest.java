/*
 * Builds the parameters for the v2 register endpoint, with method code 1, from a
 * CompleteUserInfoModel and an optional account id. The caller must call setUserInfo before
 * getParams, which reads each profile field from that model. Fields are sent in two styles. Some
 * fall back to an empty string when null or empty; others are appended to "", so a null one is
 * sent as the text "null".
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import android.text.TextUtils;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.CompleteUserInfoModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class CompleteRegisterRequest extends ApiRequest {

    /**
     * Must be set before getParams runs, because a null model throws a NullPointerException on the
     * first field read.
     */
    public CompleteUserInfoModel userInfo;
    public String accountId;

    public CompleteRegisterRequest setUserInfo(CompleteUserInfoModel info){
        userInfo = info;
        return this;
    }

    public CompleteRegisterRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public CompleteRegisterRequest(RalroTiaBaseActivity activity){
        super(activity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v2/oauth/register";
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
        Calendar cal = Calendar.getInstance();
        DateFormatter formatter = new DateFormatter(cal.getTimeInMillis());
        params.put("createTime", formatter.format());
        params.put("ticket", DevelopInfo.myTiket);

        params.put("username",TextUtils.isEmpty(userInfo.username) ? "":userInfo.username);
        params.put("password",TextUtils.isEmpty(userInfo.password) ? "":userInfo.password);
        // Always sent as the fixed string "true", whatever the model holds.
        params.put("agree","true");
        params.put("avatar",TextUtils.isEmpty(userInfo.headImageUrl) ? "":userInfo.headImageUrl);
        // String concatenation turns a null companyName into "null". This differs from the
        // empty-string fallback used for username, password, avatar and licence.
        params.put("company",userInfo.companyName+ "");
        params.put("tel",userInfo.telPhone+ "");
        params.put("email",userInfo.email+ "");
        params.put("licence",TextUtils.isEmpty(userInfo.certificationImageUrl) ? "":userInfo.certificationImageUrl );
        params.put("linkman",userInfo.contactPerson+ "");
        params.put("accountId",TextUtils.isEmpty(accountId) ? "":accountId);

        return params;
    }
}
