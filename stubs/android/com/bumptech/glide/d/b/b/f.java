// Stand-in for Glide 3 (called here in its obfuscated form): d.b.b.f is a disk cache factory
// for a named sub-folder of the cache folder with a byte size; the stand-in has no disk cache,
// so the values are not used.
package com.bumptech.glide.d.b.b;

import android.content.Context;

public class f {
    public f(Context context, String folderName, int size) {
    }
}
