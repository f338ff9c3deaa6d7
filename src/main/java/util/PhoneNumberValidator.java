package util;

/**
 * A mainland mobile number: 11 digits starting with 13 to 19.
 */
public class PhoneNumberValidator {

    public static boolean isValid(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isMobileNo(String phone) {
        return isValid(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isValid(phone);
    }
}
