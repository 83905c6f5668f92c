/*
 * A data class holding the audio info bean for a finished rename.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean

data class AudioRenameDoneEvent(val audioInfoBean: AudioInfoBean)
