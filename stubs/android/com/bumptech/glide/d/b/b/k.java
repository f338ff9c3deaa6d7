// Stand-in for Glide 3 (called here in its obfuscated form): d.b.b.k is the memory size
// calculator that proposes a memory cache size and a bitmap pool size for this device.
package com.bumptech.glide.d.b.b;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

public class k {
    private final int memoryCacheSize;
    private final int bitmapPoolSize;

    /**
     * Allows at most 40% of the app's memory class (33% on low-RAM devices); within that, the
     * memory cache is 2 screens of ARGB pixels and the pool 4, scaled down together if needed.
     */
    public k(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClassMb = am != null ? am.getMemoryClass() : 16;
        boolean lowRam = am != null && am.isLowRamDevice();
        int maxBytes = Math.round(memoryClassMb * 1024 * 1024 * (lowRam ? 0.33f : 0.4f));

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        long screenBytes = (long) dm.widthPixels * dm.heightPixels * 4;
        long cache = screenBytes * 2;
        long pool = screenBytes * 4;
        if (cache + pool > maxBytes) {
            long part = maxBytes / 6;
            cache = part * 2;
            pool = part * 4;
        }
        memoryCacheSize = (int) cache;
        bitmapPoolSize = (int) pool;
    }

    /** Proposed memory cache size in bytes. */
    public int a() {
        return memoryCacheSize;
    }

    /** Proposed bitmap pool size in bytes. */
    public int b() {
        return bitmapPoolSize;
    }
}
