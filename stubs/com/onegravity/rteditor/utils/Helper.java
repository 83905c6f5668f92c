// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): text helpers.
package com.onegravity.rteditor.utils;

import android.text.TextDirectionHeuristics;

public class Helper {

    /** True when the first strong character of text[start, end) is right-to-left. */
    public static boolean isRTL(CharSequence text, int start, int end) {
        if (text == null || text.length() == 0) {
            return false;
        }
        int s = Math.max(0, Math.min(start, text.length()));
        int e = Math.max(s, Math.min(end, text.length()));
        if (s == e) {
            // an empty range looks at the paragraph the position is in
            while (s > 0 && text.charAt(s - 1) != '\n') {
                s--;
            }
            while (e < text.length() && text.charAt(e) != '\n') {
                e++;
            }
            if (s == e) {
                return false;
            }
        }
        return TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(text, s, e - s);
    }
}
