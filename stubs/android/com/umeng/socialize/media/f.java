// Stand-in for the UMeng social share SDK (not served): an image to share (obfuscated name),
// here made from a drawable/mipmap resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class f {

    private final int resId;

    public f(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
