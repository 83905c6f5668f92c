/*
 * Lists the four screen edges a split-screen target can take, plus AUTO.
 */
package com.vallezo.android.sdk.universal.editor.config

enum class SplitScreenPosition {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    AUTO
}
