// Stand-in for Glide 3 (called here in its obfuscated form): d.b.c_2 is the disk cache strategy
// option; the stand-in keeps the chosen value only (it has no disk cache).
package com.bumptech.glide.d.b;

public enum c_2 {
    /** Cache nothing on disk. */
    NONE
}
