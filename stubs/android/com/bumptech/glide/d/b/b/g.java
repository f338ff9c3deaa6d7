// Stand-in for Glide 3 (called here in its obfuscated form): d.b.b.g is a disk cache factory
// for the app's internal cache folder with a byte size; the stand-in has no disk cache, so the
// values are not used.
package com.bumptech.glide.d.b.b;

import android.content.Context;

public class g {
    public g(Context context, int size) {
    }
}
