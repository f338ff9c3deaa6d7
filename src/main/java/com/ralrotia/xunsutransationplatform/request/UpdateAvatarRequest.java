/*
 * Sends an avatar update for an account. setAccountId and setAvatar store strings, and getParams
 * places them with appId, ticket and a createTime stamp in the map for /v1/user/avatar-update with
 * method code 1.
 */
package com.ralrotia.xunsutransationplatform.request;

import util.DateFormatter;

import android.text.TextUtils;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class UpdateAvatarRequest extends ApiRequest {

    private String accountId;
    private String avatar;

    public UpdateAvatarRequest setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * Stores the avatar to upload.
     */
    public UpdateAvatarRequest setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }


    public UpdateAvatarRequest(RalroTiaBaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return Constant.mHost + "/v1/user/avatar-update";
    }

    @Override
    public ApiRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", DevelopInfo.myAppID);
        // DateFormatter is built with no argument here, while several other requests pass the
        // current time in milliseconds.
        params.put("createTime", "" + new DateFormatter().format());
        params.put("ticket", DevelopInfo.myTiket);
        params.put("accountId", accountId);
        // A null or empty avatar is sent as an empty string, so the avatar key never holds null.
        // accountId has no such guard.
        params.put("avatar", TextUtils.isEmpty(avatar) ? "" : avatar);
        return params;
    }
}
