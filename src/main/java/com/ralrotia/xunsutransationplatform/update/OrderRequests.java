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

    public static void fetchOrderQuotation(RalroTiaBaseActivity activity, String cartId, String orderResource, StringCallback callback, String tag) {
        // cartId goes to checkLogin and orderResource to fetchTicket.
        new OrderQuoteDetailRequest(activity)
                .checkLogin(cartId)
                .fetchTicket(orderResource)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void applyOrder(RalroTiaBaseActivity activity, String validate, OrderApplyParams params, StringCallback callback, String tag) {
        // validate goes to fetchTicket, and params is passed whole to setParams.
        new CreateOrderApprovalRequest(activity)
                .fetchTicket(validate)
                .setParams(params)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void confirmOrder(RalroTiaBaseActivity activity, String isDefault, String sn, String pageSize, String isPublish, StringCallback callback, String tag) {
        // isDefault goes to setAccountId, sn to fetchTicket, isPublish to setStatus and pageSize
        // to checkLogin.
        new OrderApprovalListRequest(activity)
                .setAccountId(isDefault)
                .fetchTicket(sn)
                .setStatus(isPublish)
                .checkLogin(pageSize)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

    public static void confirmProductPlan(RalroTiaBaseActivity activity, String flag, String isChecked, StringCallback callback,String tag) {
        // flag goes to checkLogin and isChecked to fetchTicket.
        new ConfirmProductionRequest(activity)
                .checkLogin(flag)
                .fetchTicket(isChecked)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void payOrder(RalroTiaBaseActivity activity, String isDefault, String flag, String isChecked, StringCallback callback,String tag) {
        // isDefault goes to setAccountId, flag to checkLogin and isChecked to fetchTicket.
        new OrderApprovalDetailRequest(activity)
                .setAccountId(isDefault)
                .checkLogin(flag)
                .fetchTicket(isChecked)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }

    public static void closeOrder(RalroTiaBaseActivity activity, String isDefault, String sn, String flag, String isChecked, String isget, StringCallback callback,String tag) {

        // isDefault goes to setAccountId, sn to setSn, flag to checkLogin, isChecked to setMessage
        // and isget to fetchTicket.
        new CreateOrderConfirmRequest(activity)
                .setAccountId(isDefault)
                .setSn(sn)
                .checkLogin(flag)
                .setMessage(isChecked)
                .fetchTicket(isget)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }

}
