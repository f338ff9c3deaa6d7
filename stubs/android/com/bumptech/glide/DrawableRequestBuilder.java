// Stand-in for Glide 3 (called both in obfuscated and plain form): one image load. It reads
// the model (http/https on a background thread, file path, file:// or content:// URI), decodes
// it with BitmapFactory and hands the drawable to the target on the main thread. A newer load
// on the same target drops the older load's result.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.d.a_2;
import com.bumptech.glide.d.d.c.b_2;
import com.bumptech.glide.g.b.f;
import com.bumptech.glide.g.c_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DrawableRequestBuilder {
    private static final String TAG = "Glide";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "glide-load");
            t.setDaemon(true);
            return t;
        }
    });

    private final Context context;
    private final Activity activity;
    private final String model;
    private Drawable placeholder;
    private Drawable errorDrawable;
    private int overrideWidth = -1;
    private int overrideHeight = -1;

    DrawableRequestBuilder(Context context, Activity activity, String model) {
        this.context = context;
        this.activity = activity;
        this.model = model;
    }

    /** placeholder: shown while loading. */
    public DrawableRequestBuilder a(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** error: shown when the load fails (else the placeholder is kept). */
    public DrawableRequestBuilder c(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        return this;
    }

    /** override: decode to about this size (the image is subsampled down to at least it). */
    public DrawableRequestBuilder e(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /** diskCacheStrategy (obfuscated enum); ignored, the stand-in has no disk cache. */
    public DrawableRequestBuilder a(com.bumptech.glide.d.b.c_2 strategy) {
        return this;
    }

    /** diskCacheStrategy (plain enum); ignored, the stand-in has no disk cache. */
    public DrawableRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** skipMemoryCache; ignored, the stand-in has no memory cache. */
    public DrawableRequestBuilder a(boolean skip) {
        return this;
    }

    /** into(ImageView): shows the result with setImageDrawable. */
    public f<b_2> into(ImageView view) {
        return b(new f<b_2>(view) {
            @Override
            protected void setResource(b_2 resource) {
                view.setImageDrawable(resource);
            }
        });
    }

    /** into(Target): starts the load for target and returns it. */
    public <Y extends f<b_2>> Y b(Y target) {
        c_2 previous = target.getRequest();
        if (previous instanceof Load) {
            ((Load) previous).cancelled = true;
        }
        Load load = new Load(target);
        target.setRequest(load);
        target.onLoadStarted(placeholder);
        if (model == null || model.isEmpty()) {
            load.fail(new IllegalArgumentException("No image to load (empty model)"));
        } else {
            EXECUTOR.execute(load);
        }
        return target;
    }

    private final class Load implements c_2, Runnable {
        private final f<b_2> target;
        private final Glide glide;
        volatile boolean cancelled;

        Load(f<b_2> target) {
            this.target = target;
            this.glide = Glide.get(context);
        }

        @Override
        public void run() {
            try {
                final Bitmap bitmap = decode(read());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (current()) {
                            target.onResourceReady(new b_2(context.getResources(), bitmap));
                        }
                    }
                });
            } catch (final Exception e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        fail(e);
                    }
                });
            }
        }

        void fail(Exception e) {
            Log.w(TAG, "Load failed for " + model + ": " + e);
            if (current()) {
                target.onLoadFailed(e, errorDrawable != null ? errorDrawable : placeholder);
            }
        }

        /** False once a newer load took the target or the activity is gone. */
        private boolean current() {
            if (cancelled || target.getRequest() != this) {
                return false;
            }
            return activity == null || !activity.isDestroyed();
        }

        private byte[] read() throws IOException {
            InputStream in;
            if (model.startsWith("http://") || model.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(model).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    conn.disconnect();
                    throw new IOException("HTTP " + code + " for " + model);
                }
                in = conn.getInputStream();
            } else if (model.startsWith("file:///android_asset/")) {
                in = context.getAssets().open(model.substring("file:///android_asset/".length()));
            } else if (model.startsWith("file://")) {
                in = new FileInputStream(model.substring("file://".length()));
            } else if (model.startsWith("content://") || model.startsWith("android.resource://")) {
                in = context.getContentResolver().openInputStream(Uri.parse(model));
                if (in == null) {
                    throw new IOException("Cannot open " + model);
                }
            } else {
                in = new FileInputStream(model);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (cancelled) {
                        throw new IOException("Load cancelled");
                    }
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        }

        private Bitmap decode(byte[] data) throws IOException {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = glide.decodeFormat == a_2.PREFER_RGB_565
                    ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            if (overrideWidth > 0 && overrideHeight > 0) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
                int sample = 1;
                while (bounds.outWidth / (sample * 2) >= overrideWidth
                        && bounds.outHeight / (sample * 2) >= overrideHeight) {
                    sample *= 2;
                }
                opts.inSampleSize = sample;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + model);
            }
            return bitmap;
        }
    }
}
