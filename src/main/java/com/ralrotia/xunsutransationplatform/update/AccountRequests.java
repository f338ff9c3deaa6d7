package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.CreateCrmRequest;
import com.ralrotia.xunsutransationplatform.request.CrmApplyRequest;
import com.ralrotia.xunsutransationplatform.request.CrmDeleteRequest;
import com.ralrotia.xunsutransationplatform.request.CrmDetailRequest;
import com.ralrotia.xunsutransationplatform.request.CrmListRequest;
import com.ralrotia.xunsutransationplatform.params.CustomerCreateParams;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class AccountRequests {

    /**
     * storeAccount goes to fetchTicket, isDefault to setSize and crmId to checkLogin, so the
     * mapping does not follow the parameter order.
     */
    public static void queryAccount(RalroTiaBaseActivity activity,
                                    String storeAccount,
                                    String isDefault,
                                    String crmId,
                                    StringCallback callback,
                                    String tag) {
        new CrmListRequest(activity)
                .fetchTicket(storeAccount)
                .setSize(isDefault)
                .checkLogin(crmId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
        }

    /**
     * orderId goes to checkLogin, UsedPhone to setType, customerId to setSize and isDefault to
     * fetchTicket.
     */
    public static void updateAccount(RalroTiaBaseActivity activity, String orderId,
                                     String isDefault,
                                     String customerId,
                                     String UsedPhone,
                                     StringCallback callback,
                                     String tag) {
        new CrmDetailRequest(activity)
                .checkLogin(orderId)
                .setType(UsedPhone)
                .setSize(customerId)
                .fetchTicket(isDefault)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
        }

    /**
     * cardId goes to fetchTicket. customerParams is passed whole to setCustomerParams.
     */
    public static void createCustomer(RalroTiaBaseActivity activity,
                                      String cardId,
                                      CustomerCreateParams customerParams,
                                      StringCallback callback,
                                      String tag) {
        new CreateCrmRequest(activity)
                .fetchTicket(cardId)
                .setCustomerParams(customerParams)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }


    /**
     * isDefault goes to fetchTicket, age to checkLogin, pageSize to setPageSize, customerId to
     * setCrmId, crmId to setStatus and street to setType.
     */
    public static void submitAccountInfo(RalroTiaBaseActivity activity,
                                         String isDefault,
                                         String customerId,
                                         String crmId,
                                         String street,
                                         String pageSize,
                                         String age,
                                         StringCallback callback,
                                         String tag) {
        // The same callback is given to both bindCallback and setCallback, one before setTag and
        // one after it.
        new CrmApplyRequest(activity)
                .fetchTicket(isDefault)
                .checkLogin(age)
                .setPageSize(pageSize)
                .setCrmId(customerId)
                .setStatus(crmId)
                .setType(street)
                .bindCallback(callback)
                .setTag(tag)
                .setCallback(callback)
                .execute2();

        }

    /**
     * accountId goes to fetchTicket and crmId to checkLogin.
     */
    public static void deleteCustomer(RalroTiaBaseActivity activity, String accountId, String crmId,
                                      StringCallback callback, String tag) {
        new CrmDeleteRequest(activity)
                .fetchTicket(accountId)
                .checkLogin(crmId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

}
