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
     * Shared by all callers. Every getInstance call replaces it.
     */
    private static Context context;

    private PaymentRequests() {
    }

    /**
     * Stores the given context for the whole class, then returns a PaymentRequests.
     */
    public static PaymentRequests getInstance(Context context) {
        PaymentRequests.context = context;
        return instance != null ? instance : new PaymentRequests();
    }

    public static void sendPhoneCode(RalroTiaBaseActivity activity, String chatRoomId, StringCallback callback, String tag) {
        ((PhoneSendRequest) new PhoneSendRequest(activity)
                .setTag(tag))
                .setPhone(chatRoomId)
                .setCallback(callback)
                .execute2();

    }



    public static void verifyPhoneCode(RalroTiaBaseActivity activity, String isDefault, String crmId, StringCallback callback, String tag) {
        // The callback is set first. isDefault goes to setPhone and crmId to setCaptcha.
        ((PhoneVerifyRequest) new PhoneVerifyRequest(activity)
                .setCallback(callback))
                .setPhone(isDefault)
                .setCaptcha(crmId)
                .setTag(tag)
                .execute2();

    }

    public static void requestMessageList(RalroTiaBaseActivity activity, String uid, String type, String phoneNumber, StringCallback callback, String tag) {
        // uid goes to setAccountId, phoneNumber to setNext and type to setPageSize.
        new MessageListRequest(activity)
                .setAccountId(uid)
                .setNext(phoneNumber)
                .setPageSize(type)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }


    /**
     * Empty body. The callback is never invoked and tag is ignored.
     */
    public static void noOpSuccess(StringCallback callback,String tag) {
    }



    /**
     * Empty body. The callback is never invoked and tag is ignored.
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
