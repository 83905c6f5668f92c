/*
 * Event that carries one SpeechBag, fixed at construction and read through speechBag.
 */
package com.vallezo.android.sdk.tts.events

import com.vallezo.android.sdk.tts.data.SpeechBag

class AddMediaItemToPlayerEvent(val speechBag: SpeechBag)
