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

    public static void requestOrderQuoteDetail(RalroTiaBaseActivity activity, String cartId, String orderResource, StringCallback callback, String tag) {
        // cartId goes to setAccountId and orderResource to setSn.
        new OrderQuoteDetailRequest(activity)
                .setAccountId(cartId)
                .setSn(orderResource)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void createOrder(RalroTiaBaseActivity activity, String validate, OrderApplyParams params, StringCallback callback, String tag) {
        // validate goes to setAccountId, and params is passed whole to setParams.
        new CreateOrderApprovalRequest(activity)
                .setAccountId(validate)
                .setParams(params)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void requestOrderList(RalroTiaBaseActivity activity, String isDefault, String sn, String pageSize, String isPublish, StringCallback callback, String tag) {
        // isDefault goes to setAccountId, sn to setSize, isPublish to setStatus and pageSize
        // to setNext.
        new OrderApprovalListRequest(activity)
                .setAccountId(isDefault)
                .setSize(sn)
                .setStatus(isPublish)
                .setNext(pageSize)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    public static void confirmOrderProduction(RalroTiaBaseActivity activity, String flag, String isChecked, StringCallback callback,String tag) {
        // flag goes to setAccountId and isChecked to setSn.
        new ConfirmProductionRequest(activity)
                .setAccountId(flag)
                .setSn(isChecked)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void requestOrderDetail(RalroTiaBaseActivity activity, String isDefault, String flag, String isChecked, StringCallback callback,String tag) {
        // isDefault goes to setAccountId, flag to setSn and isChecked to setCustomerId.
        new OrderApprovalDetailRequest(activity)
                .setAccountId(isDefault)
                .setSn(flag)
                .setCustomerId(isChecked)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }

    public static void createOrderConfirm(RalroTiaBaseActivity activity, String isDefault, String sn, String flag, String isChecked, String isget, StringCallback callback,String tag) {

        // isDefault goes to setAccountId, sn to setSn, flag to setConfirm, isChecked to setMessage
        // and isget to setCustomerId.
        new CreateOrderConfirmRequest(activity)
                .setAccountId(isDefault)
                .setSn(sn)
                .setConfirm(flag)
                .setMessage(isChecked)
                .setCustomerId(isget)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }

}
