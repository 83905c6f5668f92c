/*
 * Gives an editor access to the audio player and recorder managers, exposing their event buses,
 * file paths and open state, and holds the audio data set in use. destroy stops recording first
 * and then playback.
 */
package com.vallezo.android.sdk.universal.editor

import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.media.player.ExoPlayerManager
import com.vallezo.android.sdk.media.recorder.AudioRecordManager
import com.vallezo.android.sdk.replicator.note.data.audio.AudioDataSet

class MediaBundle {

    /**
     * Null until a caller assigns it; nothing in this class reads it.
     */
    var audioDataSet: AudioDataSet? = null

    fun destroy() {
        getRecorderManager().stopRecording()
        getMediaPlayManager().stop()
    }

    fun getMediaPlayEventBus(): EventBusHolder {
        return getMediaPlayManager().eventBusHolder
    }

    fun getMediaPlayManager(): ExoPlayerManager = ExoPlayerManager.instance

    fun getPlayFilePath(): String {
        return getMediaPlayManager().getCurrentAudioFilePath()
    }

    fun getRecordFilePath(): String = getRecorderManager().getRecordFilePath()

    fun getRecorderEventBus(): EventBusHolder {
        return getRecorderManager().eventBusHolder
    }

    fun getRecorderManager(): AudioRecordManager = AudioRecordManager.instance

    fun isPlaying(): Boolean {
        // Playing is reported from the player's open state, not from a separate playback flag.
        return getMediaPlayManager().isOpen
    }

    fun isRecording(): Boolean {
        return getRecorderManager().isOpen()
    }

}
