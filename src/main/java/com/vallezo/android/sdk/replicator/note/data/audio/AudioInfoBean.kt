/*
 * Describes one audio clip by title, path, duration and creation time. It also gives two display
 * strings built with DateTimeUtil, which are kept out of JSON.
 */
package com.vallezo.android.sdk.replicator.note.data.audio

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import java.util.Date

class AudioInfoBean(var title: String? = null,
                    var audioPath: String? = null,
                    var duration: Long = 0,
                    var creationTime: Long = 0) {
    companion object {
        /**
         * Replaces null with a bean that has all default values.
         */
        fun ensureObject(audioInfoBean: AudioInfoBean?): AudioInfoBean {
            return audioInfoBean ?: AudioInfoBean()
        }
    }

    @get:JSONField(serialize = false, deserialize = false)
    val creationTimeFormatText: String
        get() = creationTime.let {
            DateTimeUtil.formatDate(Date(it), DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMM_2)
        }

    @get:JSONField(serialize = false, deserialize = false)
    val durationFormatText: String
        get() = duration.let {
            DateTimeUtil.formatDurationSecondRoundUp(it)
        }
}
