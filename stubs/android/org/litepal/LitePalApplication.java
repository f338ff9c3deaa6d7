// Stand-in for the LitePal ORM (not served): the Application base class that keeps the
// application context for static access by the persistence code.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /** The running application, as a Context. */
    public static Context getContext() {
        return sContext;
    }
}
