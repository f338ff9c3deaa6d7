/*
 * Reads one string from the app's manifest meta-data and splits such a value at its first colon;
 * readConfig gives null when the package or the meta-data bundle is missing.
 */
package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app credentials: a manifest meta-data value "appId:secret".
 */
public class ConfigUtils {

    public static String readConfig(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String[] parseConfig(String config) {
        // Limit 2 splits only at the first colon: "a:b:c" gives ["a", "b:c"], and a value with no
        // colon gives a one-element array.
        return config.split(":", 2);
    }
}
