/*
 * Static helpers for quotations, supplier shares and quotation premiums. Each call builds a fresh
 * request around the caller's activity, copies the string arguments through chained setters,
 * attaches callback and tag, and starts it with execute2; responses reach the caller only through
 * the callback. Most calls address a quotation by accountId and an sn string, and list calls page
 * with size and next. Parameter lists differ between methods, so callers passing values by
 * position must match each signature.
 */
package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.QuoteApprovalChildListRequest;
import com.ralrotia.xunsutransationplatform.request.QuoteApprovalCreateRequest;
import com.ralrotia.xunsutransationplatform.request.QuoteApprovalDetailRequest;
import com.ralrotia.xunsutransationplatform.request.QuoteApprovalInfoRequest;
import com.ralrotia.xunsutransationplatform.request.QuoteApprovalListRequest;
import com.ralrotia.xunsutransationplatform.request.QuoteApprovalSaveRequest;
import com.ralrotia.xunsutransationplatform.request.QuoteListRequest;
import com.ralrotia.xunsutransationplatform.request.CreatePremiumRequest;
import com.ralrotia.xunsutransationplatform.request.ShareCancelRequest;
import com.ralrotia.xunsutransationplatform.request.ShareCreateRequest;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class ProductRequests {

    private String pendingFirst;

    private String pendingSecond;

    private String pendingThird;

    /**
     * query, customer and remark are all plain strings passed as given; here tag is set before
     * callback.
     */
    public static void createQuotation(RalroTiaBaseActivity activity, String accountId, String query, String customer,
                                       String remark, StringCallback callback,
                                       String tag) {
        new QuoteApprovalCreateRequest(activity)
                .setAccountId(accountId)
                .setQuery(query)
                .setCustomer(customer)
                .setRemark(remark)
                .setTag(tag)
                .setCallback(callback)
                .execute2();
    }


    /**
     * id and price are sent with accountId; price stays a string, so any number format is left to
     * the caller.
     */
    public static void createSupplierShare(RalroTiaBaseActivity activity, String accountId, String id,
                                           String price, StringCallback callback,
                                           String tag) {
        new ShareCreateRequest(activity)
                .setAccountId(accountId)
                .setId(id)
                .setPrice(price)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * Takes a shareId rather than the id used by createSupplierShare, and sends price as well.
     */
    public static void cancelSupplierShare(RalroTiaBaseActivity activity, String accountId,
                                           String shareId, String price, StringCallback callback,
                                           String tag) {
        new ShareCancelRequest(activity)
                .setAccountId(accountId)
                .setShareId(shareId)
                .setPrice(price)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * Looks up one quotation by sn for accountId.
     */
    public static void requestQuotationDetail(RalroTiaBaseActivity activity, String accountId,
                                              String sn, StringCallback callback, String tag) {
        new QuoteApprovalDetailRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * Pages quotations with size then next, both passed through unchanged.
     */
    public static void requestQuotationList(RalroTiaBaseActivity activity, String accountId, String size, String next, StringCallback callback,
                                            String tag) {
        new QuoteApprovalListRequest(activity)
                .setAccountId(accountId)
                .setSize(size)
                .setNext(next)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * detail is a single string handed to setDetail, so any structure inside it is built by the
     * caller.
     */
    public static void updateQuotation(RalroTiaBaseActivity activity, String accountId, String sn, String detail
            , StringCallback callback,String tag) {
        new QuoteApprovalSaveRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setDetail(detail)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * Same arguments as requestQuotationDetail, but sent through QuoteApprovalInfoRequest.
     */
    public static void requestQuotationInfo(RalroTiaBaseActivity activity, String accountId, String sn
            , StringCallback callback,String tag) {
        new QuoteApprovalInfoRequest(activity)
                .setAccountId(accountId)
                .setSn(sn)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * Builds QuoteListRequest rather than a quote-approval request, with the same size and next
     * paging.
     */
    public static void requestSampleQuoteList(RalroTiaBaseActivity activity, String accountId, String size, String next,
                                              StringCallback callback,String tag) {
        new QuoteListRequest(activity)
                .setAccountId(accountId)
                .setSize(size)
                .setNext(next)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * childAccountId is sent beside accountId; next is set before size, which only changes setter
     * order.
     */
    public static void requestQuotationChildList(RalroTiaBaseActivity activity, String accountId, String childAccountId, String size, String next, StringCallback callback,String tag) {
        new QuoteApprovalChildListRequest(activity)
                .setAccountId(accountId)
                .setChildAccountId(childAccountId)
                .setNext(next)
                .setSize(size)
                .setTag(tag)
                .setCallback(callback)
                .execute2();
    }


    /**
     * parentId and sn are both sent along with price; the setters run sn first, but each receives
     * its matching argument.
     */
    public static void createQuotationPremium(RalroTiaBaseActivity activity, String accountId, String parentId, String sn, String price,
                                              StringCallback callback,String tag) {
        new CreatePremiumRequest(activity)
                .setSn(sn)
                .setParentId(parentId)
                .setAccountId(accountId)
                .setPrice(price)
                .setTag(tag)
                .setCallback(callback)
                .execute2();

    }

}
