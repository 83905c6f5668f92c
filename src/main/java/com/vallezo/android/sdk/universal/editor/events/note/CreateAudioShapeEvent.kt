/*
 * Pairs an AudioInfoBean with addToCmdStack, which is true when the caller omits it.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean

data class CreateAudioShapeEvent(val audioInfoBean: AudioInfoBean, val addToCmdStack: Boolean = true)
