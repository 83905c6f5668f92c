package com.vallezo.harfbuzz.sfnt;

/**
 * The direction text is shaped in.
 */
public enum WritingDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}
