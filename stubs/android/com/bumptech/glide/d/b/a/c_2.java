// Stand-in for Glide 3 (called here in its obfuscated form): d.b.a.c_2 is the bitmap pool that
// transformations draw their output into.
package com.bumptech.glide.d.b.a;

import android.graphics.Bitmap;

public interface c_2 {
    /** get: a blank bitmap of the given size and config to draw into. */
    Bitmap a(int width, int height, Bitmap.Config config);
}
