// Stand-in for the UMeng social share SDK (not served): its log helper (obfuscated name).
package com.umeng.socialize.utils;

import android.util.Log;

public final class c_2 {

    private c_2() {
    }

    /** Logs msg under tag at debug level. */
    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
