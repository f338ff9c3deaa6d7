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

    public static void submitProductQuery(RalroTiaBaseActivity activity, String uidLogin, String psw, String sn,
                                          String s, StringCallback callback,
                                          String tag) {
        // uidLogin goes to setAccountId, psw to setQuery, sn to checkLogin and s to fetchTicket.
        new QuoteApprovalCreateRequest(activity)
                .setAccountId(uidLogin)
                .setQuery(psw)
                .checkLogin(sn)
                .fetchTicket(s)
                .setTag(tag)
                .setCallback(callback)
                .execute2();
    }


    public static void queryProductInfo(RalroTiaBaseActivity activity, String uidLogin, String psw,
                                        String sn, StringCallback callback,
                                        String tag) {
        // uidLogin goes to fetchTicket, psw to checkLogin and sn to setPrice.
        new ShareCreateRequest(activity)
                .fetchTicket(uidLogin)
                .checkLogin(psw)
                .setPrice(sn)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void updateProductInfo(RalroTiaBaseActivity activity, String sn,
                                         String s, String on, StringCallback callback,
                                         String tag) {
        // sn goes to fetchTicket, s to checkLogin and on to setPrice.
        new ShareCancelRequest(activity)
                .fetchTicket(sn)
                .checkLogin(s)
                .setPrice(on)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    /**
     * The parameter named tag goes to fetchTicket, and s becomes the request tag. Note also that
     * tag comes before callback in the parameter list.
     */
    public static void fetchProductList(RalroTiaBaseActivity activity, String sn,
                                        String tag, StringCallback callback, String s) {
        new QuoteApprovalDetailRequest(activity)
                .checkLogin(sn)
                .fetchTicket(tag)
                .setCallback(callback)
                .setTag(s)
                .execute2();
    }


    public static void deleteProduct(RalroTiaBaseActivity activity, String s, String sn, String on, StringCallback callback,
                                     String tag) {
        // s goes to checkLogin, sn to setSize and on to fetchTicket.
        new QuoteApprovalListRequest(activity)
                .checkLogin(s)
                .setSize(sn)
                .fetchTicket(on)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void favoriteProduct(RalroTiaBaseActivity activity, String sn, String cdate, String cityId
            , StringCallback callback,String tag) {
        // sn goes to fetchTicket, cdate to checkLogin and cityId to setDetail.
        new QuoteApprovalSaveRequest(activity)
                .fetchTicket(sn)
                .checkLogin(cdate)
                .setDetail(cityId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void shareProduct(RalroTiaBaseActivity activity, String tmail, String cityId
            , StringCallback callback,String tag) {
        // tmail goes to checkLogin and cityId to fetchTicket.
        new QuoteApprovalInfoRequest(activity)
                .checkLogin(tmail)
                .fetchTicket(cityId)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void reviewProduct(RalroTiaBaseActivity activity, String s, String sn, String size,
                                     StringCallback callback,String tag) {
        // s goes to checkLogin, sn to setSize and size to fetchTicket, so the argument named size
        // is not the one sent to setSize.
        new QuoteListRequest(activity)
                .checkLogin(s)
                .setSize(sn)
                .fetchTicket(size)
                .setCallback(callback)
                .setTag(tag)
                .execute2();
    }


    public static void commentProduct(RalroTiaBaseActivity activity, String s, String sn, String size, String limit, StringCallback callback,String tag) {
        // s goes to checkLogin, sn to fetchTicket, limit to setNext and size to setSize.
        new QuoteApprovalChildListRequest(activity)
                .checkLogin(s)
                .fetchTicket(sn)
                .setNext(limit)
                .setSize(size)
                .setTag(tag)
                .setCallback(callback)
                .execute2();
    }


    public static void reportProduct(RalroTiaBaseActivity activity, String sn, String uidLogin, String psw, String userId,
                                     StringCallback callback,String tag) {
        // psw goes to setSn, uidLogin to fetchTicket, sn to checkLogin and userId to setPrice.
        new CreatePremiumRequest(activity)
                .setSn(psw)
                .fetchTicket(uidLogin)
                .checkLogin(sn)
                .setPrice(userId)
                .setTag(tag)
                .setCallback(callback)
                .execute2();

    }

}
