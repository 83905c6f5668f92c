/*
 * Maps a flip attribute string to an axis. Only an exact "x" or "y" matches; anything else,
 * including null or empty, gives NONE.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.util.StringUtils;

public enum Flip {
    NONE,
    X,
    Y;

    public static Flip flipOf(String flip) {
        if (StringUtils.isNullOrEmpty(flip)) {
            return NONE;
        }
        switch (flip) {
            case "x":
                return X;
            case "y":
                return Y;
            default:
                return NONE;
        }
    }
}
