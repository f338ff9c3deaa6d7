// Stand-in for GalleryFinal (called here in its obfuscated form). Picking a photo is a device
// feature, so the "gallery" is the folder named by the Java system property
// "galleryfinal.folder": a single pick returns its first image file (sorted by name). The result
// arrives later on the main thread, through the callback given to the open call.
package cn.finalteam.galleryfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    /** System property naming the folder the picker takes its photos from. */
    private static final String FOLDER_PROPERTY = "galleryfinal.folder";

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private static CoreConfig coreConfig;

    /** Called when the pick finishes (success with the photos, or failure with a message). */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** init: keeps the configuration (its default options). */
    public static void a(CoreConfig config) {
        coreConfig = config;
    }

    /** openGallerySingle with the default options. */
    public static void a(int requestCode, OnHanlderResultCallback callback) {
        a(requestCode, coreConfig != null ? coreConfig.functionConfig : null, callback);
    }

    /** openGallerySingle: picks one photo and reports it to callback with requestCode. */
    public static void a(final int requestCode, FunctionConfig config, final OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        final File picked;
        final String error;
        String folder = System.getProperty(FOLDER_PROPERTY);
        if (folder == null || folder.isEmpty()) {
            picked = null;
            error = "No photo folder: system property " + FOLDER_PROPERTY + " is not set";
        } else {
            picked = firstImage(new File(folder));
            error = picked == null ? "No image file in " + folder : null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (picked == null) {
                    callback.onHanlderFailure(requestCode, error);
                } else {
                    List<PhotoInfo> result = new ArrayList<>();
                    result.add(new PhotoInfo(picked.getAbsolutePath()));
                    callback.onHanlderSuccess(requestCode, result);
                }
            }
        });
    }

    private static File firstImage(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isFile() && isImage(f.getName())) {
                return f;
            }
        }
        return null;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : IMAGE_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
