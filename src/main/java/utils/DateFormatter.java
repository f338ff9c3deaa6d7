package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The screens' formatter: format() gives a picked date and time of day as the screens show it;
 * request times stay Unix seconds as in util.DateFormatter.
 */
public class DateFormatter extends util.DateFormatter {

    public DateFormatter(long millis) {
        super(millis);
    }

    @Override
    public String format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    @Override
    public String toRequestText() {
        return super.format();
    }
}
