/*
 * Synthesis stages from none and prepare through start, progress and done, or stop.
 */
package com.vallezo.android.sdk.tts.data

enum class SynthesizeState {
    SYNTHESIZE_NONE,
    SYNTHESIZE_PREPARE,
    SYNTHESIZE_START,
    SYNTHESIZE_PROGRESS,
    SYNTHESIZE_DONE,
    SYNTHESIZE_STOP,
}
