// Stand-in for Glide 3 (called here in its obfuscated form): d.a_2 is the decode format, used
// as the preferred Bitmap.Config when images are decoded.
package com.bumptech.glide.d;

public enum a_2 {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
