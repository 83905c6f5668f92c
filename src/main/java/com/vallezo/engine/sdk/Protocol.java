/*
 * Enumerates protocol kinds; valueOf(int) matches by ordinal, so constant order defines the
 * mapping and unmatched numbers give UNKNOWN.
 */
package com.vallezo.engine.sdk;

public enum Protocol {
    UNKNOWN,
    HTTP,
    MAIL,
    LOCAL_FILE,
    SOUND,
    DICT,
    CLICK,
    ;

    public static Protocol valueOf(int type) {
        for (Protocol p : values()) {
            if (p.ordinal() == type) {
                return p;
            }
        }
        return UNKNOWN;
    }
}
