/*
 * Handles recorder calls while stopped: only start is allowed, pause and resume throw, and stop
 * comes from the shared default.
 */
package com.vallezo.android.sdk.media.recorder.state

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.media.bean.AudioStatus
import com.vallezo.android.sdk.media.recorder.AudioRecordManager

class RecorderStoppedState : RecorderState {
    override val status: AudioStatus
        get() = AudioStatus.STATUS_STOP

    /**
     * Unlike resume from pause, this also starts the audio encoder; the duration is logged after
     * the state switch.
     */
    override fun start(recordingManager: AudioRecordManager) {
        recordingManager.audioRecord.startRecording()
        recordingManager.audioEncoder.start()
        recordingManager.startTimer()
        recordingManager.acquireWakeLock()
        recordingManager.switchToRecordingState()
        Debug.d(RecorderStoppedState::class.java, "start recording, duration: " + recordingManager.getRecordDuration())
    }

    override fun pause(recordingManager: AudioRecordManager) {
        throw IllegalStateException("exec pause func in stopped state")
    }

    override fun resume(recordingManager: AudioRecordManager) {
        throw IllegalStateException("exec resume func in stopped state")
    }
}
