package org.apache.poi.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers of the converters, the slide code and the mail reader.
 */
public final class StringUtils {

    private static final Pattern INTEGER = Pattern.compile("[-+]?\\d+");
    private static final Pattern SPACES = Pattern.compile("\\s+");

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * True for an optionally signed run of decimal digits, such as "720" or "-12".
     */
    public static boolean isInteger(String value) {
        return value != null && INTEGER.matcher(value).matches();
    }

    /**
     * Joins the items' string forms with the separator; null items are skipped.
     */
    public static String join(Iterable<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * Every run of white space (line breaks, tabs, no-break spaces) becomes a single space.
     */
    public static String normalSpace(String text) {
        if (text == null) {
            return null;
        }
        return SPACES.matcher(text.replace('\u00a0', ' ')).replaceAll(" ");
    }

    /**
     * The lower-cased text after the last dot of the file name, or "" when it has none.
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The MD5 digest of the text's UTF-8 bytes in lower-case hex.
     */
    public static String computeMd5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
