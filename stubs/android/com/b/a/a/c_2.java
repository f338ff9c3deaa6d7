// Stand-in for an obfuscated file-download manager library (not served): the manager
// singleton. a(Context) gets it and a(a_2) configures it; the app's update download
// (download.ApkDownloader) writes into the configured folder.
package com.b.a.a;

import android.content.Context;

public class c_2 {

    private static c_2 sInstance;

    private final Context context;
    private a_2 configuration;

    private c_2(Context context) {
        this.context = context;
    }

    /** The single manager instance. */
    public static synchronized c_2 a(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new c_2(app != null ? app : context);
        }
        return sInstance;
    }

    /** Sets the configuration. */
    public synchronized void a(a_2 configuration) {
        this.configuration = configuration;
    }

    /** The current configuration (a default one when a(a_2) was never called). */
    public synchronized a_2 getConfiguration() {
        if (configuration == null) {
            configuration = new a_2.a_3(context).a();
        }
        return configuration;
    }
}
