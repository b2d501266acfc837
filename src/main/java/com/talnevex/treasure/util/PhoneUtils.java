/*
 * Checks that a string has the form of a mainland mobile number.
 */
package com.talnevex.treasure.util;

/**
 * Checks mainland mobile numbers: 11 digits starting with 13 to 19.
 */
public class PhoneUtils {

    private PhoneUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean isPhoneNumber(String phone) {
        // matches must cover the whole string, e.g. 13900000000 passes, while 12900000000 or a
        // twelfth digit fails; a null phone throws.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }
}
