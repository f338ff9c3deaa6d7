// Stand-in for the UMeng social share SDK (not served): builds a share request. The real
// platforms are not reached: share() records the platform and link in lastShared and reports
// onStart then onResult (onError when no platform is set) on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.b.c_2;
import com.umeng.socialize.media.i;

public class ShareAction {

    /** The last request passed to share(), or null. */
    public static volatile ShareRecord lastShared;

    private i web;
    private c_2 platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /** The share text; not recorded. */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(i web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(c_2 platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final c_2 target = platform;
        final UMShareListener callback = listener;
        if (target != null) {
            lastShared = new ShareRecord(target, web == null ? null : web.getUrl());
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    callback.onError(null, new IllegalArgumentException("no share platform set"));
                    return;
                }
                callback.onStart(target);
                callback.onResult(target);
            }
        });
    }
}
