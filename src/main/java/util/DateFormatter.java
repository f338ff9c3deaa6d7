package util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server takes them (Unix seconds as text) and as the screens show them.
 */
public class DateFormatter {

    protected final long millis;

    public DateFormatter() {
        this(System.currentTimeMillis());
    }

    public DateFormatter(long millis) {
        this.millis = millis;
    }

    /** The request's createTime: Unix seconds. */
    public String format() {
        return String.valueOf(millis / 1000);
    }

    public String toTimestamp() {
        return toRequestText();
    }

    public String toRequestText() {
        return format();
    }

    public String getArrivalDate() {
        return toRequestText();
    }

    public String toDateText() {
        return pattern("yyyy-MM-dd", millis);
    }

    public String toDisplayText() {
        return toDateText();
    }

    public String getDisplayDate() {
        return toDateText();
    }

    /** Unix seconds as text to "yyyy-MM-dd HH:mm:ss"; text that is no number comes back as it is. */
    public static String format(String seconds) {
        return fromSeconds("yyyy-MM-dd HH:mm:ss", seconds);
    }

    public static String formatDate(String seconds) {
        return fromSeconds("yyyy-MM-dd", seconds);
    }

    public static String formatTime(String seconds) {
        return fromSeconds("yyyy-MM-dd HH:mm", seconds);
    }

    private static String fromSeconds(String pattern, String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return pattern(pattern, Long.parseLong(seconds.trim()) * 1000);
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    private static String pattern(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
