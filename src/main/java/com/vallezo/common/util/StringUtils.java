package com.vallezo.common.util;

/**
 * Null-safe string tests.
 */
public class StringUtils {

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when the text has a character other than white space. */
    public static boolean isNotBlank(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    /** True when text contains search, ignoring case; false when either is null. */
    public static boolean containsIgnoreCase(String text, String search) {
        if (text == null || search == null) {
            return false;
        }
        int length = search.length();
        for (int i = 0; i <= text.length() - length; i++) {
            if (text.regionMatches(true, i, search, 0, length)) {
                return true;
            }
        }
        return false;
    }

    /** The index of the first CJK ideograph in the text, or -1. */
    public static int getChineseIndex(String text) {
        if (text == null) {
            return -1;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                return i;
            }
            i += Character.charCount(codePoint);
        }
        return -1;
    }
}
