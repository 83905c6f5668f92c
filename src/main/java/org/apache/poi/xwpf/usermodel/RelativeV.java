/*
 * Maps a vertical-relative style value by exact, case-sensitive match: "page" and "paragraph"
 * select those constants, and null, empty or anything else gives NORMAL.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.util.StringUtils;

public enum RelativeV {
    NORMAL, PAGE, PARAGRAPH;

    public static RelativeV relativeOf(String val) {
        if (StringUtils.isNullOrEmpty(val)) {
            return NORMAL;
        }
        switch (val) {
            default:
                return NORMAL;
            case "page":
                return PAGE;
            case "paragraph":
                return PARAGRAPH;
        }
    }
}
