// Stand-in for an obfuscated memory-leak watcher library (not served): installing it does
// nothing here.
package com.f.a;

import android.app.Application;

public final class f {

    private f() {
    }

    /** Install the leak watcher for the application: a no-op in this stand-in. */
    public static void a(Application application) {
    }
}
