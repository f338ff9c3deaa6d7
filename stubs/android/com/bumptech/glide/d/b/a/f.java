// Stand-in for Glide 3 (called here in its obfuscated form): d.b.a.f is the LRU bitmap pool of
// a given byte size; the stand-in keeps no pool, so the size is not used.
package com.bumptech.glide.d.b.a;

public class f {
    public f(int maxSize) {
    }
}
