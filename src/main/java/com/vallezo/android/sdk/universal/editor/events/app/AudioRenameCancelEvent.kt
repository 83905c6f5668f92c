/*
 * Wraps the audio info bean involved in a cancelled rename.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean

data class AudioRenameCancelEvent(val audioInfoBean: AudioInfoBean)
