/*
 * Static helpers that send customer requests to list, read, create, filter applications for and
 * delete customers. Each call builds a fresh request object around the caller's activity, copies
 * the arguments onto it through chained setters, attaches the callback and tag, and starts it with
 * execute2. Nothing is returned, so results and failures reach the caller only through the
 * StringCallback. Paging values such as size and next are handed over as strings without any
 * check.
 */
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
     * No argument is validated here, so null or empty paging strings go to the request unchanged.
     */
    public static void requestCustomerList(RalroTiaBaseActivity activity,
                                           String accountId,
                                           String size,
                                           String next,
                                           StringCallback callback,
                                           String tag) {
        // A new request object is made per call, so two calls in flight never share setter state.
        new CrmListRequest(activity)
                .setAccountId(accountId)
                .setSize(size)
                .setNext(next)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
        }

    /**
     * Takes next before size, the reverse of requestCustomerList, so callers passing values by
     * position must follow this order; type goes to setType beside crmId.
     */
    public static void requestCustomerDetail(RalroTiaBaseActivity activity, String crmId,
                                             String next,
                                             String size,
                                             String type,
                                             StringCallback callback,
                                             String tag) {
        new CrmDetailRequest(activity)
                .setCrmId(crmId)
                .setType(type)
                .setSize(size)
                .setNext(next)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
        }

    /**
     * The CustomerCreateParams object goes as one value to setCustomerParams, with accountId set
     * beside it.
     */
    public static void createCustomer(RalroTiaBaseActivity activity,
                                      String accountId,
                                      CustomerCreateParams customerParams,
                                      StringCallback callback,
                                      String tag) {
        new CreateCrmRequest(activity)
                .setAccountId(accountId)
                .setCustomerParams(customerParams)
                .setCallback(callback)
                .setTag(tag)
                .execute2();

    }


    /**
     * Combines the customer filters crmId, status and type with the paging values size and next;
     * all are strings passed through as given.
     */
    public static void requestCustomerApplyList(RalroTiaBaseActivity activity,
                                                String accountId,
                                                String crmId,
                                                String status,
                                                String type,
                                                String size,
                                                String next,
                                                StringCallback callback,
                                                String tag) {
        // The same callback is set twice through setCallback, once before setTag and once after
        // it.
        new CrmApplyRequest(activity)
                .setAccountId(accountId)
                .setNext(next)
                .setSize(size)
                .setCrmId(crmId)
                .setStatus(status)
                .setType(type)
                .setCallback(callback)
                .setTag(tag)
                .setCallback(callback)
                .execute2();

        }

    /**
     * The customer is named by accountId together with crmId; the outcome is known only when the
     * callback runs.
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
