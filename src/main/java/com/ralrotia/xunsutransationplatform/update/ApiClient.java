package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.AccountRequest;
import com.ralrotia.xunsutransationplatform.request.AssistantCountRequest;
import com.ralrotia.xunsutransationplatform.request.AssistantCreateRequest;
import com.ralrotia.xunsutransationplatform.request.AssistantListRequest;
import com.ralrotia.xunsutransationplatform.request.AssistantRemoveRequest;
import com.ralrotia.xunsutransationplatform.request.ChangePasswordRequest;
import com.ralrotia.xunsutransationplatform.request.CompleteRegisterRequest;
import com.ralrotia.xunsutransationplatform.request.IsAssistantRequest;
import com.ralrotia.xunsutransationplatform.request.LoginRequest;
import com.ralrotia.xunsutransationplatform.request.LogoutRequest;
import com.ralrotia.xunsutransationplatform.request.MasterSetRequest;
import com.ralrotia.xunsutransationplatform.request.OauthDataRequest;
import com.ralrotia.xunsutransationplatform.request.OauthInfoRequest;
import com.ralrotia.xunsutransationplatform.request.RegisterRequest;
import com.ralrotia.xunsutransationplatform.request.ResetPasswordRequest;
import com.ralrotia.xunsutransationplatform.request.TicketRequest;
import com.ralrotia.xunsutransationplatform.request.UpdateAvatarRequest;
import com.ralrotia.xunsutransationplatform.request.UserInfoRequest;
import com.ralrotia.xunsutransationplatform.request.UserInfoUpdateRequest;
import com.ralrotia.xunsutransationplatform.request.VerifyRequest;
import com.ralrotia.xunsutransationplatform.modle.CompleteUserInfoModel;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class ApiClient {
    /**
     * Private, so callers can only get an ApiClient through getInstance.
     */
    private ApiClient() {
    }
    /**
     * Held by this ApiClient only. All request methods build their request with the activity
     * passed to getInstance for this client.
     */
    private RalroTiaBaseActivity activity;
    private static ApiClient instance;

    /**
     * Each call returns a client bound to the given activity; clients obtained earlier keep
     * their own activity.
     */
    public static ApiClient getInstance(RalroTiaBaseActivity activity) {
        ApiClient client = new ApiClient();
        client.activity = activity;
        return client;
    }

    public void requestTicket(StringCallback callback, String tag) {
        TicketRequest ticketRequest = new TicketRequest(activity);
        ticketRequest.setTag(tag);
        ticketRequest.setCallback(callback).execute2();
    }

    /**
     * num, time and signature go to setCredentials in that order.
     */
    public void login(String num, String time, String signature, StringCallback callback, String tag) {
        LoginRequest loginRequest = new LoginRequest(activity);
        loginRequest.setTag(tag);
        loginRequest.setCredentials(num, time, signature);
        loginRequest.setCallback(callback).execute2();
    }

    public void requestAccount(String sn, StringCallback callback, String tag) {
        AccountRequest accountRequest = new AccountRequest(activity);
        accountRequest.setToken(sn);
        accountRequest.setTag(tag);
        accountRequest.setCallback(callback).execute2();
    }

    public void requestOauthData(String sn, StringCallback callback,String tag) {
        OauthDataRequest oauthDataRequest = new OauthDataRequest(activity);
        oauthDataRequest.setAccountId(sn);
        oauthDataRequest.setTag(tag);
        oauthDataRequest.setCallback(callback).execute2();
    }

    public void logout(StringCallback callback, String tag) {
        LogoutRequest logoutRequest = new LogoutRequest(activity);
        logoutRequest.setTag(tag);
        logoutRequest.setCallback(callback).execute2();
    }

    public void verifyToken(StringCallback callback, String tag) {
        VerifyRequest verifyRequest = new VerifyRequest(activity);
        verifyRequest.setTag(tag);
        verifyRequest.setCallback(callback).execute2();
    }

    public void register(String content, String selected, String conId, String value, StringCallback callback, String tag) {
        // content, selected, conId and value go to setUsername, setPassword, setSmsCode and
        // setExtraValue in that order. Keep this mapping if the arguments are renamed.
        ((RegisterRequest) new RegisterRequest(activity)
                .setTag(tag))
                .setUsername(content)
                .setPassword(selected)
                .setSmsCode(conId)
                .setExtraValue(value)
                .setCallback(callback)
                .execute2();
    }

    public void queryAssistantStatus(String time, StringCallback callback, String tag) {
        new IsAssistantRequest(activity)
                .setAccountId(time).setCallback(callback).setTag(tag).execute2();
    }

    public void resetPassword(String former, String newer,
                            boolean turn, String nature,
                            String isgo, StringCallback callback, String tag) {
        // former goes to setPhone, newer to setPassword, nature to setCaptcha, isgo to setUts
        // and turn to setEnabled.
        new ResetPasswordRequest(activity)
                .setPhone(former).setPassword(newer)
                .setCaptcha(nature).setUts(isgo)
                .setEnabled(turn).setCallback(callback)
                .setTag(tag).execute2();
    }

    public void changeMasterAccount(String sn, String storeAccout, StringCallback callback, String tag) {
        // sn goes to setAccountId and storeAccout goes to setMasterId.
        new MasterSetRequest(activity).setAccountId(sn).setMasterId(storeAccout).setCallback(callback).setTag(tag).execute2();
    }

    public void getSubAccounts(String sn, String next, String extra, StringCallback callback, String tag) {
        // sn goes to setAccountId, next to setSize and extra to setNext.
        new AssistantListRequest(activity)
                .setAccountId(sn).setSize(next).setNext(extra).setTag(tag).setCallback(callback).execute2();


    }

    public void requestAccountInfo(String cartId, StringCallback callback, String tag) {
        new UserInfoRequest(activity).setAccountId(cartId).setTag(tag).setCallback(callback).execute2();
    }

    // 此请求不设置 tag
    public void addSubAccount(String selected, String state, String eid, String compact, String phone, String code, StringCallback callback, String tag) {
        // selected goes to setAccountId, eid to setEmail, state to setLinkman, compact to
        // setPhone, code to setUts and phone to setPassword.
        new AssistantCreateRequest(activity).setAccountId(selected)
                .setEmail(eid).setLinkman(state).setPhone(compact).setUts(code).setPassword(phone).setCallback(callback).execute2();


    }


    public void dropSubAccount(String language, String role, StringCallback callback, String tag) {
        // language goes to setAccountId and role to setAssistantId, which is the reverse of the
        // parameter order.
        new AssistantRemoveRequest(activity).setAccountId(language).setAssistantId(role).setCallback(callback).setTag(tag).execute2();
    }


    public void updateEnterpriseFile(String oid, String storeAccout, CompleteUserInfoModel param, StringCallback callback, String tag) {
        // oid goes to setAccountId, storeAccout to setUts, and the whole model is passed to
        // setUserInfo.
        new UserInfoUpdateRequest(activity).setAccountId(oid).setUts(storeAccout).setUserInfo(param).setTag(tag).setCallback(callback).execute2();
    }


    public void requestSubAccountCount(String smsCode, StringCallback callback, String tag) {
        new AssistantCountRequest(activity).setAccountId(smsCode).setCallback(callback).setTag(tag).execute2();
    }

    public void updateAvatar(String filePath, String goodUnion, StringCallback callback, String tag) {

        // filePath goes to setAccountId and goodUnion to setAvatar.
        new UpdateAvatarRequest(activity).setAccountId(filePath).setAvatar(goodUnion).setCallback(callback).setTag(tag).execute2();
    }



    public void requestOauthInfo(String sn, String storeAccout, String oid, StringCallback callback, String tag) {
        // sn goes to setUsername, storeAccout to setUts and oid to setCaptcha.
        new OauthInfoRequest(activity).setUsername(sn).setUts(storeAccout).setCaptcha(oid).setCallback(callback).setTag(tag).execute2();
    }

    public void completeUserInfo(String oid, CompleteUserInfoModel param, StringCallback callback, String tag) {
        new CompleteRegisterRequest(activity).setAccountId(oid).setUserInfo(param).setCallback(callback).setTag(tag).execute2();
    }


    /**
     * The parameter named tag goes to setUts. Only tag2 is used as the request tag. Callers must
     * not swap the two.
     */
    public void modifyPassword(String sn, String confirm, String keysto, String storeAccout, String prefix, String tag, StringCallback callback, String tag2) {
        new ChangePasswordRequest(activity)
                .setAccountId(sn).setOldPassword(confirm).setPassword(storeAccout)
                .setConfirm(keysto).setCaptcha(prefix)
                .setUts(tag).setCallback(callback).setTag(tag2).execute2();
    }
}
