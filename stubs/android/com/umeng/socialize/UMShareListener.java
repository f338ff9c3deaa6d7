// Stand-in for the UMeng social share SDK (not served): outcome callbacks of a share.
package com.umeng.socialize;

import com.umeng.socialize.b.c_2;

public interface UMShareListener {
    void onStart(c_2 platform);

    void onResult(c_2 platform);

    void onError(c_2 platform, Throwable error);

    void onCancel(c_2 platform);
}
