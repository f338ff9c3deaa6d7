// Stand-in for Glide 3 (called here in its obfuscated form): d.b.b.h is the LRU memory cache of
// a given byte size; the stand-in keeps the size only (it caches nothing in memory).
package com.bumptech.glide.d.b.b;

public class h {
    private final int maxSize;

    public h(int maxSize) {
        this.maxSize = maxSize;
    }
}
