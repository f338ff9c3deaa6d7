/*
 * Static helpers that carry a sample through its steps: creating it, listing and reading it,
 * confirming production, booking or rebooking a test, sending it to testing and recording a
 * result, plus a list of order samples. Each call builds a fresh request around the caller's
 * activity, chains its arguments, callback and tag, and starts it with execute2, returning
 * nothing; results come back only through the callback. Most calls identify a sample by accountId,
 * sn and customerId, all strings passed as given without checks. Several methods share long lists
 * of string parameters, so callers passing by position must match each signature exactly.
 */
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

    /**
     * The SamplePrams object is passed whole to setSample, beside accountId.
     */
    public static void createSample(RalroTiaBaseActivity activity, String accountId, SamplePrams sample, StringCallback callback, String tag) {
        new SampleApprovalCreateRequest(activity).
                setAccountId(accountId).
                setSample(sample).
                setCallback(callback).
                setTag(tag).
                execute2();
    }


    /**
     * customerId and status filter the list beside size and next; all are strings set as given, in
     * a different order from the parameters, which changes nothing since each setter gets its own
     * argument.
     */
    public static void requestSampleList(RalroTiaBaseActivity activity, String accountId, String size, String next, String customerId, String status,
                                    StringCallback callback, String tag) {
        new SampleApprovalListRequest(activity)
                .setAccountId(accountId)
                .setSize(size)
                .setCustomerId(customerId)
                .setNext(next)
                .setStatus(status)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * Sends sn with both accountId and customerId.
     */
    public static void requestSampleDetail(RalroTiaBaseActivity activity, String  accountId, String sn,
                                           String customerId, StringCallback callback, String tag) {
        new SampleApprovalDetailRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setCustomerId(customerId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * Uses ProductionConfirmRequest with the same accountId, sn and customerId arguments as
     * requestSampleDetail.
     */
    public static void confirmSampleProduction(RalroTiaBaseActivity activity, String  accountId,
                                               String sn, String customerId,
                                               StringCallback callback, String tag) {
        new ProductionConfirmRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setCustomerId(customerId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * work and date are strings passed as given, so their format is the caller's responsibility.
     */
    public static void createSampleTestBooking(RalroTiaBaseActivity activity, String  accountId,
                                               String sn, String work
                               , String date, String customerId,
                                               StringCallback callback, String tag) {
        new TestBookingRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setCustomerId(customerId)
                .setWork(work)
                .setDate(date)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * Takes no work or date, only the three sample identifiers.
     */
    public static void sendSampleToTest(RalroTiaBaseActivity activity, String  accountId,
                                        String sn, String customerId,
                                        StringCallback callback, String tag) {
        new TestPendingRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setCustomerId(customerId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }



    /**
     * Same parameters, in the same order, as createSampleTestBooking, but builds
     * TestBookingUpdateRequest instead.
     */
    public static void updateSampleTestBooking(RalroTiaBaseActivity activity, String  accountId,
                                               String sn, String work
            , String date, String customerId,
                                               StringCallback callback, String tag) {
        // setUpdate always receives "1".
        new TestBookingUpdateRequest(activity)
                .setUpdate("1")
                .setAccountId(accountId)
                .setSn(sn)
                .setWork(work)
                .setDate(date)
                .setCustomerId(customerId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }


    /**
     * test and message carry the result; both are plain strings sent with the same identifiers as
     * the booking calls.
     */
    public static void createSampleTestResult(RalroTiaBaseActivity activity, String  accountId,
                                              String sn, String test
            , String message, String customerId,
                                              StringCallback callback, String tag) {
        new TestCreateRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setTest(test)
                .setMessage(message)
                .setCustomerId(customerId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * Takes no customerId; paging uses size and next only.
     */
    public static void requestOrderSampleList(RalroTiaBaseActivity activity, String accountId, String size, String next, StringCallback callback, String tag) {
        new OrderSampleListRequest(activity)
                .setAccountId(accountId)
                .setNext(next)
                .setSize(size)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }
}
