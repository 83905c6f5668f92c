/*
 * Holds the audio info bean whose rename begins; equality follows that bean's own equals.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean

data class AudioRenameStartEvent(val audioInfoBean: AudioInfoBean)
