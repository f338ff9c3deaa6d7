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

    public static void createQuotation(RalroTiaBaseActivity activity, String uidLogin, String psw, String sn,
                                          String s, StringCallback callback,
                                          String tag) {
        // uidLogin goes to setAccountId, psw to setQuery, sn to setCustomer and s to setRemark.
        new QuoteApprovalCreateRequest(activity)
                .setAccountId(uidLogin)
                .setQuery(psw)
                .setCustomer(sn)
                .setRemark(s)
                .setTag(tag)
                .setCallback(callback)
                .execute2();
    }


    public static void createSupplierShare(RalroTiaBaseActivity activity, String uidLogin, String psw,
                                        String sn, StringCallback callback,
                                        String tag) {
        // uidLogin goes to setAccountId, psw to setId and sn to setPrice.
        new ShareCreateRequest(activity)
                .setAccountId(uidLogin)
                .setId(psw)
                .setPrice(sn)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void cancelSupplierShare(RalroTiaBaseActivity activity, String sn,
                                         String s, String on, StringCallback callback,
                                         String tag) {
        // sn goes to setAccountId, s to setShareId and on to setPrice.
        new ShareCancelRequest(activity)
                .setAccountId(sn)
                .setShareId(s)
                .setPrice(on)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * The parameter named tag goes to setSn, and s becomes the request tag. Note also that
     * tag comes before callback in the parameter list.
     */
    public static void requestQuotationDetail(RalroTiaBaseActivity activity, String sn,
                                        String tag, StringCallback callback, String s) {
        new QuoteApprovalDetailRequest(activity)
                .setAccountId(sn)
                .setSn(tag)
                .setCallback(callback)
                .setTag(s)
                .execute2();
    }


    public static void requestQuotationList(RalroTiaBaseActivity activity, String s, String sn, String on, StringCallback callback,
                                     String tag) {
        // s goes to setAccountId, sn to setSize and on to setNext.
        new QuoteApprovalListRequest(activity)
                .setAccountId(s)
                .setSize(sn)
                .setNext(on)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void updateQuotation(RalroTiaBaseActivity activity, String sn, String cdate, String cityId
            , StringCallback callback,String tag) {
        // sn goes to setAccountId, cdate to setSn and cityId to setDetail.
        new QuoteApprovalSaveRequest(activity)
                .setAccountId(sn)
                .setSn(cdate)
                .setDetail(cityId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void requestQuotationInfo(RalroTiaBaseActivity activity, String tmail, String cityId
            , StringCallback callback,String tag) {
        // tmail goes to setAccountId and cityId to setSn.
        new QuoteApprovalInfoRequest(activity)
                .setAccountId(tmail)
                .setSn(cityId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void requestSampleQuoteList(RalroTiaBaseActivity activity, String s, String sn, String size,
                                     StringCallback callback,String tag) {
        // s goes to setAccountId, sn to setSize and size to setNext, so the argument named size
        // is not the one sent to setSize.
        new QuoteListRequest(activity)
                .setAccountId(s)
                .setSize(sn)
                .setNext(size)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void requestQuotationChildList(RalroTiaBaseActivity activity, String s, String sn, String size, String limit, StringCallback callback,String tag) {
        // s goes to setAccountId, sn to setChildAccountId, limit to setNext and size to setSize.
        new QuoteApprovalChildListRequest(activity)
                .setAccountId(s)
                .setChildAccountId(sn)
                .setNext(limit)
                .setSize(size)
                .setTag(tag)
                .setCallback(callback)
                .execute2();
    }


    public static void createQuotationPremium(RalroTiaBaseActivity activity, String sn, String uidLogin, String psw, String userId,
                                     StringCallback callback,String tag) {
        // psw goes to setSn, uidLogin to setParentId, sn to setAccountId and userId to setPrice.
        new CreatePremiumRequest(activity)
                .setSn(psw)
                .setParentId(uidLogin)
                .setAccountId(sn)
                .setPrice(userId)
                .setTag(tag)
                .setCallback(callback)
                .execute2();

    }

}
