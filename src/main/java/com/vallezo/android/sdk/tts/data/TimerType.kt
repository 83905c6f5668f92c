/*
 * Timer kinds: none, exact, current chapter, or custom.
 */
package com.vallezo.android.sdk.tts.data

enum class TimerType {
    NONE,
    EXACT,
    CURRENT_CHAPTER,
    CUSTOM,
}
