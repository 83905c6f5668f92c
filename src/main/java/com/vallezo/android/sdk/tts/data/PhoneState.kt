/*
 * Phone call states: ringing, off hook and idle.
 */
package com.vallezo.android.sdk.tts.data

enum class PhoneState {
    RINGING,
    OFF_HOOK,
    IDLE
}
