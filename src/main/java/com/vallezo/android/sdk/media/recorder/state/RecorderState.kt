/*
 * Defines the recorder state contract: for each call, the manager's current state does the work
 * and then switches the manager to the next state.
 */
package com.vallezo.android.sdk.media.recorder.state

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.media.bean.AudioStatus
import com.vallezo.android.sdk.media.recorder.AudioRecordManager

interface RecorderState {
    val status: AudioStatus

    fun start(recordingManager: AudioRecordManager)

    fun pause(recordingManager: AudioRecordManager)

    fun resume(recordingManager: AudioRecordManager)

    /**
     * None of the three states overrides this, so stop is accepted from every state, stopped
     * included.
     */
    fun stop(recordingManager: AudioRecordManager) {
        recordingManager.audioRecord.stopRecording()
        recordingManager.cancelTimer()
        recordingManager.releaseWakeLock()
        recordingManager.postRecordChangeEvent()
        recordingManager.switchToStopState()
        Debug.d(javaClass, "stopRecording")
    }
}
