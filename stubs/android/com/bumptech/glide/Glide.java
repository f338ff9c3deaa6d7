// Stand-in for Glide 3 (called both in its obfuscated form, Glide.a(Activity), and in plain
// form, Glide.with(...)): entry point that hands out request managers, plus the process-wide
// instance built from the manifest's GlideModules.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.d.a_2;

import java.util.ArrayList;
import java.util.List;

public class Glide {
    private static Glide instance;

    final Context appContext;
    final a_2 decodeFormat;

    Glide(Context appContext, a_2 decodeFormat) {
        this.appContext = appContext;
        this.decodeFormat = decodeFormat;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context, context instanceof Activity ? (Activity) context : null);
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity, activity);
    }

    /** Loads for a support fragment; it must be attached to an activity. */
    public static RequestManager with(android.support.v4.app.Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
        }
        return new RequestManager(activity, activity);
    }

    /** Obfuscated name of with(Activity). */
    public static RequestManager a(Activity activity) {
        return with(activity);
    }

    /**
     * The instance for this application: built on first use (again if the application changed),
     * after running applyOptions of the manifest's GlideModules, then their registerComponents.
     */
    static synchronized Glide get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            List<com.bumptech.glide.e.a_2> modules = manifestModules(app);
            GlideBuilder builder = new GlideBuilder(app);
            for (com.bumptech.glide.e.a_2 module : modules) {
                module.applyOptions(app, builder);
            }
            instance = builder.build();
            for (com.bumptech.glide.e.a_2 module : modules) {
                module.registerComponents(app, instance);
            }
        }
        return instance;
    }

    private static List<com.bumptech.glide.e.a_2> manifestModules(Context app) {
        List<com.bumptech.glide.e.a_2> modules = new ArrayList<>();
        Bundle metaData;
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return modules;
        }
        if (metaData == null) {
            return modules;
        }
        for (String key : metaData.keySet()) {
            if (!"GlideModule".equals(String.valueOf(metaData.get(key)))) {
                continue;
            }
            try {
                Object module = Class.forName(key).getDeclaredConstructor().newInstance();
                if (!(module instanceof com.bumptech.glide.e.a_2)) {
                    throw new IllegalArgumentException(key + " is not a GlideModule");
                }
                modules.add((com.bumptech.glide.e.a_2) module);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Unable to create GlideModule " + key, e);
            }
        }
        return modules;
    }
}
