// Stand-in for Glide 3 (called here in its obfuscated form): the options a GlideModule sets
// before the Glide instance is built (all setters are named a(...)).
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.d.a_2;
import com.bumptech.glide.d.b.a.c_2;
import com.bumptech.glide.d.b.b.f;
import com.bumptech.glide.d.b.b.g;
import com.bumptech.glide.d.b.b.h;
import com.bumptech.glide.d.b.b.k;

public final class GlideBuilder {
    private final Context context;
    private Object diskCacheFactory;
    private h memoryCache;
    private c_2 bitmapPool;
    private a_2 decodeFormat = a_2.PREFER_ARGB_8888;

    GlideBuilder(Context context) {
        this.context = context;
    }

    /** setDiskCache (cache folder factory). */
    public GlideBuilder a(g factory) {
        diskCacheFactory = factory;
        return this;
    }

    /** setDiskCache (named cache folder factory). */
    public GlideBuilder a(f factory) {
        diskCacheFactory = factory;
        return this;
    }

    /** setMemoryCache. */
    public GlideBuilder a(h memoryCache) {
        this.memoryCache = memoryCache;
        return this;
    }

    /** setBitmapPool. */
    public GlideBuilder a(com.bumptech.glide.d.b.a.f bitmapPool) {
        this.bitmapPool = bitmapPool;
        return this;
    }

    /** setDecodeFormat: preferred Bitmap.Config for decoding. */
    public GlideBuilder a(a_2 decodeFormat) {
        this.decodeFormat = decodeFormat;
        return this;
    }

    Glide build() {
        k sizes = null;
        if (memoryCache == null || bitmapPool == null) {
            sizes = new k(context);
        }
        h cache = memoryCache != null ? memoryCache : new h(sizes.a());
        c_2 pool = bitmapPool != null ? bitmapPool : new com.bumptech.glide.d.b.a.f(sizes.b());
        return new Glide(context, diskCacheFactory, cache, pool, decodeFormat);
    }
}
