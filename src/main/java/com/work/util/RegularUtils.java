package com.work.util;

import java.util.regex.Pattern;

/**
 * Format checks for Chinese mobile numbers and resident ID numbers.
 */
public class RegularUtils {
    /** 11 digits starting with 1. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    /** 11 digits with a known carrier prefix. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$");
    /** First-generation ID: area code, yyMMdd birth date, 3-digit sequence. */
    private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    /** Second-generation ID: area code, yyyyMMdd birth date, 3-digit sequence, check digit or X. */
    private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");

    public static boolean isMobileSimple(String text) {
        return text != null && MOBILE_SIMPLE.matcher(text).matches();
    }

    public static boolean isMobileExact(String text) {
        // The prefix list must be updated when new carrier prefixes appear. isMobileSimple accepts
        // any 1 followed by ten digits.
        return text != null && MOBILE_EXACT.matcher(text).matches();
    }

    /** True for a 15- or 18-character ID number of valid form. */
    public static boolean isIdCard(String text) {
        // Only the form is checked. The date parts accept, for example, 0231, and the last
        // character of an 18-digit ID is not verified as a check digit.
        return text != null && (ID_CARD_15.matcher(text).matches() || ID_CARD_18.matcher(text).matches());
    }
}
