/*
 * Lists the two split orientations, side by side and stacked.
 */
package com.vallezo.android.sdk.universal.editor.events.note

enum class SplitScreenType {
    LEFT_RIGHT,
    UP_DOWN
}
