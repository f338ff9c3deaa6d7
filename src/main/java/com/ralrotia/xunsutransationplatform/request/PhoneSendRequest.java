/*
 * Builds the captcha-send call from app constants, a createTime taken from the current Calendar
 * time, and the stored phone.
 */
package com.ralrotia.xunsutransationplatform.request;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import util.DateFormatter;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Asks the server to send a captcha to a phone. setPhone stores the number; without it the
 * phone parameter is null.
 */
public class PhoneSendRequest extends ApiRequest {

    private String phone;

    public PhoneSendRequest(RalroTiaBaseActivity activity) {
        super(activity);
    }
    @Override
    public int getMethod() {
        // Same value 1 as every other request class shown.
        return 1;
    }


    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/captcha/phone-send";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback=callback;
        return this;

    }

    /**
     * Returns ApiRequest, so setCallback can still follow in a chain, but the PhoneSendRequest
     * type is lost.
     */
    public ApiRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }
    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        Calendar cal = Calendar.getInstance();
        // createTime is formatted from the current time each time getParams runs, so every call
        // carries a fresh value.
        params.put("createTime", new DateFormatter(cal.getTimeInMillis()).format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("phone", phone);

        return params;
    }
}
