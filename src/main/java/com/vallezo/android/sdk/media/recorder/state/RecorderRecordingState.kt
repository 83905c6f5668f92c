/*
 * Handles recorder calls while recording, which is reported as STATUS_PLAYING: start and resume
 * throw, while pause and the inherited stop end capture.
 */
package com.vallezo.android.sdk.media.recorder.state

import com.vallezo.android.sdk.media.bean.AudioStatus
import com.vallezo.android.sdk.media.recorder.AudioRecordManager

class RecorderRecordingState : RecorderState {
    override val status: AudioStatus
        get() = AudioStatus.STATUS_PLAYING

    override fun start(recordingManager: AudioRecordManager) {
        throw IllegalStateException("exec start func in recording state")
    }

    /**
     * Releases capture, timer and wake lock and posts the change event before switching state, the
     * same steps as the default stop but ending in the pause state.
     */
    override fun pause(recordingManager: AudioRecordManager) {
        recordingManager.audioRecord.stopRecording()
        recordingManager.cancelTimer()
        recordingManager.releaseWakeLock()
        recordingManager.postRecordChangeEvent()
        recordingManager.switchToPauseState()
    }

    override fun resume(recordingManager: AudioRecordManager) {
        throw IllegalStateException("exec resume func in recording state")
    }
}
