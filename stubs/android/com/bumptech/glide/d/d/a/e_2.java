// Stand-in for Glide 3 (called here in its obfuscated form): d.d.a.e_2 is the bitmap
// transformation base class; subclasses turn the decoded bitmap into the shown one.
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

    /** Runs the transformation; keeps the input when the subclass returns null. */
    public final Bitmap apply(c_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap out = transform(pool, toTransform, outWidth, outHeight);
        return out != null ? out : toTransform;
    }
}
