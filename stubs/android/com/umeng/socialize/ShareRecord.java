// Stand-in for the UMeng social share SDK (not served): the platform and link one
// ShareAction.share() sent, kept in ShareAction.lastShared so tests can read it.
package com.umeng.socialize;

import com.umeng.socialize.b.c_2;

public final class ShareRecord {
    public final c_2 platform;
    public final String url;

    ShareRecord(c_2 platform, String url) {
        this.platform = platform;
        this.url = url;
    }
}
