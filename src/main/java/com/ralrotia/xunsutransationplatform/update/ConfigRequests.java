package com.ralrotia.xunsutransationplatform.update;

import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.request.ShareUrlRequest;
import com.zhy.http.okhttp.callback.StringCallback;

/*
此类 封装各请求类的调用。
 */
public class ConfigRequests {

    /**
     * tag comes before callback here, unlike most helpers.
     */
    public static void createShareUrl(
            RalroTiaBaseActivity activity,
            String sn,
            String tag,
            StringCallback callback) {
        new ShareUrlRequest(activity)
                .setSn(sn)
                .setTag(tag)
                .setCallback(callback)
                .execute2();
    }

    public static void createShareUrl(
            RalroTiaBaseActivity activity,
            String sn,
            boolean forceCreate,
            String tag,
            StringCallback callback) {
        // Builds the same ShareUrlRequest as the overload above and also passes forceCreate to
        // setForceCreate.
        new ShareUrlRequest(activity)
                .setSn(sn)
                .setForceCreate(forceCreate)
                .setTag(tag)
                .setCallback(callback)
                .execute2();
    }
}
