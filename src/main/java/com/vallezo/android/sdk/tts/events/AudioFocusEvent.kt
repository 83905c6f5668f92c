/*
 * Data class wrapping one AudioFocus value, so equality and hashing compare that value.
 */
package com.vallezo.android.sdk.tts.events

import com.vallezo.android.sdk.tts.data.AudioFocus

data class AudioFocusEvent(val audioFocus: AudioFocus)
