package util;

import android.text.TextUtils;

/**
 * Checks of what the user types: the SMS code is 4 digits, a password 6 to 20 letters, digits or
 * symbols without spaces, a phone a mainland mobile number.
 */
public class CodeValidator {

    public static boolean isInvalidCode(String code) {
        return TextUtils.isEmpty(code) || !code.matches("\\d{4}");
    }

    public static boolean isIllegalMessageCode(String code) {
        return isInvalidCode(code);
    }

    public static boolean isCodeInvalid(String code) {
        return isInvalidCode(code);
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.matches("\\S{6,20}");
    }

    public static boolean isPhoneNumber(String phone) {
        return PhoneNumberValidator.isValid(phone);
    }

    /**
     * Text that does not fit in an int counts as Integer.MAX_VALUE, which is above any allowed price.
     */
    public static int parsePrice(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
