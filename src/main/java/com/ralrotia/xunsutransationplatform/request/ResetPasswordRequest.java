/*
 * Sends a password reset for a phone number to /v1/oauth/reset. The caller chains the phone, new
 * password, captcha and uts, and getParams builds the form with the shared appId, createTime and
 * ticket keys. It adds a confirm field copied from the password.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class ResetPasswordRequest extends ApiRequest {

    private String uts;
    private String captcha;
    private String password;
    private String phone;
    private boolean enabled = true;

    public ResetPasswordRequest(RalroTiaBaseActivity context) {
        super(context);
    }


    public ResetPasswordRequest setUts(String uts) {

        // Stores uts as given; getParams passes it through String.valueOf, so an unset value
        // becomes the text null.
        this.uts = uts;
        return this;
    }


    /**
     * Stores the captcha.
     */
    public ResetPasswordRequest setCaptcha(String captcha) {
        this.captcha = captcha;

        return this;
    }

    public ResetPasswordRequest setPhone(String phone) {

        this.phone = phone;
        return this;
    }

    public ResetPasswordRequest setPassword(String password) {

        this.password = password;
        return this;
    }

    public ResetPasswordRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public int getMethod() {
        // Returns 1, as the create requests do.
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/oauth/reset";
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
        map.put("phone", phone);
        map.put("password", password);
        // String.valueOf here means an unset uts is sent as the text null, while phone and captcha
        // stay null entries.
        map.put("uts", String.valueOf(uts));
        map.put("captcha", captcha);
        // confirm is always copied from password, so the two never differ. With password unset,
        // password maps to null while confirm holds the text null.
        map.put("confirm", String.valueOf(password));
        return map;
    }
}
