// Stand-in for 1gravity RTEditor (com.onegravity.rteditor.converter.tagsoup.util): HTML escaping,
// handed on to the served commons-text.
package com.onegravity.rteditor.converter.tagsoup.util;

public class StringEscapeUtils {

    public static String escapeHtml4(String input) {
        return org.apache.commons.text.StringEscapeUtils.escapeHtml4(input);
    }
}
