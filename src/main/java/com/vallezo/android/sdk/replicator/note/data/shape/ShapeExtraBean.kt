/*
 * Extra data for a shape: lists of audio info, data sets and marks, text content and size, and a
 * geometry JSON string. Clone makes a shallow copy, so the copy shares the same list objects.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

import com.vallezo.android.sdk.replicator.note.data.audio.AudioDataSet
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.data.audio.AudioMarkBean

/**
 * 额外数据扩展bean
 */
class ShapeExtraBean : Cloneable {
    var audioInfoList: List<AudioInfoBean>? = null
    var audioDataSetList: List<AudioDataSet>? = null
    var audioMarkList: List<AudioMarkBean>? = null
    /**
     * Empty text and a size of 0 are the defaults until a caller sets them.
     */
    var textContent: String = ""
    var textSize: Float = 0f

    /**
     * geometry json
     */
    var featureCollection: String? = null


    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ShapeExtraBean {
        return super.clone() as ShapeExtraBean
    }

}
