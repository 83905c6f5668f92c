/*
 * Names the possible voice genders, with Unknown as a separate value.
 */
package com.vallezo.android.sdk.tts.data

enum class VoiceGender {
    Unknown,
    Female,
    Male
}
