/*
 * Wraps a named media item with its page rectangle and optional byte payload behind
 * ReaderRichMedia; the accessors return the constructor values, and the companion helper builds
 * one and appends it to the caller's list.
 */
package com.vallezo.android.sdk.reader.impl

import android.graphics.RectF

import com.vallezo.android.sdk.reader.api.ReaderRichMedia

class ReaderRichMediaImpl(val name:String = "", val rect: RectF = RectF(), val data: ByteArray? = null): ReaderRichMedia {
    /**
     * No constructor parameter sets this, so every instance reports Audio.
     */
    private val type: ReaderRichMedia.MediaType = ReaderRichMedia.MediaType.Audio
    override fun data(): ByteArray? {
        return data
    }

    override fun mediaType(): ReaderRichMedia.MediaType {
        return this.type
    }

    override fun name(): String {
        return name
    }

    override fun rectangle(): RectF {
        return rect
    }

    companion object {
        fun addToList(list: MutableList<ReaderRichMedia>, fileName: String, rect: RectF, data: ByteArray) {
            list.add(ReaderRichMediaImpl(fileName, rect, data))
        }
    }
}
