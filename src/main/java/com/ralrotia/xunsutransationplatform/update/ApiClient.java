/*
 * Instance-based counterpart of the static request helpers: getInstance binds a client to one
 * activity, and every method then builds a new request object with that activity, sets its
 * arguments, tag and callback, and starts it with execute2. Methods return nothing; responses and
 * errors reach the caller only through the StringCallback. The activity is the only state a client
 * carries, so a client must come from getInstance before any method is called, and it keeps that
 * activity for as long as it is held.
 */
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
     * Private, so a client exists only through getInstance, which fills in the activity before
     * returning it.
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

    /**
     * The ticket request needs no arguments beyond tag and callback; the value setCallback returns
     * is used to chain straight into execute2.
     */
    public void requestTicket(StringCallback callback, String tag) {
        TicketRequest ticketRequest = new TicketRequest(activity);
        ticketRequest.setTag(tag);
        ticketRequest.setCallback(callback).execute2();
    }

    /**
     * username, password and remember reach the request together through one setCredentials call;
     * remember is a string, not a boolean.
     */
    public void login(String username, String password, String remember, StringCallback callback, String tag) {
        LoginRequest loginRequest = new LoginRequest(activity);
        loginRequest.setTag(tag);
        loginRequest.setCredentials(username, password, remember);
        loginRequest.setCallback(callback).execute2();
    }

    /**
     * The caller supplies the token for setToken; the client itself holds no token.
     */
    public void requestAccount(String token, StringCallback callback, String tag) {
        AccountRequest accountRequest = new AccountRequest(activity);
        accountRequest.setToken(token);
        accountRequest.setTag(tag);
        accountRequest.setCallback(callback).execute2();
    }

    /**
     * Sends accountId only; the oauth data comes back through the callback.
     */
    public void requestOauthData(String accountId, StringCallback callback,String tag) {
        OauthDataRequest oauthDataRequest = new OauthDataRequest(activity);
        oauthDataRequest.setAccountId(accountId);
        oauthDataRequest.setTag(tag);
        oauthDataRequest.setCallback(callback).execute2();
    }

    /**
     * This method touches no local state; only the logout request is sent.
     */
    public void logout(StringCallback callback, String tag) {
        LogoutRequest logoutRequest = new LogoutRequest(activity);
        logoutRequest.setTag(tag);
        logoutRequest.setCallback(callback).execute2();
    }

    /**
     * Takes no token argument; verification is built from tag and callback alone.
     */
    public void verifyToken(StringCallback callback, String tag) {
        VerifyRequest verifyRequest = new VerifyRequest(activity);
        verifyRequest.setTag(tag);
        verifyRequest.setCallback(callback).execute2();
    }

    /**
     * The cast after setTag lets the RegisterRequest setters for username, password, smsCode and
     * extraValue continue in the same chain.
     */
    public void register(String username, String password, String smsCode, String extraValue, StringCallback callback, String tag) {
        ((RegisterRequest) new RegisterRequest(activity)
                .setTag(tag))
                .setUsername(username)
                .setPassword(password)
                .setSmsCode(smsCode)
                .setExtraValue(extraValue)
                .setCallback(callback)
                .execute2();
    }

    /**
     * Asks about assistant status for accountId; the answer is read from the callback response.
     */
    public void queryAssistantStatus(String accountId, StringCallback callback, String tag) {
        new IsAssistantRequest(activity)
                .setAccountId(accountId).setCallback(callback).setTag(tag).execute2();
    }

    /**
     * enabled is the only boolean among the arguments and is set after captcha and uts; uts is
     * passed through unchanged.
     */
    public void resetPassword(String phone, String password,
                            boolean enabled, String captcha,
                            String uts, StringCallback callback, String tag) {
        new ResetPasswordRequest(activity)
                .setPhone(phone).setPassword(password)
                .setCaptcha(captcha).setUts(uts)
                .setEnabled(enabled).setCallback(callback)
                .setTag(tag).execute2();
    }

    /**
     * Sends accountId together with the new masterId in one request.
     */
    public void changeMasterAccount(String accountId, String masterId, StringCallback callback, String tag) {
        new MasterSetRequest(activity).setAccountId(accountId).setMasterId(masterId).setCallback(callback).setTag(tag).execute2();
    }

    /**
     * Pages sub-accounts with size and next, both passed as the given strings.
     */
    public void getSubAccounts(String accountId, String size, String next, StringCallback callback, String tag) {
        new AssistantListRequest(activity)
                .setAccountId(accountId).setSize(size).setNext(next).setTag(tag).setCallback(callback).execute2();


    }

    /**
     * Fetches account info for accountId; no local copy is consulted.
     */
    public void requestAccountInfo(String accountId, StringCallback callback, String tag) {
        new UserInfoRequest(activity).setAccountId(accountId).setTag(tag).setCallback(callback).execute2();
    }

    // 此请求不设置 tag
    public void addSubAccount(String accountId, String linkman, String email, String phone, String password, String uts, StringCallback callback, String tag) {
        // The setters run as email, linkman, phone, uts, password, which differs from the
        // parameter order, but each receives its matching argument.
        new AssistantCreateRequest(activity).setAccountId(accountId)
                .setEmail(email).setLinkman(linkman).setPhone(phone).setUts(uts).setPassword(password).setCallback(callback).execute2();


    }


    /**
     * Sends assistantId together with accountId in one removal request.
     */
    public void dropSubAccount(String accountId, String assistantId, StringCallback callback, String tag) {
        new AssistantRemoveRequest(activity).setAccountId(accountId).setAssistantId(assistantId).setCallback(callback).setTag(tag).execute2();
    }


    /**
     * The CompleteUserInfoModel goes whole to setUserInfo together with accountId and uts.
     */
    public void updateEnterpriseFile(String accountId, String uts, CompleteUserInfoModel userInfo, StringCallback callback, String tag) {
        new UserInfoUpdateRequest(activity).setAccountId(accountId).setUts(uts).setUserInfo(userInfo).setTag(tag).setCallback(callback).execute2();
    }


    /**
     * Asks for the sub-account count of accountId.
     */
    public void requestSubAccountCount(String accountId, StringCallback callback, String tag) {
        new AssistantCountRequest(activity).setAccountId(accountId).setCallback(callback).setTag(tag).execute2();
    }

    /**
     * avatar is a string handed to setAvatar; this method performs no upload of its own.
     */
    public void updateAvatar(String accountId, String avatar, StringCallback callback, String tag) {

        new UpdateAvatarRequest(activity).setAccountId(accountId).setAvatar(avatar).setCallback(callback).setTag(tag).execute2();
    }



    /**
     * Unlike most methods here it takes username instead of accountId, plus uts and captcha.
     */
    public void requestOauthInfo(String username, String uts, String captcha, StringCallback callback, String tag) {
        new OauthInfoRequest(activity).setUsername(username).setUts(uts).setCaptcha(captcha).setCallback(callback).setTag(tag).execute2();
    }

    /**
     * Uses the same CompleteUserInfoModel type as updateEnterpriseFile but sends no uts.
     */
    public void completeUserInfo(String accountId, CompleteUserInfoModel userInfo, StringCallback callback, String tag) {
        new CompleteRegisterRequest(activity).setAccountId(accountId).setUserInfo(userInfo).setCallback(callback).setTag(tag).execute2();
    }


    /**
     * confirm comes before password in the parameter list. uts is sent as a request param; only
     * the last argument is used as the request tag.
     */
    public void modifyPassword(String accountId, String oldPassword, String confirm, String password, String captcha, String uts, StringCallback callback, String tag) {
        // The setters take password before confirm, opposite to the parameter order, but each
        // receives its own argument.
        new ChangePasswordRequest(activity)
                .setAccountId(accountId).setOldPassword(oldPassword).setPassword(password)
                .setConfirm(confirm).setCaptcha(captcha)
                .setUts(uts).setCallback(callback).setTag(tag).execute2();
    }
}
