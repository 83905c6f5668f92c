/*
 * Data class wrapping one PhoneState, so two events with equal states compare equal.
 */
package com.vallezo.android.sdk.tts.events

import com.vallezo.android.sdk.tts.data.PhoneState

data class PhoneStateEvent (val phoneState: PhoneState)
