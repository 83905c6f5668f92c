/*
 * A mutable excerpt record for a page: type and style codes, quote and note text, rectangles,
 * start and end positions, tags and timestamps. The companion object builds a stroked rectangle
 * excerpt with a fresh id. clone gives each copy its own rectangles. orderIndex uses -1 as the
 * unassigned value.
 */
package com.vallezo.android.sdk.replicator.note.data.excerpt

import android.graphics.RectF

import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.replicator.note.data.annotation.WritingMode

class ExcerptInfoBean: Cloneable {

    companion object {
        const val DEFAULT_ORDER_INDEX = -1f
        const val TYPE_TEXT: Int = 0
        const val TYPE_STICKY_RECT = 1
        const val TYPE_STICKY_POINT = 2
        const val STYLE_GONE = 0
        const val STYLE_HIGHLIGHT = 1
        const val STYLE_UNDERLINE = 2
        const val STYLE_STROKE = 3

        /**
         * Fills in a new random uniqueId, an empty parentId and status 0, then sets the rectangle
         * type with the stroke style.
         */
        fun createRectExcerptInfoBean(): ExcerptInfoBean {
            val bean = ExcerptInfoBean()
            bean.uniqueId = UUIDUtils.rawUUID()
            bean.parentId = ""
            bean.status = 0
            bean.type = TYPE_STICKY_RECT
            bean.style = STYLE_STROKE
            return bean
        }
    }

    var color: Int = 0
    var status: Int = 0
    var uniqueId: String = ""
    var parentId: String = ""
    var style: Int = 0
    var type: Int = ExcerptInfoBean.TYPE_STICKY_RECT
    var quote: String = ""
    var note: String = ""
    var imgId: String = ""
    var docScaleOnCreate: Float = 1f
    var docScaleOnUpdate: Float = 1f

    var orderIndex: Float = ExcerptInfoBean.DEFAULT_ORDER_INDEX
    /*
    * 如果位置有变化, 请先设置为 DEFAULT_ORDER_INDEX, 然后等到创建或者更新时修改order index
    *
    * */

    var pageUniqueId: String = ""
    var pageIndex: Int = -1
    var rectList: MutableList<RectF> = mutableListOf()
    var startPosition: String = ""
    var endPosition: String = ""

    var writingMode: WritingMode = WritingMode.HORIZONTAL

    var tagIdList: List<String> = mutableListOf()
    var commentUpdateByUser: Boolean = false

    var createdAt: Long = 0 

    var updatedAt: Long = 0 

    var revisionId : String = ""

    /**
     * super.clone copies fields shallowly, so rectList is rebuilt from copies of each RectF;
     * tagIdList and the other references stay shared with the original.
     */
    public override fun clone(): ExcerptInfoBean {
        val bean = super.clone() as ExcerptInfoBean
        bean.rectList = rectList.asSequence().map {
            it.copy()
        }.toMutableList()
        bean.writingMode = writingMode
        return bean
    }

    /**
     * Call this when the excerpt's position changes, so a new order index is set on create or
     * update.
     */
    fun resetOrderIndex() {
        orderIndex = DEFAULT_ORDER_INDEX
    }

}
