// Stand-in for Glide 3 (called here in its obfuscated form): the options a GlideModule sets
// before the Glide instance is built (all setters are named a(...)). Only the decode format is
// used; the stand-in has no disk cache, memory cache or bitmap pool, so those settings are ignored.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.d.a_2;
import com.bumptech.glide.d.b.b.f;
import com.bumptech.glide.d.b.b.g;
import com.bumptech.glide.d.b.b.h;

public final class GlideBuilder {
    private final Context context;
    private a_2 decodeFormat = a_2.PREFER_ARGB_8888;

    GlideBuilder(Context context) {
        this.context = context;
    }

    /** setDiskCache (cache folder factory); ignored. */
    public GlideBuilder a(g factory) {
        return this;
    }

    /** setDiskCache (named cache folder factory); ignored. */
    public GlideBuilder a(f factory) {
        return this;
    }

    /** setMemoryCache; ignored. */
    public GlideBuilder a(h memoryCache) {
        return this;
    }

    /** setBitmapPool; ignored. */
    public GlideBuilder a(com.bumptech.glide.d.b.a.f bitmapPool) {
        return this;
    }

    /** setDecodeFormat: preferred Bitmap.Config for decoding. */
    public GlideBuilder a(a_2 decodeFormat) {
        this.decodeFormat = decodeFormat;
        return this;
    }

    Glide build() {
        return new Glide(context, decodeFormat);
    }
}
