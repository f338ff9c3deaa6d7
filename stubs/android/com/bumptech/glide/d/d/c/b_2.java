// Stand-in for Glide 3 (called here in its obfuscated form): d.d.c.b_2 is the drawable a
// drawable load delivers (wraps the decoded bitmap).
package com.bumptech.glide.d.d.c;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class b_2 extends BitmapDrawable {
    public b_2(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
