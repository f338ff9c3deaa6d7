// Stand-in for Glide 3 (called here in its obfuscated form): d.b.a.f is the LRU bitmap pool of
// a given byte size. The stand-in keeps no bitmaps for reuse: each get allocates a new one.
package com.bumptech.glide.d.b.a;

import android.graphics.Bitmap;

public class f implements c_2 {
    private final int maxSize;

    public f(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public Bitmap a(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
    }
}
