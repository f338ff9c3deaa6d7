// Stand-in for Glide 3 (called here in its obfuscated form): d.b.b.g is a disk cache factory
// for the app's internal cache folder with a byte size; the stand-in keeps the values only.
package com.bumptech.glide.d.b.b;

import android.content.Context;

import java.io.File;

public class g {
    private final File folder;
    private final int size;

    public g(Context context, int size) {
        this.folder = context.getCacheDir();
        this.size = size;
    }
}
