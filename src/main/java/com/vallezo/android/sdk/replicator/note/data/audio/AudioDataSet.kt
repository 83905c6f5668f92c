/*
 * Keeps an ordered list of audio clips under a short id that is assigned on demand, and treats the
 * clips as one continuous timeline. Summed clip durations map a playback position to a clip index,
 * and a clip index to its start offset. Paths, existing files and total duration are derived on
 * each read and marked to stay out of JSON. clone makes a deep copy by converting the set to JSON
 * and parsing it back.
 */
package com.vallezo.android.sdk.replicator.note.data.audio

import android.annotation.SuppressLint
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.extension.getElement
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import java.io.File
import java.io.Serializable

@SuppressLint("NewApi")
class AudioDataSet : Serializable, Cloneable {

    var uniqueId: String? = null
    var audioInfoList: MutableList<AudioInfoBean> = mutableListOf()

    companion object {
        // Assigns an id if none is set and returns the same instance. Calling it with no argument
        // builds a new empty set.
        fun ensureObject(audioData: AudioDataSet? = AudioDataSet()): AudioDataSet {
            audioData?.ensureUniqueId()
            return audioData!!
        }

        fun hasData(audioData: AudioDataSet?): Boolean {
            return audioData != null && audioData.hasAudioFile()
        }
    }

    public override fun clone(): AudioDataSet {
        return JSONUtils.parseObject(JSONUtils.toJson(this), AudioDataSet::class.java)!!
    }

    fun add(audioInfo: AudioInfoBean) {
        // contains uses equals, which AudioInfoBean does not override, so only the very same
        // instance is skipped; two beans with the same path are both added.
        if (audioInfoList.contains(audioInfo)) {
            return
        }
        audioInfoList.safeAdd(audioInfo)
    }

    fun clear() {
        audioInfoList.clear()
    }

    /**
     * Creates the id on first call only, so later calls and clones keep the same value.
     */
    fun ensureUniqueId(): String? {
        if (uniqueId == null) {
            uniqueId = UUIDUtils.shortUUID()
        }
        return uniqueId
    }

    /**
     * Matches by audioPath, not by identity, so two beans with null paths match; returns -1 when
     * no path matches.
     */
    fun getIndex(audioInfoBean: AudioInfoBean): Int {
        var index = 0
        audioInfoList.forEach {
            if (it.audioPath == audioInfoBean.audioPath) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * Walks the running total of durations and returns the first clip whose end reaches
     * positionMs. With durations 3000 and 5000, position 3000 gives 0, 3001 gives 1, and 9000 runs
     * past the end and falls back to 0.
     */
    fun getIndex(positionMs: Long): Int {
        if (audioInfoList.isEmpty()) {
            return 0
        }
        var sum: Long = 0
        audioInfoList.forEach {
            sum += it.duration
            if (positionMs <= sum) {
                return audioInfoList.indexOf(it)
            }
        }
        return 0
    }

    /**
     * Paths missing on disk are dropped, so positions in this list may not match positions in
     * audioInfoList.
     */
    @get:JSONField(serialize = false, deserialize = false)
    val audioFileList: MutableList<File>
        get() = audioPathList.filter {
            FileUtils.fileExist(it)
        }.map {
            File(it)
        }.toMutableList()

    /**
     * Beans with a null path are skipped.
     */
    @get:JSONField(serialize = false, deserialize = false)
    val audioPathList: MutableList<String>
        get() = audioInfoList.mapNotNull {
            it.audioPath
        }.toMutableList()

    @get:JSONField(serialize = false, deserialize = false)
    val duration: Long
        get() {
            return audioInfoList.sumOf {
                it.duration
            }
        }

    /**
     * Returns the summed durations of all clips before index. With durations 3000, 5000 and 2000,
     * index 2 gives 8000, and the Long is cut to Int. An index of 0 or below, or one for which
     * getElement gives null, returns 0.
     */
    fun getPositionOffset(index: Int): Int {
        return if (audioInfoList.getElement(index) == null || index <= 0) {
            0
        } else {
            var sum: Long = 0
            for (i in 0..index - 1) {
                sum += audioInfoList[i].duration
            }
            sum.toInt()
        }
    }

    /**
     * Looks only at the list, not at whether the files exist.
     */
    @JSONField(serialize = false, deserialize = false)
    fun hasAudioFile(): Boolean {
        return audioInfoList.isNonBlank()
    }
}
