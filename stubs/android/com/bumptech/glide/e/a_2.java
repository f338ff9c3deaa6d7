// Stand-in for Glide 3 (called here in its obfuscated form): e.a_2 is the GlideModule
// interface. Modules named in the manifest's <meta-data android:name="<class>"
// android:value="GlideModule"/> are run when Glide is first used.
package com.bumptech.glide.e;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public interface a_2 {
    void applyOptions(Context context, GlideBuilder builder);

    void registerComponents(Context context, Glide glide);
}
