package com.vallezo.android.sdk.media.event

import com.vallezo.android.sdk.media.bean.AudioStatus

/**
 * The recorder changed state (recording, paused, stopped).
 */
data class PlayStatusChangeEvent(val status: AudioStatus)
