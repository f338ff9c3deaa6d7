// Stand-in for Glide 3 (called both in obfuscated and plain form): starts loads for a context.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class RequestManager {
    private final Context context;
    private final Activity activity;

    RequestManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** Loads an image from a URL (http/https), file:// URI, content:// URI or file path. */
    public DrawableRequestBuilder load(String model) {
        return new DrawableRequestBuilder(context, activity, model);
    }

    /** Obfuscated name of load(String). */
    public DrawableRequestBuilder a(String model) {
        return load(model);
    }
}
