// Stand-in for Glide 3 (called here in its obfuscated form): g.b.f is the ImageView target; a
// load shows its placeholder, then the loaded resource (setResource) or the error drawable.
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.g.c_2;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class f<Z> {
    private static final Map<View, c_2> REQUESTS = new WeakHashMap<>();

    private final ImageView view;

    public f(ImageView view) {
        if (view == null) {
            throw new NullPointerException("view must not be null");
        }
        this.view = view;
    }

    /** Shows the loaded resource. */
    protected abstract void setResource(Z resource);

    /** Remembers the load now running for this view. */
    public void setRequest(c_2 request) {
        synchronized (REQUESTS) {
            REQUESTS.put(view, request);
        }
    }

    /** The load last started for this view, or null. */
    public c_2 getRequest() {
        synchronized (REQUESTS) {
            return REQUESTS.get(view);
        }
    }

    /** Load started: shows the placeholder (null clears the view). */
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    /** Load failed: shows the error drawable (null clears the view). */
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    /** Load done: hands the resource to setResource. */
    public void onResourceReady(Z resource) {
        setResource(resource);
    }
}
