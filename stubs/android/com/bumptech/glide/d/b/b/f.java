// Stand-in for Glide 3 (called here in its obfuscated form): d.b.b.f is a disk cache factory
// for a named sub-folder of the cache folder with a byte size; the stand-in keeps the values
// only.
package com.bumptech.glide.d.b.b;

import android.content.Context;

import java.io.File;

public class f {
    private final File folder;
    private final int size;

    public f(Context context, String folderName, int size) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        this.folder = new File(base, folderName);
        this.size = size;
    }
}
