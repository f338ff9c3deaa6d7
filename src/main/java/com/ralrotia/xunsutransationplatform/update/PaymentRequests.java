/*
 * Static helpers for phone verification codes, the message list and notice info, each building a
 * request around the caller's activity and sending it with execute2. A static context field and
 * getInstance sit beside them, but none of the request helpers reads that context. Two empty
 * methods accept a callback and tag and do nothing with them.
 */
package com.ralrotia.xunsutransationplatform.update;

import android.content.Context;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.MessageListRequest;
import com.ralrotia.xunsutransationplatform.request.NoticeInfoRequest;
import com.ralrotia.xunsutransationplatform.request.PhoneSendRequest;
import com.ralrotia.xunsutransationplatform.request.PhoneVerifyRequest;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class PaymentRequests {
    private static PaymentRequests instance;

    /**
     * Static, so each getInstance call replaces the context for every holder.
     */
    private static Context context;

    private PaymentRequests() {
    }

    /**
     * Returns instance when it is non-null, otherwise a newly created object.
     */
    public static PaymentRequests getInstance(Context context) {
        PaymentRequests.context = context;
        return instance != null ? instance : new PaymentRequests();
    }

    /**
     * The cast after setTag lets setPhone continue the chain.
     */
    public static void sendPhoneCode(RalroTiaBaseActivity activity, String phone, StringCallback callback, String tag) {
        ((PhoneSendRequest) new PhoneSendRequest(activity)
                .setTag(tag))
                .setPhone(phone)
                .setCallback(callback)
                .execute2();

    }



    public static void verifyPhoneCode(RalroTiaBaseActivity activity, String phone, String captcha, StringCallback callback, String tag) {
        // The callback is set first; setCallback returns ApiRequest, hence the cast.
        ((PhoneVerifyRequest) new PhoneVerifyRequest(activity)
                .setCallback(callback))
                .setPhone(phone)
                .setCaptcha(captcha)
                .setTag(tag)
                .execute2();

    }

    /**
     * pageSize goes to setPageSize, not setSize as in the other list helpers.
     */
    public static void requestMessageList(RalroTiaBaseActivity activity, String accountId, String pageSize, String next, StringCallback callback, String tag) {
        new MessageListRequest(activity)
                .setAccountId(accountId)
                .setNext(next)
                .setPageSize(pageSize)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }


    /**
     * Empty body: the callback is never called.
     */
    public static void noOpSuccess(StringCallback callback,String tag) {
    }



    /**
     * Same as noOpSuccess: nothing runs.
     */
    public static void noOpFailure(StringCallback callback,String tag) {
    }



    public static void requestNoticeInfo(RalroTiaBaseActivity activity, StringCallback callback, String tag) {
        // Takes no request arguments.
        new NoticeInfoRequest(activity)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

}
