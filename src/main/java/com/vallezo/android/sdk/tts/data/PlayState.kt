/*
 * Player states, with DESTROY as a further state after STOP.
 */
package com.vallezo.android.sdk.tts.data

enum class PlayState {
    START,
    PAUSE,
    STOP,
    DESTROY
}
