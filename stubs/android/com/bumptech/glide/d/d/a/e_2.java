// Stand-in for Glide 3 (called here in its obfuscated form): d.d.a.e_2 is the bitmap
// transformation base class that the app's transformations extend; the stand-in's loads apply
// no transformations.
package com.bumptech.glide.d.d.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.d.b.a.c_2;

public abstract class e_2 {

    public e_2(Context context) {
    }

    /** Returns the transformed bitmap (may draw into a bitmap taken from pool). */
    protected abstract Bitmap transform(c_2 pool, Bitmap toTransform, int outWidth, int outHeight);

    /** Identifies the transformation (cache key part). */
    public abstract String getId();
}
