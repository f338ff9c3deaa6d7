package utils;

import android.text.TextUtils;

/**
 * URLs of an image on the picture host in a given size ("200X200"): the size goes in a query
 * parameter, so the plain URL stays valid.
 */
public class ImageUrlUtils {

    public static String buildSizedUrl(String url, String size) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(size)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "size=" + size;
    }

    public static String getThumbnailUrl(String url, String size) {
        return buildSizedUrl(url, size);
    }
}
