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
     * storeAccount goes to setAccountId, isDefault to setSize and crmId to setNext, so the
     * mapping does not follow the parameter order.
     */
    public static void requestCustomerList(RalroTiaBaseActivity activity,
                                    String storeAccount,
                                    String isDefault,
                                    String crmId,
                                    StringCallback callback,
                                    String tag) {
        new CrmListRequest(activity)
                .setAccountId(storeAccount)
                .setSize(isDefault)
                .setNext(crmId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
        }

    /**
     * orderId goes to setCrmId, UsedPhone to setType, customerId to setSize and isDefault to
     * setNext.
     */
    public static void requestCustomerDetail(RalroTiaBaseActivity activity, String orderId,
                                     String isDefault,
                                     String customerId,
                                     String UsedPhone,
                                     StringCallback callback,
                                     String tag) {
        new CrmDetailRequest(activity)
                .setCrmId(orderId)
                .setType(UsedPhone)
                .setSize(customerId)
                .setNext(isDefault)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
        }

    /**
     * cardId goes to setAccountId. customerParams is passed whole to setCustomerParams.
     */
    public static void createCustomer(RalroTiaBaseActivity activity,
                                      String cardId,
                                      CustomerCreateParams customerParams,
                                      StringCallback callback,
                                      String tag) {
        new CreateCrmRequest(activity)
                .setAccountId(cardId)
                .setCustomerParams(customerParams)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }


    /**
     * isDefault goes to setAccountId, age to setNext, pageSize to setSize, customerId to
     * setCrmId, crmId to setStatus and street to setType.
     */
    public static void requestCustomerApplyList(RalroTiaBaseActivity activity,
                                         String isDefault,
                                         String customerId,
                                         String crmId,
                                         String street,
                                         String pageSize,
                                         String age,
                                         StringCallback callback,
                                         String tag) {
        // The same callback is set twice through setCallback, once before setTag and once after
        // it.
        new CrmApplyRequest(activity)
                .setAccountId(isDefault)
                .setNext(age)
                .setSize(pageSize)
                .setCrmId(customerId)
                .setStatus(crmId)
                .setType(street)
                .setCallback(callback)
                .setTag(tag)
                .setCallback(callback)
                .execute2();

        }

    /**
     * accountId goes to setAccountId and crmId to setCrmId.
     */
    public static void deleteCustomer(RalroTiaBaseActivity activity, String accountId, String crmId,
                                      StringCallback callback, String tag) {
        new CrmDeleteRequest(activity)
                .setAccountId(accountId)
                .setCrmId(crmId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }

}
