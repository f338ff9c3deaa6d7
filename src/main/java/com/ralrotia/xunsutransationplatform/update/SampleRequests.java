package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.SampleApprovalCreateRequest;
import com.ralrotia.xunsutransationplatform.request.SampleApprovalDetailRequest;
import com.ralrotia.xunsutransationplatform.request.SampleApprovalListRequest;
import com.ralrotia.xunsutransationplatform.request.ProductionConfirmRequest;
import com.ralrotia.xunsutransationplatform.request.TestBookingRequest;
import com.ralrotia.xunsutransationplatform.request.TestBookingUpdateRequest;
import com.ralrotia.xunsutransationplatform.request.TestPendingRequest;
import com.ralrotia.xunsutransationplatform.request.OrderSampleListRequest;
import com.ralrotia.xunsutransationplatform.request.TestCreateRequest;
import com.ralrotia.xunsutransationplatform.params.SamplePrams;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class SampleRequests {

    public static void createSample(RalroTiaBaseActivity activity, String cartId, SamplePrams sample, StringCallback callback, String tag) {
        // cartId goes to setAccountId and sample to setSample. The callback is set through
        // setCallback.
        new SampleApprovalCreateRequest(activity).
                setAccountId(cartId).
                setSample(sample).
                setCallback(callback).
                setTag(tag).
                execute2();
    }


    public static void requestSampleList(RalroTiaBaseActivity activity, String sn, String loginId, String password, String brand, String lang,
                                    StringCallback callback, String tag) {
        // sn goes to setAccountId, loginId to setSize, brand to setCustomerId, password to
        // setNext and lang to setStatus.
        new SampleApprovalListRequest(activity)
                .setAccountId(sn)
                .setSize(loginId)
                .setCustomerId(brand)
                .setNext(password)
                .setStatus(lang)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    public static void requestSampleDetail(RalroTiaBaseActivity activity, String  isgo, String isLocation,
                                   String tag, StringCallback callback, String s) {
        // The parameter named tag goes to setCustomerId, and s is the request tag. isgo goes to
        // setAccountId and isLocation to setSn.
        new SampleApprovalDetailRequest(activity)
                .setAccountId(isgo)
                .setSn(isLocation)
                .setCustomerId(tag)
                .setCallback(callback)
                .setTag(s)
                .execute2();
    }


    public static void confirmSampleProduction(RalroTiaBaseActivity activity, String  isgo,
                                    String sn, String keyword,
                                    StringCallback callback, String s) {
        // isgo goes to setAccountId, sn to setSn and keyword to setCustomerId. s is the request tag,
        // and the callback goes through setCallback.
        new ProductionConfirmRequest(activity)
                .setAccountId(isgo)
                .setSn(sn)
                .setCustomerId(keyword)
                .setCallback(callback)
                .setTag(s)
                .execute2();
    }


    public static void createSampleTestBooking(RalroTiaBaseActivity activity, String  isgo,
                                    String sn, String isbalance
                               , String subject, String keyword,
                                    StringCallback callback, String s) {
        // isgo goes to setAccountId, sn to setSn, keyword to setCustomerId, isbalance to setWork and
        // subject to setDate.
        new TestBookingRequest(activity)
                .setAccountId(isgo)
                .setSn(sn)
                .setCustomerId(keyword)
                .setWork(isbalance)
                .setDate(subject)
                .setCallback(callback)
                .setTag(s)
                .execute2();
    }


    public static void sendSampleToTest(RalroTiaBaseActivity activity, String  isgo,
                                    String sn, String keyword,
                                    StringCallback callback, String s) {
        // Same mapping as confirmSampleProduction, but the callback is set through setCallback.
        new TestPendingRequest(activity)
                .setAccountId(isgo)
                .setSn(sn)
                .setCustomerId(keyword)
                .setCallback(callback)
                .setTag(s)
                .execute2();
    }



    public static void updateSampleTestBooking(RalroTiaBaseActivity activity, String  isgo,
                                   String sn, String isbalance
            , String subject, String keyword,
                                   StringCallback callback, String s) {
        // setUpdate always receives "1". The other arguments map as in createSampleTestBooking.
        new TestBookingUpdateRequest(activity)
                .setUpdate("1")
                .setAccountId(isgo)
                .setSn(sn)
                .setWork(isbalance)
                .setDate(subject)
                .setCustomerId(keyword)
                .setCallback(callback)
                .setTag(s)
                .execute2();

    }


    public static void createSampleTestResult(RalroTiaBaseActivity activity, String  isgo,
                                    String sn, String isbalance
            , String subject, String keyword,
                                    StringCallback callback, String s) {
        // isbalance goes to setTest, subject to setMessage and keyword to setCustomerId.
        new TestCreateRequest(activity)
                .setAccountId(isgo)
                .setSn(sn)
                .setTest(isbalance)
                .setMessage(subject)
                .setCustomerId(keyword)
                .setCallback(callback)
                .setTag(s)
                .execute2();
    }


    public static void requestOrderSampleList(RalroTiaBaseActivity activity, String isgo, String pageSize, String isbalance, StringCallback callback, String s) {
        // isbalance goes to setNext and pageSize to setSize. The callback goes through
        // setCallback.
        new OrderSampleListRequest(activity)
                .setAccountId(isgo)
                .setNext(isbalance)
                .setSize(pageSize)
                .setCallback(callback)
                .setTag(s)
                .execute2();
    }
}
