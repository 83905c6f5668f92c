/*
 * Writing directions decoded from ints: 1 and 2 give the vertical modes, and any other value gives
 * HORIZONTAL.
 */
package com.vallezo.engine.sdk;

public enum WritingMode {
    HORIZONTAL,
    VERTICAL_RL,
    VERTICAL_LR;

    public static WritingMode valueOf(int value) {
        return switch (value) {
            case 1 -> VERTICAL_RL;
            case 2 -> VERTICAL_LR;
            default -> HORIZONTAL;
        };
    }
}
