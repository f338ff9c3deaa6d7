/*
 * Sends a profile update to /v1/user/info-update. The caller chains setAccountId, setUts and
 * setUserInfo, then getParams turns the CompleteUserInfoModel into form fields alongside appId,
 * createTime and ticket. setUserInfo must be called first, because getParams reads userInfo fields
 * with no null check and would throw a NullPointerException.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import android.text.TextUtils;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.CompleteUserInfoModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;
import java.util.HashMap;

public class UserInfoUpdateRequest extends ApiRequest {

    private String uts, accountId;
    /**
     * Held by reference, so changes made to the model after setUserInfo appear in parameters built
     * later.
     */
    private CompleteUserInfoModel userInfo;

    public UserInfoUpdateRequest(RalroTiaBaseActivity context) {
        super(context);
    }


    public UserInfoUpdateRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public UserInfoUpdateRequest setUts(String uts) {
        this.uts = uts;
        return this;
    }

    public UserInfoUpdateRequest setUserInfo(CompleteUserInfoModel userInfo) {


        this.userInfo = userInfo;

        return this;
    }

    @Override
    public int getMethod() {
        // Returns 1, the code shared with the create and reset requests.
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/user/info-update";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DevelopInfo.myAppID);
        Calendar calendar = Calendar.getInstance();
        map.put("createTime", new DateFormatter(calendar.getTimeInMillis()).format());
        map.put("ticket", DevelopInfo.myTiket);
        map.put("accountId", String.valueOf(accountId));
        // accountId and uts go through String.valueOf, so unset values become the text null.
        map.put("uts", String.valueOf(uts));

        // Image URLs are checked with TextUtils.isEmpty, so a null or empty headImageUrl sends
        // avatar as an empty string.
        map.put("avatar", TextUtils.isEmpty(userInfo.headImageUrl) ? "" : userInfo.headImageUrl);
        // Text fields use String.valueOf instead, so a null companyName, telPhone, email or
        // contactPerson is sent as the text null rather than as an empty string.
        map.put("company", String.valueOf(userInfo.companyName));
        map.put("tel", String.valueOf(userInfo.telPhone));
        map.put("email", String.valueOf(userInfo.email));
        // Uses the same empty-string fallback as avatar, here for the licence image URL.
        map.put("licence", TextUtils.isEmpty(userInfo.certificationImageUrl)
                ? "" : userInfo.certificationImageUrl);
        map.put("linkman", String.valueOf(userInfo.contactPerson));
        return map;
    }
}
