package utils;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /** The folder the app keeps its files under, ending in "/". */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ralrotia" + File.separator;
    }
}
