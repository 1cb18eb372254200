package com.renbeno.ytb.intellectualpropertyan.utils;

import com.renbeno.ytb.lib_common.utils.StringUtils;

import java.util.regex.Pattern;

/**
 * Format checks for user input.
 */
public final class ValidataUtil {

    /**
     * Mainland China mobile number: 11 digits, 1 then 3–9, then 9 more digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    /**
     * Password length bounds, inclusive, as in the login and register checks.
     */
    private static final int PWD_MIN = 6;
    private static final int PWD_MAX = 18;

    private ValidataUtil() {
    }

    /**
     * True for a mainland mobile number such as 13812345678.
     */
    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    /**
     * True for a non-blank password of 6 to 18 characters inclusive.
     */
    public static boolean isPwd(String s) {
        return StringUtils.isNotSpace(s) && s.length() >= PWD_MIN && s.length() <= PWD_MAX;
    }

    /**
     * True when s is one or more ASCII digits.
     */
    public static boolean isNumeric(String s) {
        return s != null && NUMERIC.matcher(s).matches();
    }
}
