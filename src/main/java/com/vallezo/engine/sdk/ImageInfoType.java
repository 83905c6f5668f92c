/*
 * Kinds of image entry, with an integer-ordinal lookup that maps anything outside 0..2 to NORMAL.
 */
package com.vallezo.engine.sdk;

public enum ImageInfoType {

    NORMAL,

    VIDEO,

    AUDIO;
    public static ImageInfoType valueOf(int ordinal){
        for (ImageInfoType value : values()) {
            if (value.ordinal() == ordinal){
                return value;
            }
        }
        return NORMAL;
    }
}
