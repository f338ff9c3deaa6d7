// Stand-in for Glide 3 (plain-name form): disk cache strategy option; the stand-in keeps the
// chosen value only (it has no disk cache).
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    /** Cache both the source data and the decoded result. */
    ALL
}
