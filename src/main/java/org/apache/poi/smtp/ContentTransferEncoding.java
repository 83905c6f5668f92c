/*
 * Maps a Content-Transfer-Encoding header value to a constant by a case-insensitive exact match.
 */
package org.apache.poi.smtp;

import java.util.Locale;

import org.apache.poi.util.StringUtils;

public enum ContentTransferEncoding {
    
    NONE(""),
    BIT_7("7bit"),
    BIT_8("8bit"),
    BASE64("base64"),
    BINARY("binary"),
    QUOTED_PRINTABLE("quoted-printable"),
    X_TOKEN("x-"),
    UNKNOWN("unknown");

    private String encoding;

    private ContentTransferEncoding(String e) {
        this.encoding = e;
    }

    /**
     * Null or empty input gives NONE before the loop runs. Unmatched tokens give UNKNOWN, and
     * X_TOKEN matches only the bare "x-" string.
     */
    public static ContentTransferEncoding fromEncoding(String e) {
        if (StringUtils.isNullOrEmpty(e)) {
            return NONE;
        }
        
        final String lowerCase = e.toLowerCase(Locale.ROOT);
        
        for (ContentTransferEncoding v : values()) {
            if (v.encoding.equals(lowerCase)) {
                return v;
            }
        }
        
        return UNKNOWN;
    }
    
}
