package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import util.DateFormatter;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Checks an SMS captcha for a phone. fetchTicket stores the phone and checkLogin the captcha; both
 * must run before getParams, or null is sent.
 */
public class PhoneVerifyRequest extends ApiRequest{
    private String phone;
    private String captcha;

    /**
     * Delegates to storeCallback, which returns this subtype so callers can keep chaining
     * fetchTicket and checkLogin.
     */
    @Override
    public ApiRequest setCallback(Callback callback) {

        return storeCallback(callback);
    }

    public PhoneVerifyRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public PhoneVerifyRequest fetchTicket(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneVerifyRequest checkLogin(String captcha) {
        this.captcha = captcha;
        return this;
    }
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/captcha/phone-verify";
    }
    public PhoneVerifyRequest storeCallback(Callback callback){
        this.callback=callback;
        return this;
    }
    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        params.put("createTime", new DateFormatter(cal.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("phone", phone);
        params.put("captcha", captcha);
        return params;
    }
}
