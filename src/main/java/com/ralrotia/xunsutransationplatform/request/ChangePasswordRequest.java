/*
 * Builds a password-change request. Callers chain the setters to fill the account id, old and new
 * passwords, confirmation, captcha and uts in any order. getParams then turns them into the string
 * map for /v1/oauth/change, with method code 1. The map also carries appId and ticket from
 * DevelopInfo and a createTime stamp made when getParams runs, so the same instance gives a fresh
 * stamp on each call. Unset fields go into the map as null values.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

/**
 * 修改密码。
 */
public class ChangePasswordRequest extends ApiRequest {

    private String accountId;
    private String uts;
    private String password;
    private String oldPassword;
    private String confirm;
    private String captcha;

    public ChangePasswordRequest setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    /**
     * Stores the account id. Each setter here replaces any earlier value and returns this, so
     * calls can be chained in any order.
     */
    public ChangePasswordRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }
    public ChangePasswordRequest setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }
    public ChangePasswordRequest setPassword(String password) {
        this.password = password;
        return this;
    }
    public ChangePasswordRequest setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }
    public ChangePasswordRequest setUts(String uts) {
        this.uts = uts;
        return this;
    }

    public ChangePasswordRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/oauth/change";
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
        // A new DateFormatter is built with no argument on each call, while several other requests
        // here pass the current time in milliseconds instead.
        params.put("createTime", "" + new DateFormatter().format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        // The key is oldPassWord with a capital W, unlike the field name, so renaming it changes
        // what is sent.
        params.put("oldPassWord", oldPassword);
        params.put("password", password);
        params.put("confirm", confirm);
        params.put("captcha", captcha);
        params.put("uts", uts);

        return params;
    }
}
