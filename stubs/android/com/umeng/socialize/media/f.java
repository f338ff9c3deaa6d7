// Stand-in for the UMeng social share SDK (not served): an image to share (obfuscated name),
// here made from a drawable/mipmap resource id; the share stand-in does not use it.
package com.umeng.socialize.media;

import android.content.Context;

public class f {

    public f(Context context, int resId) {
    }
}
