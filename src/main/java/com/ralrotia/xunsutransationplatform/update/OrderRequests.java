/*
 * Static helpers that create, list, inspect and confirm orders and their quotes. Each call builds
 * a new request around the caller's activity, chains the arguments, callback and tag, and sends it
 * with execute2, so results arrive only through the callback. Orders are addressed by accountId
 * with an sn string, and some calls add customerId; argument order differs between methods, so
 * callers passing by position must match each signature.
 */
package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.ConfirmProductionRequest;
import com.ralrotia.xunsutransationplatform.request.CreateOrderApprovalRequest;
import com.ralrotia.xunsutransationplatform.request.CreateOrderConfirmRequest;
import com.ralrotia.xunsutransationplatform.request.OrderApprovalDetailRequest;
import com.ralrotia.xunsutransationplatform.request.OrderApprovalListRequest;
import com.ralrotia.xunsutransationplatform.request.OrderQuoteDetailRequest;
import com.ralrotia.xunsutransationplatform.params.OrderApplyParams;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class OrderRequests {

    /**
     * Looks up by accountId and sn only, with no customerId.
     */
    public static void requestOrderQuoteDetail(RalroTiaBaseActivity activity, String accountId, String sn, StringCallback callback, String tag) {
        new OrderQuoteDetailRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * OrderApplyParams travels as one object to setParams.
     */
    public static void createOrder(RalroTiaBaseActivity activity, String accountId, OrderApplyParams params, StringCallback callback, String tag) {
        new CreateOrderApprovalRequest(activity)
                .setAccountId(accountId)
                .setParams(params)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * status filters the list beside the paging values size and next, all strings set as given.
     */
    public static void requestOrderList(RalroTiaBaseActivity activity, String accountId, String size, String next, String status, StringCallback callback, String tag) {
        new OrderApprovalListRequest(activity)
                .setAccountId(accountId)
                .setSize(size)
                .setStatus(status)
                .setNext(next)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    /**
     * Confirms production for order sn; unlike requestOrderDetail it sends no customerId.
     */
    public static void confirmOrderProduction(RalroTiaBaseActivity activity, String accountId, String sn, StringCallback callback,String tag) {
        new ConfirmProductionRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * customerId is sent in addition to accountId and sn.
     */
    public static void requestOrderDetail(RalroTiaBaseActivity activity, String accountId, String sn, String customerId, StringCallback callback,String tag) {
        new OrderApprovalDetailRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setCustomerId(customerId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }

    /**
     * confirm and message are free strings passed straight to the request; this helper checks
     * neither of them.
     */
    public static void createOrderConfirm(RalroTiaBaseActivity activity, String accountId, String sn, String confirm, String message, String customerId, StringCallback callback,String tag) {

        new CreateOrderConfirmRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setConfirm(confirm)
                .setMessage(message)
                .setCustomerId(customerId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }

}
