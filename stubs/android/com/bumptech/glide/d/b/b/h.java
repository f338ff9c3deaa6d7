// Stand-in for Glide 3 (called here in its obfuscated form): d.b.b.h is the LRU memory cache of
// a given byte size; the stand-in caches nothing in memory, so the size is not used.
package com.bumptech.glide.d.b.b;

public class h {
    public h(int maxSize) {
    }
}
