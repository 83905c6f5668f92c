/*
 * Names the settable TTS parameters, each paired with the string resource for its failure message.
 * NONE carries 0.
 */
package com.vallezo.android.sdk.tts.data

import com.vallezo.android.sdk.tts.R

enum class ParamType(val errorResId: Int) {
    NONE(0),
    SPEED(R.string.tts_set_speed_failed),
    PITCH(R.string.tts_set_pitch_failed),
    VOICE(R.string.tts_set_voice_failed)
}
