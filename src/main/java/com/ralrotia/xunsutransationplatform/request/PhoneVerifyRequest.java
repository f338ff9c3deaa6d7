package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import util.DateFormatter;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Checks an SMS captcha for a phone. setPhone stores the phone and setCaptcha the captcha; both
 * must run before getParams, or null is sent.
 */
public class PhoneVerifyRequest extends ApiRequest{
    private String phone;
    private String captcha;

    /**
     * Returns ApiRequest, so a chain that calls setPhone or setCaptcha after it needs a cast back
     * to PhoneVerifyRequest.
     */
    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public PhoneVerifyRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }

    public PhoneVerifyRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneVerifyRequest setCaptcha(String captcha) {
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
