/*
 * Lists paragraph-character modes for search; valueOf(int) matches by ordinal, falling back to
 * NORMAL.
 */
package com.vallezo.engine.sdk;

public enum SearchParaChar {
    NORMAL,
    EMPTY,
    SPACE,
    ;

    public static SearchParaChar valueOf(int type) {
        for (SearchParaChar p : values()) {
            if (p.ordinal() == type) {
                return p;
            }
        }
        return NORMAL;
    }
}
