/*
 * Holds a list of shape beans and pulls their audio info into a list, or into the AudioDataSet
 * returned by ensureObject.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.shape.ShapeBean
import com.vallezo.android.sdk.replicator.note.data.audio.AudioDataSet
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean

data class AudioShapeBeanEvent(val audioShapeBeanList: MutableList<ShapeBean>) {

    fun createAudioDataSet(): AudioDataSet {
        return AudioDataSet.ensureObject().apply {
            audioInfoList = toAudioInfoBeanList()
        }
    }

    /**
     * Skips beans whose audioInfoBean is null, so three beans with one null give two entries, and
     * an empty list gives an empty result.
     */
    fun toAudioInfoBeanList(): MutableList<AudioInfoBean> {
        return audioShapeBeanList
                .asSequence()
                .map { it.audioInfoBean }
                .filterNotNull()
                .toMutableList()
    }

}
