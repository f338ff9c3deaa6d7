// Stand-in for Glide 3 (called here in its obfuscated form): g.c_2 is a running load (request)
// as remembered by its target; a newer load on the same target makes the older one drop its
// result.
package com.bumptech.glide.g;

public interface c_2 {
}
