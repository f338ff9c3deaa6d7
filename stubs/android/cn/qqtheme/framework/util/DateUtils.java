// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// two-digit padding of numbers for the wheels.
package cn.qqtheme.framework.util;

public final class DateUtils {
    private DateUtils() {
    }

    /** 1 -> "01", 12 -> "12": numbers below 10 get a leading zero. */
    public static String fillZero(int number) {
        return number >= 0 && number < 10 ? "0" + number : String.valueOf(number);
    }

    /** "01" -> 1: the number in the text with leading zeros dropped. */
    public static int trimZero(String text) {
        String t = text.trim();
        int i = 0;
        while (i < t.length() - 1 && t.charAt(i) == '0') {
            i++;
        }
        return Integer.parseInt(t.substring(i));
    }
}
