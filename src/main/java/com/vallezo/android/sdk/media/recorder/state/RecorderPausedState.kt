/*
 * Handles recorder calls while paused: start and pause throw IllegalStateException, stop uses the
 * shared default, and resume restarts capture.
 */
package com.vallezo.android.sdk.media.recorder.state

import com.vallezo.android.sdk.media.bean.AudioStatus
import com.vallezo.android.sdk.media.recorder.AudioRecordManager

class RecorderPausedState : RecorderState {
    override val status: AudioStatus
        get() = AudioStatus.STATUS_PAUSE

    override fun start(recordingManager: AudioRecordManager) {
        throw IllegalStateException("exec start func in pause state")
    }

    override fun pause(recordingManager: AudioRecordManager) {
        throw IllegalStateException("exec pause func in pause state")
    }

    /**
     * Restarts capture, timer and wake lock before switching state, so if any of these steps
     * throws, the manager stays in the paused state.
     */
    override fun resume(recordingManager: AudioRecordManager) {
        recordingManager.audioRecord.startRecording()
        recordingManager.startTimer()
        recordingManager.acquireWakeLock()
        recordingManager.switchToRecordingState()
    }
}
